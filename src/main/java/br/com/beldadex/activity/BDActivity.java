/*
 * Shows a screen of database maintenance actions: switching the automatic-backup flag in
 * CONFIGURACAO, copying the database file to and from the Download folder of external storage,
 * emptying the business tables, reloading locale-specific seed data and sharing the exported file
 * through an email chooser. All database work goes through configuracaoDao, which onCreate builds
 * on dataManager's database and importDB rebuilds after closing that database to overwrite its
 * file. Each action starts from a row listener, directly or through the yes button of a
 * confirmation dialog. Back and the home arrow both return to MainActivity and finish this screen.
 */
package br.com.beldadex.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.beldadex.R;
import br.com.beldadex.dao.ConfiguracaoDao;
import br.com.beldadex.model.Configuracao;
import br.com.beldadex.td.ConfiguracaoTD;

import componentes.CustomLong;
import componentes.CustomSwitch;
import componentes.DroidActivity;
import componentes.UiActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Locale;

import util.Scripts;
import util.ScriptsEsp;
import util.ScriptsIngles;

public class BDActivity extends DroidActivity implements UiActivity{

	/**
	 * Mirrors the backupAutomatico column and is set from the database before its listener is
	 * attached.
	 */
	CustomSwitch ckBackupAutom;
	
	LinearLayout lnBackupBancoSD;
	LinearLayout lnRestBD;
	LinearLayout lnLimpaBD;
	LinearLayout lnEnviaEmailBD;
	LinearLayout lnImportBancoSD;

	/**
	 * Appended to the restore confirmation text to show where the backup is read from; the leading
	 * newline puts it on its own line.
	 */
	String caminhoRest = "\n/Download/beldadex";
	
	//classes do banco de dados
	CustomLong codConf;
	Configuracao configuracao;
	ConfiguracaoDao configuracaoDao;
	
