/*
 * Form screen that creates or edits a Cliente. initUi binds each widget to a Cliente field name,
 * and addComps registers the widgets in the comps list of DroidActivity. The inherited salvar and
 * excluir drive saving and deletion and call back into incluirBd and excluirBd here. Intent extras
 * choose the mode: edit loads the passed Cliente, while new disables delete and shows
 * clienteDao.max(). Every exit goes through onBackPressed.
 */
package br.com.beldadex.cliente;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import br.com.beldadex.R;
import br.com.beldadex.dao.ClienteDao;
import br.com.beldadex.model.Cliente;
import br.com.beldadex.td.ClienteTD;

import componentes.AnimEdittext;
import componentes.CustomLong;
import componentes.DroidActivity;
import componentes.UiActivity;

import util.GourmetLibrary;
import util.NewMG;

public class ClienteCadAct extends DroidActivity implements UiActivity {

	/**
	 * Built in code rather than found in the layout, so it takes part only through comps and
	 * setText.
	 */
	CustomLong tvCodigo;
	AnimEdittext etFoneCli;
	AnimEdittext etNomeCli;
	AnimEdittext etEndCli;
	AnimEdittext etCompCli;
	AnimEdittext etEmailCli;
	AnimEdittext etCidadeCli;
	Button btSalvarCli;
	Button btDeletarCli;
	Button btCancelCli;
	/**
	 * Set only in edit mode; excluirBd reads its codcli.
	 */
	Cliente cli;
	ClienteDao clienteDao;
	GourmetLibrary gourmetLibrary;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_cad_cliente);
		// Paisagem em telas de 10 polegadas, retrato nas demais
		if(NewMG.pegaPolegadasDisp(getWindowManager()).equals(10))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		gourmetLibrary = GourmetLibrary.getInstance();

		// initUi must run before addComps, because addComps adds the widget references that initUi
		// assigns.
		initUi(this);
		addComps();

		clienteDao = new ClienteDao(new ClienteTD(), dataManager.getDatabase());

		// Any extras at all select edit mode; the Cliente itself is read from the "objeto" key.
		Bundle extras = getIntent().getExtras();

		// Verifica se existe passagem de parametros
		// se houver esta atualizando
		if (extras != null) {
			Intent intent = getIntent();
			cli = (Cliente) intent.getExtras().getSerializable("objeto");
			getDao(cli);
		} else {
			// A new record has nothing to delete, and excluirBd needs cli, which is set only in
			// edit mode.
			btDeletarCli.setEnabled(false);  
			tvCodigo.setText(clienteDao.max().toString());
		}

	}

	@Override
	public void initUi(Context ctx) {
		// The third argument of each setParametros call ("codcli", "nomecli", ...) names the
		// Cliente field for that widget. The first argument is true for code, name and address and
		// false for the others.
		tvCodigo = new CustomLong(this);
		tvCodigo.setParametros(true, "long", "codcli", new Cliente());
		etFoneCli = (AnimEdittext) findViewById(R.id.etFoneCli);
		etFoneCli.setParametros(false, getString(R.string.fone), "telefonecli", new Cliente());
		etNomeCli = (AnimEdittext) findViewById(R.id.etNomeCli);
		etNomeCli.setParametros(true, getString(R.string.nome), "nomecli", new Cliente());
		etEndCli = (AnimEdittext) findViewById(R.id.etEndCli);
		etEndCli.setParametros(true, getString(R.string.endereco), "endcli", new Cliente());
		etCompCli = (AnimEdittext) findViewById(R.id.etCompCli);
		etCompCli.setParametros(false, getString(R.string.complemento), "compcli", new Cliente());
		etCidadeCli = (AnimEdittext) findViewById(R.id.etCidadeCli);
		etCidadeCli.setParametros(false, getString(R.string.cidade), "cidadecli", new Cliente());
		etEmailCli = (AnimEdittext) findViewById(R.id.etEmailCli);
		etEmailCli.setParametros(false, getString(R.string.email), "emailcli", new Cliente());
		btSalvarCli = (Button) findViewById(R.id.btSalvarCli);
		btDeletarCli = (Button) findViewById(R.id.btDeletarCli);
		btCancelCli = (Button) findViewById(R.id.btCancelCli);

		// SALVAR, EXCLUIR E CANCELAR
		btSalvarCli.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				salvar();
			}
		});

		btDeletarCli.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				excluir();

			}
		});

		btCancelCli.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chamaListaCli();
			}
		});
	}

	@Override
	public void addComps() {
		comps.add(tvCodigo);
		comps.add(etFoneCli);
		comps.add(etNomeCli);
		comps.add(etEndCli);
		comps.add(etCompCli);
		comps.add(etCidadeCli);
		comps.add(etEmailCli);
	}

	@Override
	public void excluir() {
		super.excluir();
	}

	@Override
	public boolean salvar() {
		// On success this screen is closed through onBackPressed; on failure the form stays open
		// and false is returned.
		if (super.salvar()) {
			onBackPressed();
			return true;
		} else
			return false;

	}

	@Override
	public void alterar() {
		super.alterar();
	}

	@Override
	public boolean incluirBd() {
		// setDao gets a fresh Cliente and the dao; its result decides whether chamaListaCli runs,
		// and it is passed back to the base class.
		Boolean r = setDao(new Cliente(), clienteDao);
		if (r)
			chamaListaCli();
		return r;
	}

	@Override
	public boolean excluirBd() {
		// Deletes by the code of the Cliente loaded in edit mode.
		Boolean r = clienteDao.delete(cli.getCodcli());

		if(r)
			chamaListaCli();
		return r;
	}

	@Override
	protected boolean validarCampos() {
		return super.validarCampos();
	}

	@Override
	public void mensagemToast(String texto) {
		super.mensagemToast(texto);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The up arrow leaves through chamaListaCli, the same path as Cancel.
				chamaListaCli();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	/**
	 * No activity is started here. It only calls onBackPressed, so it returns to whatever screen
	 * lies beneath this one.
	 */
	public void chamaListaCli() {
		onBackPressed();
	}
	@Override  
	public void onBackPressed() {
		super.onBackPressed();
	}
}