	View v;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_bd);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		//INSTANCIA CLASSES DO BANCO DE DADOS
		configuracaoDao = new ConfiguracaoDao(new ConfiguracaoTD(), dataManager.getDatabase());
		
		// Both calls are empty in this class, so the views are looked up only in the lines below.
		initUi(BDActivity.this);
		addComps();

		lnBackupBancoSD 	= (LinearLayout) findViewById(R.id.lnbackBancoSD);
		lnImportBancoSD 	= (LinearLayout) findViewById(R.id.lnImportBancoSD);
		lnRestBD 			= (LinearLayout) findViewById(R.id.lnRestBD);
		lnLimpaBD 			= (LinearLayout) findViewById(R.id.lnLimparBD);
		lnEnviaEmailBD 		= (LinearLayout) findViewById(R.id.lnEnviaEmailBD);
		ckBackupAutom 		= (CustomSwitch) findViewById(R.id.ckBackupAutomatico);

		// Runs before the listener is attached, so setting the switch from stored data does not
		// write the value back.
		verificaStatusBackupAutom();
		
		ckBackupAutom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// A fresh Configuracao carrying only the key 1 and the flag is passed to merge on
				// each toggle, e.g. switching on sends backupAutomatico 1 for codconf 1.
				configuracao = new Configuracao();
				configuracao.setCodconf(1l);
				if (isChecked) {
					configuracao.setBackupAutomatico(1);
				} else {
					configuracao.setBackupAutomatico(0);
				}
				try {
					configuracaoDao.merge(configuracao, configuracao.getCodconf());
				} catch (Exception e) {
					// A failed merge is only printed, and the switch keeps its new position.
					e.printStackTrace();
				}
			}
		});
		
		// Export runs at once with no confirmation, unlike import, factory restore and clearing,
		// which all go through a dialog.
		lnBackupBancoSD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					exportDB();
			}
		});

		lnImportBancoSD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogRestauraBD(getString(R.string.restaurarBD),
						getString(R.string.txRestaurarBD)+caminhoRest);
			}
		});
		
		lnRestBD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogRestauraFabricBD(getString(R.string.restaurarBDPadrao),
						getString(R.string.txRestaurarBDPadrao));
			}
		});
		
		lnLimpaBD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogLimparBD(getString(R.string.txLimpBD),
						getString(R.string.bdLimpaTudo));
			}
		});
		
		lnEnviaEmailBD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enviaEmail();
			}
		});
		
	}

	/**
	 * Verifica se o Backup Automatico esta habilitado ou desabilitado
	 * e marca o CheckBox
	 */
	public void verificaStatusBackupAutom() {
		// Any status other than 1, such as 0, leaves the switch off.
		String sqlStatus = "SELECT backupAutomatico FROM CONFIGURACAO";
		int status = configuracaoDao.executaQueryInt(sqlStatus);
		
		if (status == 1) {
			
			ckBackupAutom.setChecked(true);
		} else {
			ckBackupAutom.setChecked(false);
		}
	}
	
	
	
	public void dialogLimparBD(String cabecalho, 
			String detalhes){
		
		// The three dialog methods share the generic confirmation layout; with cancelling
		// disabled, only the yes or no button closes the dialog.
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_generico_confirmacao);
		dialog.setCancelable(false);
		dialog.setTitle(cabecalho);
		TextView tvDetalhe 	= (TextView) dialog.findViewById(R.id.tvDialogConfirmDetalhe);
		Button btSim 		= (Button) dialog.findViewById(R.id.btDialogConfirmSim);
		Button btNao 		= (Button) dialog.findViewById(R.id.btDialogConfirmNao);
		
		tvDetalhe.setText(detalhes);
		
		btSim.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				executaScriptLimpaBD();
				dialog.dismiss();
			}
		});
		
		btNao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	public void dialogRestauraFabricBD(String cabecalho, 
			String detalhes){
		
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_generico_confirmacao);
		dialog.setCancelable(false);
		dialog.setTitle(cabecalho);
		TextView tvDetalhe 	= (TextView) dialog.findViewById(R.id.tvDialogConfirmDetalhe);
		Button btSim 		= (Button) dialog.findViewById(R.id.btDialogConfirmSim);
		Button btNao 		= (Button) dialog.findViewById(R.id.btDialogConfirmNao);
		
		tvDetalhe.setText(detalhes);
		
		btSim.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Clearing runs first so the seed statements load into emptied tables.
				executaScriptLimpaBD();
				executaScriptRestauraBD();
				dialog.dismiss();
			}
		});
		
		btNao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	public void dialogRestauraBD(String cabecalho, 
			String detalhes){
		
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_generico_confirmacao);
		dialog.setCancelable(false);
		dialog.setTitle(cabecalho);
		TextView tvDetalhe 	= (TextView) dialog.findViewById(R.id.tvDialogConfirmDetalhe);
		Button btSim 		= (Button) dialog.findViewById(R.id.btDialogConfirmSim);
		Button btNao 		= (Button) dialog.findViewById(R.id.btDialogConfirmNao);
		
		tvDetalhe.setText(detalhes);
		
		btSim.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					importDB();
				dialog.dismiss();
			}
		});
		
		btNao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	
	/**
	 * Executa script para limpar o BD
	 */
	public void executaScriptLimpaBD(){
		
		try {
			
			// CONFIGURACAO is not in this list, so the automatic-backup setting survives. An
			// exception skips the remaining tables and shows the error toast instead of the
			// success one.
			configuracaoDao.deletarTudo("CAIXA");
			configuracaoDao.deletarTudo("GRUPOINGRE");
			configuracaoDao.deletarTudo("GRUPOOBS");
			configuracaoDao.deletarTudo("GRUPOPROD");
			configuracaoDao.deletarTudo("INGREDIENTES");
			configuracaoDao.deletarTudo("INGREITPED");
			configuracaoDao.deletarTudo("INGREPROD");
			configuracaoDao.deletarTudo("ITENSPEDIDO");
			configuracaoDao.deletarTudo("MESAS");
			configuracaoDao.deletarTudo("OBSERVACAO");
			configuracaoDao.deletarTudo("OBSPROD");
			configuracaoDao.deletarTudo("PEDIDO");
			configuracaoDao.deletarTudo("PRODUTO");
			
			mensagemToast(getString(R.string.bdLimpo));
			
		} catch (Exception e) {
			Log.i("afaLog", "ERRO SCRIPT LIMPAR: " + e);
			mensagemToast(getString(R.string.erroScript));
		}
		
		
	}

	/**
	 * Executa script para restaurar os produtos, grupos, ingrediente, etc..
	 */
	public void executaScriptRestauraBD(){
		
		try {

			// Chooses the seed set by device language: "pt" uses Scripts, "en" ScriptsIngles, "es"
			// ScriptsEsp, and any other language, e.g. "fr", falls back to ScriptsIngles.
			if (Locale.getDefault().getLanguage().equals("pt")) {

				// Statements run in array order; an exception stops the remaining ones and shows
				// the error toast.
				for (String sql : Scripts.INICIAL) {
					configuracaoDao.executaSql(sql);
				}
			}else{
				
				if (Locale.getDefault().getLanguage().equals("en")) {
					
					for (String sql : ScriptsIngles.INICIAL) {
						configuracaoDao.executaSql(sql);
					}
					
				}else{
					
					if (Locale.getDefault().getLanguage().equals("es")) {
						
						for (String sql : ScriptsEsp.INICIAL) {
							configuracaoDao.executaSql(sql);
						}
					}else{
						
						for (String sql : ScriptsIngles.INICIAL) {
							configuracaoDao.executaSql(sql);
						}
					}
				}
			}
			
			
		} catch (Exception e) {
			Log.i("afaLog", "ERRO SCRIPT RESTAURA: " + e);
			mensagemToast(getString(R.string.erroScript));
		}
		
		
	}


	
    public void exportDB() {
            try {
                    // The backup goes to the storage root plus "/Download/beldadex.db"; if the
                    // root is not writable only the notSD toast is shown.
                    File sd = Environment.getExternalStorageDirectory();
                    File data = Environment.getDataDirectory();
                    
                    if (sd.canWrite()) {
                            String currentDBPath = "/data/"+getPackageName()+"/databases/beldadex.db";
                            String backupDBPath ="/Download/beldadex.db";
                            System.out.println("export 1");
                            // getDatabasePath resolves the file actually copied; currentDBPath is
                            // used only in the log line.
                            File currentDB = getDatabasePath("beldadex.db");
                            System.out.println("export 2");
                            File backupDB = new File(sd, backupDBPath);

                            System.out.println("export 3" + " "+currentDBPath);
                            
                            // The nested finally blocks close the destination and then the source
                            // even when the transfer throws; the exception then reaches the outer
                            // catch and shows backErro.
                            FileChannel src = new FileInputStream(currentDB).getChannel();
                            try {
                                    System.out.println("export 4");
                                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                                    try {
                                            System.out.println("export 5");
                                            // Copies src.size() bytes into the destination from
                                            // position 0; opening it with FileOutputStream already
                                            // truncated any older backup, so a smaller database
                                            // leaves no old trailing bytes.
                                            dst.transferFrom(src, 0, src.size());
                                            System.out.println("export 6");
                                    } finally {
                                            dst.close();
                                    }
                            } finally {
                                    src.close();
                            }
                            System.out.println("export 7");
                            System.out.println("export 8");
                            
                            mensagemToast(
                                            getString(R.string.backSucesso)+"\nem "+backupDBPath);
                    } else {
                    	mensagemToast(
								getString(R.string.notSD));
                            
                    }
            } catch (Exception e) {
            	mensagemToast(
						getString(R.string.backErro));
            }
    }

    private void importDB() {
    	try {
    		File sd = Environment.getExternalStorageDirectory();
    		File data = Environment.getDataDirectory();
    		
    		// Only storage writability is checked here; a missing backup file makes
    		// FileInputStream throw, which ends in the imporErro toast.
    		if (sd.canWrite()) {
    			String currentDBPath = "/data/"+getPackageName()+"/databases/beldadex.db";
    			String backupDBPath ="/Download/beldadex.db";
    			File currentDB = getDatabasePath("beldadex.db");
    			File backupDB = new File(sd, backupDBPath);
    			
    			FileChannel src = new FileInputStream(backupDB).getChannel();
    			try {
    				// The database is closed only after the backup opened, so a missing backup
    				// never gets this far; the file is then overwritten in place.
    				dataManager.getDatabase().close();
    				FileChannel dst = new FileOutputStream(currentDB).getChannel();
    				try {
    					dst.transferFrom(src, 0, src.size());
    				} finally {
    					dst.close();
    				}
    			} finally {
    				src.close();
    				// Rebuilt in the finally block so later calls on this screen use the database
    				// obtained after the copy, even when the copy throws.
    				configuracaoDao = new ConfiguracaoDao(new ConfiguracaoTD(), dataManager.getDatabase());
    			}
    			
    			mensagemToast(
						getString(R.string.imporConcl)+"\na partir de: "+backupDBPath);
    		} else {
    			mensagemToast(
						getString(R.string.notArq));
    		}
    	} catch (Exception e) {
    		mensagemToast(
					getString(R.string.imporErro));
    	}
    }
    
	public void enviaEmail() {
		// Export runs synchronously first so the file sits at PATH before the intent is built;
		// PATH plus "beldadex.db" must match backupDBPath in exportDB. The chooser still opens if
		// export failed.
		BDActivity.this.exportDB();
		
		final String PATH = Environment.getExternalStorageDirectory().toString()+"/Download/";
		
		new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPreExecute() {
				
			}
			
			@Override
			protected String doInBackground(Void... params) {
				
				String resposta = null;
				// The message/rfc822 type offers email apps; the recipient array is empty so the
				// user fills it in, and the attachment is a file: URI to the exported copy.
				Intent send = new Intent(
						Intent.ACTION_SEND);
				send.setType("message/rfc822");
				send.putExtra(Intent.EXTRA_EMAIL,
						new String[] {  });//email destino
				send.putExtra(Intent.EXTRA_SUBJECT,
						                               "Pedido de vendas via móvel");
				send.putExtra(Intent.EXTRA_TEXT,
						                                      "Segue em anexo o Banco de Dados");
				send.putExtra(Intent.EXTRA_STREAM,
						Uri.parse("file:"+PATH+"beldadex.db"));
				try {
					// A missing handler is swallowed silently; resposta stays null and
					// onPostExecute ignores it.
					startActivity(Intent.createChooser(
							send,
							"Enviar email ..."));
				} catch (ActivityNotFoundException ex) {
				}

				return resposta;
			}
			
			@Override
			protected void onPostExecute(String result) {
				
			}
		}.execute();
	}

	/**
	 * Empty here; onCreate still calls it and the following addComps.
	 */
	@Override
	public void initUi(Context ctx) {
		
	}

	@Override
	public void addComps() {
		
	}

	@Override
	public boolean salvar() {
		
		return super.salvar();
	}

	@Override
	public void alterar() {
		
		super.alterar();
	}

	@Override
	public boolean incluirBd() {
		// Hands a new Configuracao and this screen's dao to setDao from the parent activity.
		return setDao(new Configuracao(), configuracaoDao);
	}

	@Override
	public boolean excluirBd() {
		
		return super.excluirBd();
	}

	@Override
	public void excluir() {
		
		super.excluir();
	}
	
	/**
	 * Starts MainActivity explicitly and finishes this screen instead of relying on the back
	 * stack.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			
			// The home arrow enabled in onCreate takes the same path as the back button; other
			// items go to the parent.
			if (item.getItemId() == android.R.id.home) {
				onBackPressed();
				return true;
			}else{
				
				return super.onOptionsItemSelected(item);
			}
					
			
		}

}
