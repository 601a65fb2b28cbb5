/*
 * Drives the cash-register screen: it lists the movements of the current register session, totals
 * them by kind and lets the user open and close sessions, book supplies and withdrawals, print a
 * summary and upload per-product sales totals. A session starts at the newest row with
 * tipomovcaixa 40. Every movement whose codmovcaixa is at or above that row's code is shown and
 * summed; closing writes a type-41 row carrying the computed balance and stores the session
 * interval as a CaixaManager row. Printing reads printer record 2 and goes either to the Bluetooth
 * printer held in AppGlobals or to a network printer, with the text built on background threads.
 * The balance, caixaList and the receipt totals live in activity fields that alimentaListView and
 * the print methods overwrite, and AppGlobals.CODEVENTOVINC carries the linked event from the
 * opening dialog to the upload made on closing.
 */
package br.com.beldadex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.tellevia.framework.mobile.TelleviaMobile;
import br.com.beldadex.R;
import br.com.beldadex.dao.CaixaDao;
import br.com.beldadex.dao.CaixaManagerDao;
import br.com.beldadex.dao.EventoDao;
import br.com.beldadex.dao.ImpressoraDao;
import br.com.beldadex.dao.ItensPedidoDao;
import br.com.beldadex.dao.PagCaixaDao;
import br.com.beldadex.dao.PedidoDao;
import br.com.beldadex.dao.ProdutoDao;
import br.com.beldadex.model.Caixa;
import br.com.beldadex.model.CaixaManager;
import br.com.beldadex.model.Evento;
import br.com.beldadex.model.Impressora;
import br.com.beldadex.model.ItensPedido;
import br.com.beldadex.model.PagCaixa;
import br.com.beldadex.model.ProdItens;
import br.com.beldadex.model.Produto;
import br.com.beldadex.td.CaixaManagerTD;
import br.com.beldadex.td.CaixaTD;
import br.com.beldadex.td.EventoTD;
import br.com.beldadex.td.ImpressoraTD;
import br.com.beldadex.td.ItensPedidoTD;
import br.com.beldadex.td.PagCaixaTD;
import br.com.beldadex.td.PedidoTD;
import br.com.beldadex.td.ProdutoTD;
import br.com.beldadex.webservice.SincronizationREST;

import com.datecs.api.printer.Printer;

import componentes.AnimEdittext;
import componentes.CustomData;
import componentes.CustomLong;
import componentes.DroidActivity;
import componentes.DroidDialog;
import componentes.MoneyEdittext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import util.AppGlobals;
import util.GourmetLibrary;
import util.MImp;
import util.MImpB;
import util.MImpBT;
import util.MImpI;
import util.MetodosGenericos;
import util.NewMG;
import util.TypePrintBlue;

/**
 * The dataManager that supplies the database to every DAO here, and mensagemToast, come from the
 * DroidActivity base.
 */
public class CaixaActivity extends DroidActivity {
    // Declaracoes
    Double debitado = 0d, creditado = 0d, abertura = 0d, dinheiro = 0d, cartao = 0d;
    /**
     * Movements of the current session in date order, replaced by alimentaListView; the print
     * methods read its first entry for the opening date and value, and imprimirCaixa treats an
     * empty list as no session to print.
     */
    List<Caixa> caixaList = new ArrayList<Caixa>();
    boolean impressora = false;
    boolean premium = false;
    CaixaDao caixaDao;
    // Daos
    PedidoDao pedidoDao;
    ImpressoraDao impDao;
    ItensPedidoDao itensPedidoDao;
    ProdutoDao produtoDao;
    PagCaixaDao pagCaixaDao;
    ListView lvMovCaixa;
    MovCaixaAdapter movCaixaAdapter;
    /**
     * Codes of the order items counted by the last montaListaEnviarManager call; the list is
     * recreated on every call.
     */
    List<Long> listCodsItPed;
    /**
     * Network printer handle, rebuilt from the configured IP and port on each imprimirCaixa call
     * and used by the three network print methods on their own threads.
     */
    TelleviaMobile obj;

    /**
     * Movement-type codes matching the tipoMov values documented on calculaDinheiroCartao: 0 is a
     * withdrawal and 1 a credit.
     */
    static Integer debito = 0;
    static Integer credito = 1;
    
    /**
     * Payment-type codes matching PagCaixa.tipopag as read by calculaDinheiroCartao: cash 0,
     * credit card 1, debit card 2.
     */
    static Integer dinh        = 0;
    static Integer cartCre     = 1;
    static Integer cartDeb     = 2;
    
    TextView tvNumCaixa, tvDataCaixa, tvDinheiroCaixa, tvCartaoCaixa, tvSupCaixa, tvSangriacaixa, tvSaldoCaixa, tvCartaoDebCaixa;

    /**
     * Balance of the current session, set by alimentaListView and read by fechaCaixa; it is null
     * until alimentaListView has run once.
     */
    Double saldo;
    
	//Define um nome para os identificadores do Logcat do Android que
	//serão impressos
	private static final String LOG_TAG = "PrinterSample";
	
	//Nosso objeto de envio de dados para a impressora
	private Printer mPrinter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.fragment_caixa);
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	setTitle(R.string.caixa);

	// All DAOs share the one database from dataManager, and they must exist before
	// atualizaCabecalhoCaixa and alimentaListView below query through them.
	caixaDao = new CaixaDao(new CaixaTD(), dataManager.getDatabase());
	pedidoDao = new PedidoDao(new PedidoTD(), dataManager.getDatabase());
	impDao = new ImpressoraDao(new ImpressoraTD(), dataManager.getDatabase());
	itensPedidoDao = new ItensPedidoDao(new ItensPedidoTD(),
		dataManager.getDatabase());
	produtoDao = new ProdutoDao(new ProdutoTD(), dataManager.getDatabase());
	pagCaixaDao = new PagCaixaDao(new PagCaixaTD(),
		dataManager.getDatabase());
	
	// The Bluetooth printer is read from AppGlobals only here, so a printer connected after the
	// screen opened is not used until the activity is created again.
	mPrinter = AppGlobals.mPrinter;



	lvMovCaixa = (ListView) findViewById(R.id.lvMovCaixa);
	tvNumCaixa = (TextView) findViewById(R.id.tvNumCaixa);
	tvDataCaixa = (TextView) findViewById(R.id.tvDataCaixa);
	tvDinheiroCaixa = (TextView) findViewById(R.id.tvDinheiroCaixa);
	tvCartaoCaixa = (TextView) findViewById(R.id.tvCartaoCaixa);
	tvCartaoDebCaixa = (TextView) findViewById(R.id.tvCartaoDebCaixa);
	tvSupCaixa = (TextView) findViewById(R.id.tvSupCaixa);
	tvSangriacaixa = (TextView) findViewById(R.id.tvSangriacaixa);
	tvSaldoCaixa = (TextView) findViewById(R.id.tvSaldoCaixa);
	// The views are bound first because both refresh calls write into them; alimentaListView ends
	// by refreshing the header again.
	atualizaCabecalhoCaixa();
	alimentaListView();

    }

    /**
     * Closes the current session. It saves a type-41 movement carrying the last computed balance,
     * refreshes the screen and stores the session interval as a CaixaManager row, and when an
     * event is linked it uploads per-product sales for that interval. Any exception, including one
     * from montaDataBetween when no opening exists, is only printed and stops the remaining steps,
     * but a closing row already saved stays saved.
     */
    public void fechaCaixa() {

	Caixa c = new Caixa();
	c.setDescrimovcaixa(getString(R.string.fechamento));
	// Closing rows use 41, the code the print methods check for at the end of caixaList; openings
	// use 40.
	Integer tipoCaixa = 41;
	// The closing is recorded with payment type 0, cash.
	c.setTiporecmovcaixa(0);
	// saldo is the balance alimentaListView last showed.
	c.setValormovcaixa(saldo);
	// Both codigo and codmovcaixa come from caixaDao.max(), read before this row is saved.
	c.setCodigo(caixaDao.max().longValue());
	c.setCodmovcaixa(caixaDao.max().longValue());
	c.setDatamovcaixa(new Date());
	c.setTipomovcaixa(tipoCaixa);
	c.setCodemp(AppGlobals.CODEMPLOGADO);
	c.setCodeve(AppGlobals.CODEVENTOVINC);

	try {
	    // Saved before the manager row, so the closing exists even if the later steps fail.
	    caixaDao.save(c);
	    alimentaListView();
	    // SQL BETWEEN fragment running from the newest opening's timestamp to this closing's
	    // timestamp.
	    String dataBetween = montaDataBetween(c);
	    
	    CaixaManagerDao caixaManDao = new CaixaManagerDao(new CaixaManagerTD(), dataManager.getDatabase());
	    CaixaManager cxm = new CaixaManager();
	    // Code taken from caixaDao.max() after the closing was saved, plus one.
	    cxm.setCodcxman(caixaDao.max().intValue() + 1L);
	    cxm.setDatabetcxman(dataBetween);
	    // Named after the current header text, that is the caixa title followed by the opening
	    // count set by atualizaCabecalhoCaixa.
	    cxm.setNomecxman(tvNumCaixa.getText().toString());
	    cxm.setCodeve(AppGlobals.CODEVENTOVINC);
	    cxm.setCodemp(AppGlobals.CODEMPLOGADO);
	    caixaManDao.save(cxm);
	    
	    // Upload happens only when the opening dialog linked a real event. The placeholder code 0
	    // skips it, and the stored row can then be sent later through DialogEnviaCaixas.
	    if (AppGlobals.CODEVENTOVINC > 0L){
		    new SincronizationREST().sendListProdItens(this, montaListaEnviarManager(dataBetween, AppGlobals.CODEVENTOVINC), caixaManDao, cxm);
	    }
	    
	    
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
    
    /**
     * Builds an SQL BETWEEN fragment from the newest opening row to the given closing row, both
     * formatted by NewMG.dataHoraTracoEUA. Openings are ordered by codmovcaixa descending and the
     * first is taken, so at least one opening must exist; get(0) on an empty result throws.
     */
    private String montaDataBetween(Caixa cFc) {
	Caixa cAb = caixaDao.getAllbyClause("tipomovcaixa = 40", null, null, null, "codmovcaixa desc").get(0);
	String databetween = "between '" + NewMG.dataHoraTracoEUA(cAb.getDatamovcaixa()) + "' and '"
		+ NewMG.dataHoraTracoEUA(cFc.getDatamovcaixa()) + "'";
	return databetween;
    }

    /**
     * Totals the sold quantity and value per product for the interval and wraps each product with
     * sales in a ProdItens tagged with the logged company and the given event. Items come from
     * orders with status 2 and items with status 1 whose dataitped falls inside dataBetween.
     * Example: two items of one product with quantities 2 and 1 and totals 10.0 and 5.0 give one
     * ProdItens with 3 and 15.0. Products with no items are left out, and every item is compared
     * with every product.
     */
    private List<ProdItens> montaListaEnviarManager(String dataBetween, Long codevento) {
	List<ProdItens> list = new ArrayList<ProdItens>();
	// Recreated here and then filled with the code of every item counted below.
	listCodsItPed = new ArrayList<Long>();
	List<Produto> listProduto = produtoDao.getAll();
	List<ItensPedido> listItensPed = itensPedidoDao.getAllbyClause(
		"(select statusped from pedido where pedido.codped = itenspedido.codped) = 2 and dataitped "
			+ dataBetween + " and statusitped = 1", null, null, null, null);
	    for (Produto pdt : listProduto) {
		Double totalItem = 0d;
		Integer qtdItem = 0;
		for (ItensPedido itp : listItensPed) {
		    // Items with status 10 are skipped even if the query returned them.
		    if (itp.getCodprod().equals(pdt.getCodprod())
			    && !itp.getStatusitped().equals(10)) {
			qtdItem += itp.getQtdeitped();
			totalItem += itp.getTotalitped();
			listCodsItPed.add(itp.getCodigo());
		    }
		}
		if (qtdItem > 0) {
		    
		    list.add(new ProdItens(pdt.getCodprod(), pdt.getDescrprod(), qtdItem, totalItem, AppGlobals.CODEMPLOGADO, codevento));
		}
	    }
	return list;
    }

    /**
     * Shows the session number and the opening date in the header, hiding each view when there is
     * nothing to show.
     */
    private void atualizaCabecalhoCaixa() {
	// The number of opening rows ever saved doubles as the session number: three openings show the
	// caixa title followed by 3, and zero hides the view.
	Integer contagemCaixa = caixaDao
		.executaQueryInt("SELECT COUNT(_ID) FROM CAIXA WHERE TIPOMOVCAIXA = 40");
	if (contagemCaixa > 0) {
	    tvNumCaixa.setVisibility(View.VISIBLE);
	    tvNumCaixa.setText(getString(R.string.caixa) + " " + contagemCaixa);
	} else {
	    tvNumCaixa.setVisibility(View.GONE);
	}
	// The newest opening timestamp is read as stored text. A null result hides the date view;
	// otherwise NewMG.dataParaFormatoBr formats it.
	String data = caixaDao
		.executaQueryString("SELECT MAX(DATAMOVCAIXA) FROM CAIXA WHERE TIPOMOVCAIXA = 40");
	MetodosGenericos.stringParaData(data);
	if (data != null) {
	    tvDataCaixa.setVisibility(View.VISIBLE);
	    tvDataCaixa.setText(NewMG.dataParaFormatoBr(data));
	} else {
	    tvDataCaixa.setVisibility(View.GONE);
	}
    }

    /**
     * Reloads the current session's movements into the list and recomputes the five summary totals
     * and the balance. Each of the five calculaDinheiroCartao calls re-reads the session's
     * movements and their payments from the database.
     */
    public void alimentaListView() {
	lvMovCaixa.setAdapter(null);
	// The session is every movement whose code is at least the newest opening's code, so the
	// opening row itself is included.
	caixaList = caixaDao.getAllbyClause("codmovcaixa >= " + getCodCaixaAtual(), null, null,
		null, "datamovcaixa asc");
	movCaixaAdapter = new MovCaixaAdapter(caixaList);
	lvMovCaixa.setAdapter(movCaixaAdapter);
	
	// Credits are split by payment type: cash, credit card and debit card.
	Double vlrDin = this.calculaDinheiroCartao(dinh, credito);
	Double vlrCred = this.calculaDinheiroCartao(cartCre, credito);
	Double vlrDeb = this.calculaDinheiroCartao(cartDeb, credito);
	// Supplies (type 10) and withdrawals (type 0) are summed from each movement's own value, and
	// the tipoPag argument 0 is ignored for them. No call passes the opening type 40, so the
	// opening amount never enters saldo.
	Double vlrSupl = this.calculaDinheiroCartao(0, 10);
	Double vlrSang = this.calculaDinheiroCartao(0, 0);
	tvDinheiroCaixa.setText(NewMG.doubleParaStringTextMoney(this, vlrDin));
	tvCartaoCaixa.setText(NewMG.doubleParaStringTextMoney(this, vlrCred));
	tvCartaoDebCaixa.setText(NewMG.doubleParaStringTextMoney(this, vlrDeb));
	tvSupCaixa.setText(NewMG.doubleParaStringTextMoney(this, vlrSupl));
	tvSangriacaixa.setText(NewMG.doubleParaStringTextMoney(this, vlrSang));
	// Balance = cash + credit card + debit card + supplies − withdrawals. Example: 100 + 50 + 30 +
	// 20 − 40 = 160. It is kept in the saldo field, which fechaCaixa stores as the closing value.
	saldo = (vlrDin + vlrCred + vlrDeb + vlrSupl) - vlrSang;
	tvSaldoCaixa.setText(NewMG.doubleParaStringTextMoney(this, saldo));

	atualizaCabecalhoCaixa();
    }
    
    /**
     * @param tipoPag 0 - dinheiro | 1 - cartao de crédito | 2 - cartão de débito
     * @param tipoMov 0 - debito (sangria) | 1 - credito | 10 - suprimento
     */
    public Double calculaDinheiroCartao(Integer tipoPag, Integer tipoMov){
	Double total = 0d;
	List<Caixa> listCaixaAtu = caixaDao.getAllbyClause("codmovcaixa >= " + getCodCaixaAtual(), null,
		null,
		null, null);
	for (Caixa c : listCaixaAtu) {
	    // Payments are loaded for every movement in the session before the type check, so each
	    // call runs one query per movement.
	    List<PagCaixa> listPagCai = pagCaixaDao.getAllbyClause("codmovcaixa = " + c.getCodmovcaixa(), null, null, null, null);
	    if(c.getTipomovcaixa().equals(tipoMov)){
		if (tipoMov.equals(1)) {
		    for (PagCaixa pagCaixa : listPagCai) {
			if(pagCaixa.getTipopag().equals(tipoPag)){
			    total += pagCaixa.getVlrpag();
			}
		    }
		} else {
		    total += c.getValormovcaixa();
		}
	    }
	}
	return total;
    }

    /**
     * Code of the newest opening row. Every movement at or above it counts as the current session,
     * which holds only while codes grow with each new movement.
     */
    public Long getCodCaixaAtual() {
	return caixaDao
		.executaQueryLong("SELECT MAX(codmovcaixa) FROM CAIXA WHERE tipomovcaixa = 40");
    }

    @Override
    public boolean salvar() {
	return super.salvar();
    }

    @Override
    public void alterar() {
	super.alterar();
    }

    /**
     * incluirBd hands the base a fresh Caixa and this screen's caixaDao through setDao; salvar and
     * alterar only defer to the base.
     */
    @Override
    public boolean incluirBd() {
	return setDao(new Caixa(), caixaDao);
    }

    /**
     * Adds five always-visible action items identified only by their titles. onOptionsItemSelected
     * compares against these exact strings, so a title changed here must be changed there too.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	menu.add("abrirfechar").setIcon(R.drawable.ic_book_open)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	menu.add("credito").setIcon(R.drawable.ic_arrow_down)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	menu.add("debito").setIcon(R.drawable.ic_arrow_up)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	menu.add("impressao").setIcon(R.drawable.ic_print)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	menu.add("envcxman").setIcon(R.drawable.ic_cloud_up)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	return super.onCreateOptionsMenu(menu);
    }

    /**
     * Dispatches on the item title, and the home arrow goes through onBackPressed. The event is
     * always reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

	if (item.getItemId() == android.R.id.home) {
	    onBackPressed();
	} else {
    	    if (item.getTitle().equals("abrirfechar")) {
        	// statusCaixa true leads to the opening dialog with type 40, false to the closing
        	// confirmation. The credit and debit items below require false, so movements can only
        	// be added in the state where closing is offered.
        	if (NewMG.statusCaixa(caixaDao) == true) {
        	    // The linked event is cleared before opening, so only a new choice in the dialog's
        	    // spinner decides whether the later closing uploads.
        	    AppGlobals.CODEVENTOVINC = 0L;
        	    DialogMovCaixa dlgMC = new DialogMovCaixa(CaixaActivity.this,
        		    getString(R.string.abrircaixa), 40);
        	    dlgMC.show();
        	} else {
        	    // Closing is refused with a toast unless the mesaaberta query returns 0.
        	    if (caixaDao.executaQueryInt("SELECT * FROM mesaaberta") == 0) {
        		AlertDialog.Builder builder;
        		// The Material alert theme is used from Lollipop on, the Holo dialog theme before
        		// it.
        		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        		    builder = new AlertDialog.Builder(CaixaActivity.this, android.R.style.Theme_Material_Dialog_Alert);
        		} else {
        		    builder = new AlertDialog.Builder(CaixaActivity.this, android.R.style.Theme_Holo_Dialog);
        		}
        		// The dialog cannot be cancelled by tapping outside it; Yes runs fechaCaixa and No
        		// only closes it.
        		builder.setCancelable(false)
        			.setMessage(getString(R.string.desejafechar))
        			.setPositiveButton(getString(R.string.sim),
        				new DialogInterface.OnClickListener() {
        				    @Override
        				    public void onClick(DialogInterface dialog, int which) {
        					fechaCaixa();
        					dialog.dismiss();
        				    }
        				}).setNegativeButton(getString(R.string.nao), null).show();
        	    } else {
        		mensagemToast(getString(R.string.mesasabertas));
        	    }
        	}
    	    }
    	    // The credit item opens the movement dialog with type 10, which calculaDinheiroCartao
    	    // counts as a supply.
    	    if (item.getTitle().equals("credito")) {
        	if (NewMG.statusCaixa(caixaDao) == false) {
        	    DialogMovCaixa dlg = new DialogMovCaixa(this, getString(R.string.credito),
        		    10);
        	    dlg.show();
        	} else {
        	    mensagemToast(getString(R.string.men_closedcaixa));
        	}
    	    }
    	    // The debit item uses type 0, a withdrawal, and the dialog then hides the credit-card
    	    // option.
    	    if (item.getTitle().equals("debito")) {
        	if (NewMG.statusCaixa(caixaDao) == false) {
        	    DialogMovCaixa dlg = new DialogMovCaixa(this, getString(R.string.debito),
        		    debito);
        	    dlg.show();
        	} else {
        	    mensagemToast(getString(R.string.men_closedcaixa));
        	}
    	    }
    	    // Printing is attempted on every tap; imprimirCaixa itself checks for an empty
    	    // session.
    	    if (item.getTitle().equals("impressao")) {
    		impressora = true;
    		if (impressora) {
			imprimirCaixa();
    		}
    	    }
    	    // Opens the dialog that sends stored session intervals for a chosen event.
    	    if (item.getTitle().equals("envcxman")) {
    		DialogEnviaCaixas dialog = new DialogEnviaCaixas(this);
    		dialog.show();
    	    }
	}
	return true;
    }

    /**
     * Prints the session summary on printer record 2 and chooses Bluetooth or network from that
     * record's fields. If neither branch applies, nothing is printed and no message is shown.
     */
    private void imprimirCaixa() {
	// An empty caixaList is reported with the closed-register message.
	if (caixaList.isEmpty()) {
	    mensagemToast(getString(R.string.men_closedcaixa));
	    return;
	}
	ImpressoraDao impDao = new ImpressoraDao(new ImpressoraTD(), dataManager.getDatabase());
	// Printer settings always come from the record with code 2.
	Impressora imp = impDao.get(2l);
	//só entra se o modelo da impressora escolhida for Bluetooth e se o status for ativado e se a impressora estiver conectada.
	obj = TelleviaMobile.inicializar("@SOCKET(HOST="+imp.getIpimp()+";PORT="+imp.getPortaimp()+")");
	// The Bluetooth path needs status 1, the Bluetooth flag, and a non-null mPrinter captured from
	// AppGlobals in onCreate. Otherwise a configured IP and port send the receipt over the network instead.
	if(imp.getStatusimp().equals(1) && imp.getEhbluetooth() && mPrinter != null) {
	    // Start of the print interval: the first entry's date if that entry is an opening,
	    // otherwise null, which is passed on to NewMG.dataHoraTracoEUA as is.
	    Date dataCaixa = null;
	    if(caixaList.get(0).getTipomovcaixa().equals(40)){
		dataCaixa = caixaList.get(0).getDatamovcaixa();
	    }
	    // The interval runs from the session start to now, in the same BETWEEN form
	    // montaDataBetween builds, so items dated after a closing but before the next opening are
	    // included.
	    String databetween = "between '"
		    + NewMG.dataHoraTracoEUA(dataCaixa) + "' and '"
		    + NewMG.dataHoraTracoEUA(new Date()) + "'";
	    printBluetooth(databetween, imp);
	    //só entra se o status for ativado e se a impressora tiver IP e porta configurados (ethernet).
	}else if(imp.getStatusimp().equals(1) && !imp.getIpimp().equals("") && !imp.getPortaimp().equals("")){
	    Date dataCaixa = null;
	    if(caixaList.get(0).getTipomovcaixa().equals(40)){
		dataCaixa = caixaList.get(0).getDatamovcaixa();
	    }
	    String databetween = "between '"
		    + NewMG.dataHoraTracoEUA(dataCaixa) + "' and '"
		    + NewMG.dataHoraTracoEUA(new Date()) + "'";

	    // fabricanteimp picks the command set: 0 uses imprimirBematechResumo, 1 uses
	    // imprimirTelleviaResumo and any other value uses imprimirElginResumo. The record is read
	    // again from the database for each test.
	    if (impDao.get(2l).getFabricanteimp().equals(0)) {
		imprimirBematechResumo(imp.getCabimp(), imp.getRodimp(), databetween);
	    } else if (impDao.get(2l).getFabricanteimp().equals(1)) {
		imprimirTelleviaResumo(imp.getCabimp(), imp.getRodimp(), databetween);
	    } else {
		imprimirElginResumo(imp.getCabimp(), imp.getRodimp(), databetween);
	    }
	}
    }
    
    /**
     * Loads the interval's sold items and the product list on the calling thread, then prints on a
     * new thread with the layout matching modeloimpblu. A model matching neither width prints
     * nothing.
     */
    private void printBluetooth(final String dataBetween, final Impressora imp) {
	final List<ItensPedido> listItensPed = itensPedidoDao
		.getAllbyClause(
			"(select statusped from pedido where pedido.codped = itenspedido.codped) = 2 and dataitped "
				+ dataBetween + " and statusitped = 1",
			null, null, null, null);
	final List<Produto> listProduto = produtoDao.getAll();
	final Thread thread = new Thread(new Runnable() {
	    @Override
	    public void run() {

		if (imp.getModeloimpblu() == TypePrintBlue.MOD_IMP_BLUETOOTH_80MM
			.getStatus()) {

		    printCaixaBlue80MM(listProduto, listItensPed);

		} else if (imp.getModeloimpblu() == TypePrintBlue.MOD_IMP_BLUETOOTH_48MM
			.getStatus()) {

		    printCaixaBlue48MM(listProduto, listItensPed);

		}
	    }

	});
	thread.start();
    }

    
    /**
     * Builds a tagged-text receipt for an 80 mm Bluetooth printer and sends it through mPrinter.
     * The receipt has a header with the opening date, the money summary, one line per product
     * sold, a total line and a footer. It runs on the thread started by printBluetooth and writes
     * the shared abertura, dinheiro and cartao fields.
     */
    private void printCaixaBlue80MM(final List<Produto> listProduto, final List<ItensPedido> listItensPed) {
	Integer qtdItemTOTAL = 0;
	Double totalItemTOTAL = 0d;
	abertura = 0d;
	// dinheiro holds cash credits, and cartao adds credit-card and debit-card credits. Supplies
	// and withdrawals are not part of this receipt's TOTAL.
	dinheiro = calculaDinheiroCartao(dinh, credito);
	cartao = calculaDinheiroCartao(cartCre, credito) + calculaDinheiroCartao(cartDeb, credito);
	StringBuffer textBuffer = new StringBuffer();

	textBuffer.append(MImpBT.CENTRALIZA + getString(R.string.men_extcaixa) + MImpBT.ENTER);
	textBuffer.append(MImpBT.SEPARADOR2_80MM);
	// The opening date comes from caixaList's first entry whether or not that entry is an opening.
	textBuffer.append(MImpBT.ALINHAESQUERDA + getString(R.string.dataab) + " "
		+ MetodosGenericos.formatoBrasileiro(caixaList.get(0).getDatamovcaixa()) + MImpBT.ENTER);
	textBuffer.append(MImpBT.SEPARADOR2_80MM);
	// listImp is a copy of caixaList, so removing the closing entry here leaves the list the
	// MovCaixaAdapter shows alone. The same holds in the 48 mm and network receipt methods.
	List<Caixa> listImp = new ArrayList<Caixa>(caixaList);
	// abertura stays 0 unless the session's first entry is an opening.
	if (listImp.get(0).getTipomovcaixa().equals(40)) {
	    abertura = listImp.get(0).getValormovcaixa();
	}
	if (listImp.get(listImp.size() - 1).getTipomovcaixa().equals(41)) {
	    listImp.remove(listImp.size() - 1);
	}
	textBuffer.append(MImpBT.ALINHAESQUERDA + substitui(getString(R.string.abertura)) + ": "
		+ espacamento(NewMG.doubleParaStringTextMoney(this, abertura)) + MImpBT.ENTER);
	textBuffer.append(substitui(getString(R.string.dinheiro)) + ": "
		+ espacamento(NewMG.doubleParaStringTextMoney(this, dinheiro)) + MImpBT.ENTER);
	textBuffer.append(substitui(getString(R.string.cartao)) + ":   "
		+ espacamento(NewMG.doubleParaStringTextMoney(this, cartao)) + MImpBT.ENTER);
	// TOTAL = dinheiro + cartao + abertura; for example, 100.0 in cash, 80.0 on cards and a 50.0
	// opening print 230.0. espacamento pads each amount to 15 characters.
	textBuffer.append("TOTAL:    "
		+ espacamento(NewMG.doubleParaStringTextMoney(this, dinheiro + cartao + abertura))
		+ MImpBT.ENTER);
	textBuffer.append(MImpBT.SEPARADOR2_80MM);
	// Column header for the product lines; it ends in a literal {br} tag instead of MImpBT.ENTER.
	textBuffer.append(MImpBT.ALINHAESQUERDA + "Produto                     -   Qtd  -    Valor{br}");
	textBuffer.append(MImpBT.SEPARADOR2_80MM);

	// Quantities and values are summed per product across all interval items. qtdItemTOTAL and
	// totalItemTOTAL accumulate over every product, and only products with sales get a line.
	for (Produto p : listProduto) {
	    Integer qtdItem = 0;
	    Double totalItem = 0d;
	    for (ItensPedido it : listItensPed) {
		if (it.getCodprod().equals(p.getCodprod())) {
		    qtdItem += it.getQtdeitped();
		    totalItem += it.getTotalitped();
		}
	    }
	    qtdItemTOTAL += qtdItem;
	    totalItemTOTAL += totalItem;
	    if (qtdItem > 0) {
		// The name is cut to 28 characters by tamanhoNomeR and then padded by tabulacaoBlueT; the
		// quantity is padded to 4 characters and the value to 11.
		textBuffer.append(MImpBT.ALINHAESQUERDA + tabulacaoBlueT(tamanhoNomeR(substitui(p.getDescrprod()))) + " - "
			+ tabulacaoQtd(qtdItem) + " - "
			+ tabulacaoValor(NewMG.doubleParaStringTextMoney(this, totalItem)) + MImpBT.ENTER);
	    }
	}
	textBuffer.append(MImpBT.SEPARADOR2_80MM);
	textBuffer.append(MImpBT.ALINHAESQUERDA + tabulacaoBlueT("TOTAL") + " - " + tabulacaoQtd(qtdItemTOTAL) + " - "
		+ tabulacaoValor(NewMG.doubleParaStringTextMoney(this, totalItemTOTAL)) + MImpBT.ENTER);
	textBuffer.append(MImpBT.SEPARADOR2_80MM);
	textBuffer.append(MImpBT.CENTRALIZA + "caixa-app.example" + MImpBT.ENTER);
	// escreve o dados na impressora
	
	try {
	    // Reset, print, feed and flush run in that order. An IOException at any step is only
	    // printed, so the user gets no message.
	    mPrinter.reset();
	    mPrinter.printTaggedText(textBuffer.toString());
	    mPrinter.feedPaper(110);
	    mPrinter.flush();
	    Log.d(LOG_TAG, "Pos Print Text");

	} catch (IOException e) {
	    e.printStackTrace();
	}
	
    }

    /**
     * Same receipt as printCaixaBlue80MM for a 48 mm printer. Separators are the narrow MImpBT
     * constants, and each product prints its full name on one line with quantity and value on the
     * next, so names are neither cut nor padded.
     */
    private void printCaixaBlue48MM(final List<Produto> listProduto, final List<ItensPedido> listItensPed) {
	Integer qtdItemTOTAL = 0;
	Double totalItemTOTAL = 0d;
	abertura = 0d;
	dinheiro = calculaDinheiroCartao(dinh, credito);
	cartao = calculaDinheiroCartao(cartCre, credito) + calculaDinheiroCartao(cartDeb, credito);
	StringBuffer textBuffer = new StringBuffer();
	
	textBuffer.append(MImpBT.CENTRALIZA + getString(R.string.men_extcaixa) + MImpBT.ENTER);
	textBuffer.append(MImpBT.SEPARADOR2_48MM);
	textBuffer.append(MImpBT.ALINHAESQUERDA + getString(R.string.dataab) + " "
		+ MetodosGenericos.formatoBrasileiro(caixaList.get(0).getDatamovcaixa()) + MImpBT.ENTER);
	textBuffer.append(MImpBT.SEPARADOR2_48MM);
	// A copy, as in the 80 mm receipt.
	List<Caixa> listImp = new ArrayList<Caixa>(caixaList);
	if (listImp.get(0).getTipomovcaixa().equals(40)) {
	    abertura = listImp.get(0).getValormovcaixa();
	}
	if (listImp.get(listImp.size() - 1).getTipomovcaixa().equals(41)) {
	    listImp.remove(listImp.size() - 1);
	}
	textBuffer.append(MImpBT.ALINHAESQUERDA + substitui(getString(R.string.abertura)) + ": "
		+ espacamento(NewMG.doubleParaStringTextMoney(this, abertura)) + MImpBT.ENTER);
	textBuffer.append(substitui(getString(R.string.dinheiro)) + ": "
		+ espacamento(NewMG.doubleParaStringTextMoney(this, dinheiro)) + MImpBT.ENTER);
	textBuffer.append(substitui(getString(R.string.cartao)) + ":   "
		+ espacamento(NewMG.doubleParaStringTextMoney(this, cartao)) + MImpBT.ENTER);
	textBuffer.append("TOTAL:    "
		+ espacamento(NewMG.doubleParaStringTextMoney(this, dinheiro + cartao + abertura))
		+ MImpBT.ENTER);
	textBuffer.append(MImpBT.SEPARADOR2_48MM);
	// The column header is split over two lines to fit the narrow paper.
	textBuffer.append(MImpBT.ALINHAESQUERDA + "Produto" + MImpBT.ENTER + "Qtd  -    Valor" + MImpBT.ENTER);
	textBuffer.append(MImpBT.SEPARADOR2_48MM);

	for (Produto p : listProduto) {
	    Integer qtdItem = 0;
	    Double totalItem = 0d;
	    for (ItensPedido it : listItensPed) {
		if (it.getCodprod().equals(p.getCodprod())) {
		    qtdItem += it.getQtdeitped();
		    totalItem += it.getTotalitped();
		}
	    }
	    qtdItemTOTAL += qtdItem;
	    totalItemTOTAL += totalItem;
	    if (qtdItem > 0) {
		textBuffer.append(MImpBT.ALINHAESQUERDA + substitui(p.getDescrprod()) + MImpBT.ENTER + tabulacaoQtd(qtdItem)
			+ " - " + tabulacaoValor(NewMG.doubleParaStringTextMoney(this, totalItem)) + MImpBT.ENTER);
	    }
	}
	textBuffer.append(MImpBT.SEPARADOR2_48MM);
	textBuffer.append(MImpBT.ALINHAESQUERDA + "TOTAL" + MImpBT.ENTER + tabulacaoQtd(qtdItemTOTAL) + " - "
		+ tabulacaoValor(NewMG.doubleParaStringTextMoney(this, totalItemTOTAL)) + MImpBT.ENTER);
	textBuffer.append(MImpBT.SEPARADOR2_48MM);
	textBuffer.append(MImpBT.CENTRALIZA + "caixa-app.example" + MImpBT.ENTER);
	// escreve o dados na impressora
	
	try {
	    mPrinter.reset();
	    mPrinter.printTaggedText(textBuffer.toString());
	    mPrinter.feedPaper(110);
	    mPrinter.flush();
	    Log.d(LOG_TAG, "Pos Print Text");

	} catch (IOException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Prints the summary on a network printer through obj with the MImpB command set. Items and
     * products are loaded on the calling thread, and everything else runs on a new thread. The
     * connection is opened, fed by several enviarComando calls and closed; on any exception it is
     * closed and the exception text is shown as a toast. obj must already have been built by
     * imprimirCaixa.
     */
    public void imprimirBematechResumo(final String cab, final String rod, final String dataBetween) {
	final List<ItensPedido> listItensPed = itensPedidoDao
		.getAllbyClause(
			"(select statusped from pedido where pedido.codped = itenspedido.codped) = 2 and dataitped "
				+ dataBetween + " and statusitped = 1",
			null, null, null, null);
	final List<Produto> listProduto = produtoDao.getAll();
	final Thread thread = new Thread(new Runnable() {
	    @Override
	    public void run() {

		Integer qtdItemTOTAL = 0;
		Double totalItemTOTAL = 0d;
		// The shared totals are reset and recomputed here, so the printed values are those at
		// print time, not those last shown on screen.
		abertura = 0d;
		dinheiro = calculaDinheiroCartao(dinh, credito);
		cartao = calculaDinheiroCartao(cartCre, credito) + calculaDinheiroCartao(cartDeb, credito);
		try {
		    obj.iniciarComunicacao();
		    // Header block: printer reset, centred title, the configured header text cab and the
		    // opening date of caixaList's first entry.
		    obj.enviarComando(MImpB.REINICIA_IMPRESSORA + MImpB.CENTRALIZA + getString(R.string.men_extcaixa)
			    + MImpB.ENTER + MImpB.SEPARADOR + MImpB.ENTER + substitui(cab) + MImpB.ENTER
			    + MImpB.ALINHAESQUERDA + MImpB.SEPARADOR + MImpB.ENTER + getString(R.string.dataab) + " "
			    + MetodosGenericos.formatoBrasileiro(caixaList.get(0).getDatamovcaixa()) + MImp.ENTER
			    + MImpB.SEPARADOR + MImpB.ENTER);
		    // A copy, so this background thread does not shorten the list the screen adapter reads.
		    List<Caixa> listImp = new ArrayList<Caixa>(caixaList);
		    if (listImp.get(0).getTipomovcaixa().equals(40)) {
			abertura = listImp.get(0).getValormovcaixa();
		    }
		    if (listImp.get(listImp.size() - 1).getTipomovcaixa().equals(41)) {
			listImp.remove(listImp.size() - 1);
		    }
		    // The money summary is printed in the enlarged font, which INI_MODO_NORMAL switches
		    // back before the separator.
		    obj.enviarComando(MImpB.AUMENTA_FONTE + substitui(getString(R.string.abertura)) + ":"
			    + espacamento(NewMG.doubleParaStringTextMoney(CaixaActivity.this, abertura)) + MImpB.ENTER
			    + substitui(getString(R.string.dinheiro)) + ":"
			    + espacamento(NewMG.doubleParaStringTextMoney(CaixaActivity.this, dinheiro)) + MImpB.ENTER
			    + substitui(getString(R.string.cartao)) + ":  "
			    + espacamento(NewMG.doubleParaStringTextMoney(CaixaActivity.this, cartao)) + MImpB.ENTER
			    + "TOTAL:    "
			    + espacamento(NewMG.doubleParaStringTextMoney(CaixaActivity.this,
				    dinheiro + cartao + abertura)) + MImpB.INI_MODO_NORMAL + MImpB.SEPARADOR + MImp.ENTER);
		    obj.enviarComando("Produto                      -  Qtd  -    Valor" + MImpB.ENTER);
		    obj.enviarComando(MImpB.SEPARADOR2 + MImpB.ENTER);

		    for (Produto p : listProduto) {
			Integer qtdItem = 0;
			Double totalItem = 0d;
			for (ItensPedido it : listItensPed) {
			    if (it.getCodprod().equals(p.getCodprod())) {
				qtdItem += it.getQtdeitped();
				totalItem += it.getTotalitped();
			    }
			}
			qtdItemTOTAL += qtdItem;
			totalItemTOTAL += totalItem;
			if (qtdItem > 0) {
			    // The name is cut to 28 characters and padded by tabulacaoB, which pads two
			    // characters wider than tabulacaoE.
			    obj.enviarComando(tabulacaoB(tamanhoNomeR(substitui(p.getDescrprod()))) + " - "
				    + tabulacaoQtd(qtdItem) + " - "
				    + tabulacaoValor(NewMG.doubleParaStringTextMoney(CaixaActivity.this, totalItem))
				    + MImpB.ENTER);
			}
		    }
		    obj.enviarComando(MImpB.SEPARADOR2 + MImpB.ENTER);
		    obj.enviarComando(tabulacaoB("TOTAL") + " - " + tabulacaoQtd(qtdItemTOTAL) + " - "
			    + tabulacaoValor(NewMG.doubleParaStringTextMoney(CaixaActivity.this, totalItemTOTAL))
			    + MImpB.ENTER);
		    // Footer with the configured text rod, followed by the cut command.
		    obj.enviarComando(MImpB.SEPARADOR + MImpB.ENTER + MImpB.CENTRALIZA + substitui(rod) + MImpB.ENTER
			    + "http://www.caixa-vendor.example" + MImpB.ENTER + MImpB.GUILHOTINA);

		    obj.fecharComunicacao();
		} catch (Exception ex) {
		    obj.fecharComunicacao();
		    mensagemToast(ex.toString());
		}
	    }

	});
	thread.start();
    }

    /**
     * Same flow as imprimirBematechResumo, but with the MImp command set and tabulacaoE for
     * product names.
     */
    public void imprimirTelleviaResumo(final String cab, final String rod, final String dataBetween) {
	final List<ItensPedido> listItensPed = itensPedidoDao
		.getAllbyClause(
			"(select statusped from pedido where pedido.codped = itenspedido.codped) = 2 and dataitped "
				+ dataBetween + " and statusitped = 1",
			null, null, null, null);
	final List<Produto> listProduto = produtoDao.getAll();
	final Thread thread = new Thread(new Runnable() {
	    @Override
	    public void run() {
		Integer qtdItemTOTAL = 0;
		Double totalItemTOTAL = 0d;
		abertura = 0d;
		dinheiro = calculaDinheiroCartao(dinh, credito);
		cartao = calculaDinheiroCartao(cartCre, credito) + calculaDinheiroCartao(cartDeb, credito);
		try {
		    
		    obj.iniciarComunicacao();
		    obj.enviarComando(MImp.REINICIA_IMPRESSORA + MImp.CENTRALIZA + getString(R.string.men_extcaixa)
			    + MImp.ENTER + MImp.SEPARADOR + MImp.ENTER + substitui(cab) + MImp.ENTER
			    + MImp.ALINHAESQUERDA + MImp.SEPARADOR + MImp.ENTER + getString(R.string.dataab) + " "
			    + MetodosGenericos.formatoBrasileiro(caixaList.get(0).getDatamovcaixa()) + MImp.ENTER
			    + MImp.SEPARADOR + MImp.ENTER);
		    List<Caixa> listImp = new ArrayList<Caixa>(caixaList);
		    if (listImp.get(0).getTipomovcaixa().equals(40)) {
			abertura = listImp.get(0).getValormovcaixa();
		    }
		    if (listImp.get(listImp.size() - 1).getTipomovcaixa().equals(41)) {
			listImp.remove(listImp.size() - 1);
		    }
		    obj.enviarComando(MImp.AUMENTA_FONTE + substitui(getString(R.string.abertura)) + ":"
			    + espacamento(NewMG.doubleParaStringTextMoney(CaixaActivity.this, abertura)) + MImp.ENTER
			    + substitui(getString(R.string.dinheiro)) + ":"
			    + espacamento(NewMG.doubleParaStringTextMoney(CaixaActivity.this, dinheiro)) + MImp.ENTER
			    + substitui(getString(R.string.cartao)) + ":  "
			    + espacamento(NewMG.doubleParaStringTextMoney(CaixaActivity.this, cartao)) + MImp.ENTER
			    + "TOTAL:   "
			    + espacamento(NewMG.doubleParaStringTextMoney(CaixaActivity.this,
				    dinheiro + cartao + abertura)) + MImp.INI_MODO_NORMAL + MImp.SEPARADOR + MImp.ENTER);
		    obj.enviarComando("Produto                     -  Qtd  -    Valor" + MImp.ENTER);
		    obj.enviarComando(MImp.SEPARADOR2 + MImp.ENTER);

		    for (Produto p : listProduto) {
			Integer qtdItem = 0;
			Double totalItem = 0d;
			for (ItensPedido it : listItensPed) {
			    if (it.getCodprod().equals(p.getCodprod())) {
				qtdItem += it.getQtdeitped();
				totalItem += it.getTotalitped();
			    }
			}
			qtdItemTOTAL += qtdItem;
			totalItemTOTAL += totalItem;
			if (qtdItem > 0) {
			    obj.enviarComando(tabulacaoE(tamanhoNomeR(substitui(p.getDescrprod()))) + " - "
				    + tabulacaoQtd(qtdItem) + " - "
				    + tabulacaoValor(NewMG.doubleParaStringTextMoney(CaixaActivity.this, totalItem))
				    + MImp.ENTER);
			}
		    }
		    obj.enviarComando(MImp.SEPARADOR2 + MImp.ENTER);
		    obj.enviarComando(tabulacaoE("TOTAL") + " - " + tabulacaoQtd(qtdItemTOTAL) + " - "
			    + tabulacaoValor(NewMG.doubleParaStringTextMoney(CaixaActivity.this, totalItemTOTAL))
			    + MImp.ENTER);
		    obj.enviarComando(MImp.SEPARADOR + MImp.ENTER + MImp.CENTRALIZA + substitui(rod) + MImp.ENTER
			    + "http://www.caixa-vendor.example" + MImp.ENTER + MImp.GUILHOTINA);
		    obj.fecharComunicacao();
		} catch (Exception e) {
		    obj.fecharComunicacao();
		    mensagemToast(e.toString());
		}
	    }

	});
	thread.start();
    }

    /**
     * Same flow as imprimirTelleviaResumo with the MImpI command set. The summary block is sent
     * without the font enlargement the other two network methods use.
     */
    public void imprimirElginResumo(final String cab, final String rod, final String dataBetween) {
	final List<ItensPedido> listItensPed = itensPedidoDao
		.getAllbyClause(
			"(select statusped from pedido where pedido.codped = itenspedido.codped) = 2 and dataitped "
				+ dataBetween + " and statusitped = 1",
			null, null, null, null);
	final List<Produto> listProduto = produtoDao.getAll();
	final Thread thread = new Thread(new Runnable() {
	    @Override
	    public void run() {
		Integer qtdItemTOTAL = 0;
		Double totalItemTOTAL = 0d;
		abertura = 0d;
		dinheiro = calculaDinheiroCartao(dinh, credito);
		cartao = calculaDinheiroCartao(cartCre, credito) + calculaDinheiroCartao(cartDeb, credito);
		try {
		    obj.iniciarComunicacao();
		    obj.enviarComando(MImpI.REINICIA_IMPRESSORA + MImpI.CENTRALIZA + getString(R.string.men_extcaixa)
			    + MImpI.ENTER + MImpI.SEPARADOR + MImpI.ENTER + substitui(cab) + MImpI.ENTER
			    + MImpI.ALINHAESQUERDA + MImpI.SEPARADOR + MImpI.ENTER + getString(R.string.dataab) + " "
			    + MetodosGenericos.formatoBrasileiro(caixaList.get(0).getDatamovcaixa()) + MImpI.ENTER
			    + MImpI.SEPARADOR + MImpI.ENTER);
		    List<Caixa> listImp = new ArrayList<Caixa>(caixaList);
		    if (listImp.get(0).getTipomovcaixa().equals(40)) {
			abertura = listImp.get(0).getValormovcaixa();
		    }
		    if (listImp.get(listImp.size() - 1).getTipomovcaixa().equals(41)) {
			listImp.remove(listImp.size() - 1);
		    }
		    obj.enviarComando(substitui(getString(R.string.abertura)) + ":"
			    + espacamento(NewMG.doubleParaStringTextMoney(CaixaActivity.this, abertura)) + MImpI.ENTER
			    + substitui(getString(R.string.dinheiro)) + ":"
			    + espacamento(NewMG.doubleParaStringTextMoney(CaixaActivity.this, dinheiro)) + MImpI.ENTER
			    + substitui(getString(R.string.cartao)) + ":  "
			    + espacamento(NewMG.doubleParaStringTextMoney(CaixaActivity.this, cartao)) + MImpI.ENTER
			    + "TOTAL:    "
			    + espacamento(NewMG.doubleParaStringTextMoney(CaixaActivity.this,
				    dinheiro + cartao + abertura)) + MImpI.ENTER + MImpI.SEPARADOR + MImpI.ENTER);
		    obj.enviarComando("Produto                      -  Qtd  -    Valor" + MImpI.ENTER);
		    obj.enviarComando(MImpI.SEPARADOR2 + MImpI.ENTER);

		    for (Produto p : listProduto) {
			Integer qtdItem = 0;
			Double totalItem = 0d;
			for (ItensPedido it : listItensPed) {
			    if (it.getCodprod().equals(p.getCodprod())) {
				qtdItem += it.getQtdeitped();
				totalItem += it.getTotalitped();
			    }
			}
			qtdItemTOTAL += qtdItem;
			totalItemTOTAL += totalItem;
			if (qtdItem > 0) {
			    obj.enviarComando(tabulacaoE(tamanhoNomeR(substitui(p.getDescrprod()))) + " - "
				    + tabulacaoQtd(qtdItem) + " - "
				    + tabulacaoValor(NewMG.doubleParaStringTextMoney(CaixaActivity.this, totalItem))
				    + MImpI.ENTER);
			}
		    }
		    obj.enviarComando(MImpI.SEPARADOR2 + MImpI.ENTER);
		    obj.enviarComando(tabulacaoE("TOTAL") + " - " + tabulacaoQtd(qtdItemTOTAL) + " - "
			    + tabulacaoValor(NewMG.doubleParaStringTextMoney(CaixaActivity.this, totalItemTOTAL))
			    + MImpI.ENTER);
		    obj.enviarComando(MImpI.SEPARADOR + MImpI.ENTER + MImpI.CENTRALIZA + substitui(rod) + MImpI.ENTER
			    + "caixa-app.example" + MImpI.ENTER + MImpI.GUILHOTINA);
		    obj.fecharComunicacao();
		} catch (Exception e) {
		    obj.fecharComunicacao();
		    mensagemToast(e.toString());
		}
	    }

	});
	thread.start();
    }

    /**
     * Right-aligns a formatted amount in an 11-character column by prepending (11 minus its
     * length) spaces; a 6-character string gets 5 spaces. An empty string, or one longer than 11
     * characters, yields an empty string, dropping the value.
     */
    private String tabulacaoValor(String s) {
	int length = s.length();
	return (length == 11) ? "" + s : (length == 10) ? " " + s : (length == 9) ? "  " + s : (length == 8) ? "   " + s
		: (length == 7) ? "    " + s : (length == 6) ? "     " + s : (length == 5) ? "      " + s
			: (length == 4) ? "       " + s : (length == 3) ? "        " + s : (length == 2) ? "         " + s
				: (length == 1) ? "          " + s : "";
    }

    /**
     * Right-aligns a quantity in a 4-character column, so 12 becomes two spaces followed by 12. A
     * quantity whose text has five or more characters yields an empty string.
     */
    private String tabulacaoQtd(Integer qtdItem) {
	int length = qtdItem.toString().length();
	return (length == 4) ? "" + qtdItem.toString() : (length == 3) ? " " + qtdItem.toString()
		: (length == 2) ? "  " + qtdItem.toString() : (length == 1) ? "   " + qtdItem.toString() : "";
    }

    /**
     * Pads an amount string to 15 characters for the receipt's summary lines. Lengths 7, 8 and 9
     * get 8, 7 and 6 leading spaces. Lengths 10 and 11 first get a '.' inserted after the 4th or
     * 5th character and then 4 or 3 spaces; for example, an 11-character string becomes 12
     * characters plus 3 spaces. Any other length is returned unchanged.
     */
    public String espacamento(String valor) {
	String spaceadd = "";
	if (valor.length() == 7) {
	    spaceadd = "        ";
	} else if (valor.length() == 8) {
	    spaceadd = "       ";
	} else if (valor.length() == 9) {
	    spaceadd = "      ";
	} else if (valor.length() == 10) {
	    valor = valor.substring(0, 4) + "." + valor.substring(4);
	    spaceadd = "    ";
	} else if (valor.length() == 11) {
	    valor = valor.substring(0, 5) + "." + valor.substring(5);
	    spaceadd = "   ";
	}
	return spaceadd + valor;
    }

    /**
     * Pads a product name for the 80 mm Bluetooth layout. Names of up to 7 characters get two
     * MImp.TABHRZ plus 11 spaces, and 8 to 15 characters get one MImp.TABHRZ plus 11 spaces. Names
     * of 16 to 26 characters get spaces up to a width of 27, so 20 characters get 7 spaces. Longer
     * names are returned unchanged.
     */
    public String tabulacaoBlueT(String nome) {
	if (nome.length() <= 7) {
	    nome += MImp.TABHRZ + MImp.TABHRZ + "           ";
	} else if (nome.length() <= 15) {
	    nome += MImp.TABHRZ + "           ";
	} else if (nome.length() <= 16) {
	    nome += "           ";
	} else if (nome.length() <= 17) {
	    nome += "          ";
	} else if (nome.length() <= 18) {
	    nome += "         ";
	} else if (nome.length() <= 19) {
	    nome += "        ";
	} else if (nome.length() <= 20) {
	    nome += "       ";
	} else if (nome.length() <= 21) {
	    nome += "      ";
	} else if (nome.length() <= 22) {
	    nome += "     ";
	} else if (nome.length() <= 23) {
	    nome += "    ";
	} else if (nome.length() <= 24) {
	    nome += "   ";
	} else if (nome.length() <= 25) {
	    nome += "  ";
	} else if (nome.length() <= 26) {
	    nome += " ";
	}
	return nome;
    }

    /**
     * Same scheme as tabulacaoBlueT, but with 13 spaces after the tabs and space padding up to
     * width 29 for 16 to 28 characters; for example, 20 characters get 9 spaces. Used by
     * imprimirBematechResumo.
     */
    public String tabulacaoB(String nome) {
	if (nome.length() <= 7) {
	    nome += MImp.TABHRZ + MImp.TABHRZ + "             ";
	} else if (nome.length() <= 15) {
	    nome += MImp.TABHRZ + "             ";
	} else if (nome.length() <= 16) {
	    nome += "             ";
	} else if (nome.length() <= 17) {
	    nome += "            ";
	} else if (nome.length() <= 18) {
	    nome += "           ";
	} else if (nome.length() <= 19) {
	    nome += "          ";
	} else if (nome.length() <= 20) {
	    nome += "         ";
	} else if (nome.length() <= 21) {
	    nome += "        ";
	} else if (nome.length() <= 22) {
	    nome += "       ";
	} else if (nome.length() <= 23) {
	    nome += "      ";
	} else if (nome.length() <= 24) {
	    nome += "     ";
	} else if (nome.length() <= 25) {
	    nome += "    ";
	} else if (nome.length() <= 26) {
	    nome += "   ";
	} else if (nome.length() <= 27) {
	    nome += "  ";
	} else if (nome.length() <= 28) {
	    nome += " ";
	}
	return nome;
    }

    /**
     * Same rules as tabulacaoBlueT with width 27; used by the other two network print methods.
     */
    public String tabulacaoE(String nome) {
	if (nome.length() <= 7) {
	    nome += MImp.TABHRZ + MImp.TABHRZ + "           ";
	} else if (nome.length() <= 15) {
	    nome += MImp.TABHRZ + "           ";
	} else if (nome.length() <= 16) {
	    nome += "           ";
	} else if (nome.length() <= 17) {
	    nome += "          ";
	} else if (nome.length() <= 18) {
	    nome += "         ";
	} else if (nome.length() <= 19) {
	    nome += "        ";
	} else if (nome.length() <= 20) {
	    nome += "       ";
	} else if (nome.length() <= 21) {
	    nome += "      ";
	} else if (nome.length() <= 22) {
	    nome += "     ";
	} else if (nome.length() <= 23) {
	    nome += "    ";
	} else if (nome.length() <= 24) {
	    nome += "   ";
	} else if (nome.length() <= 25) {
	    nome += "  ";
	} else if (nome.length() <= 26) {
	    nome += " ";
	}
	return nome;
    }

    /**
     * Cuts a name to its first 28 characters, the longest name tabulacaoB still pads.
     */
    public String tamanhoNomeR(String nome) {
	return (nome.length() > 28) ? nome.subSequence(0, 28).toString() : nome;
    }

    /**
     * Replaces accented vowels, ç and ñ in both cases with their plain letters before text goes to
     * a printer, so Ação becomes Acao. Each result is logged under the caixalog tag.
     */
    public String substitui(String nome) {
	nome = nome.replaceAll("[ãâàáä]", "a").replaceAll("[êèéë]", "e").replaceAll("[îìíï]", "i")
		.replaceAll("[õôòóö]", "o").replaceAll("[ûúùü]", "u").replaceAll("[ÃÂÀÁÄ]", "A")
		.replaceAll("[ÊÈÉË]", "E").replaceAll("[ÎÌÍÏ]", "I").replaceAll("[ÕÔÒÓÖ]", "O")
		.replaceAll("[ÛÙÚÜ]", "U").replaceAll("ç", "c").replaceAll("Ç", "C").replaceAll("ñ", "n")
		.replaceAll("Ñ", "N");
	Log.i("caixalog", "substitui " + nome);
	return nome;
    }

    /**
     * Always starts MainActivity and finishes this activity instead of returning to the previous
     * screen. The action bar home button is routed here too.
     */
    @Override
    public void onBackPressed() {
	Intent intent = new Intent();
	intent.setClass(this, MainActivity.class);
	startActivity(intent);
	finish();
    }

    /**
     * Row adapter for caixaList. Each row shows the movement's time and date through
     * NewMG.pegaHoraData, its description and its value, with withdrawals (type 0) in red. A new
     * row view is inflated on every getView call.
     */
    public class MovCaixaAdapter extends BaseAdapter {
	private List<Caixa> lista;

	public MovCaixaAdapter(List<Caixa> lista) {
	    this.lista = lista;
	}

	@Override
	public int getCount() {
	    return lista.size();
	}

	@Override
	public Object getItem(int position) {
	    return null;
	}

	@Override
	public long getItemId(int position) {
	    return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    Caixa dao = lista.get(position);

	    LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View view = li.inflate(R.layout.item_mov_caixa, null);

	    TextView tvData = (TextView) view.findViewById(R.id.tvDataMov);
	    TextView tvDesc = (TextView) view.findViewById(R.id.tvDescMov);
	    TextView tvValor = (TextView) view.findViewById(R.id.tvValorMov);

	    tvData.setText(NewMG.pegaHoraData(dao.getDatamovcaixa()));
	    tvDesc.setText(dao.getDescrimovcaixa());
	    tvValor.setText(NewMG.doubleParaStringTextMoney(CaixaActivity.this, dao.getValormovcaixa()));
	    if (dao.getTipomovcaixa().equals(0)) {
		tvValor.setTextColor(Color.RED);
	    }
	    return view;
	}

    }

    /**
     * Dialog that records one movement of the type given to its constructor (the menu passes 40
     * for an opening, 10 for a supply and 0 for a withdrawal). It saves through the DroidDialog
     * save cycle and then refreshes the activity's list and totals.
     */
    public class DialogMovCaixa extends DroidDialog {
	
	Spinner spEventoBusca;
	List<Evento> listEventos;
	EventoDao eventoDao;

	RelativeLayout rlEventoVinc;
	Button btSalvarMovCaixa, btCancelMovCaixa;

	RadioGroup rgpDlgMov;
	RadioButton rbtDinDlgMov, rbtCarDlgMov, rbtCarDebDlgMov;

	CustomLong clCodCaixa, clTipoMovCaixa, clTipoRecMovCaixa, clCodEve, clCodEmp;
	CustomData cdDataMovCaixa;

	MoneyEdittext etValorMovCaixa;
	AnimEdittext etDescMovCaixa;
	CaixaDao caixaDaoDlg;

	/**
	 * tipoRec is the payment type saved in tiporecmovcaixa; it starts at 0 (cash) and follows the
	 * radio buttons.
	 */
	Integer tipoRec = 0, tipoMov;

	GourmetLibrary gourmetLibraryDlg;

	TextView tvTituloDlgMovCaixa;

	/**
	 * init must run after setContentView, because it looks up the dialog's views, and before the
	 * per-type adjustments below that hide some of them.
	 */
	public DialogMovCaixa(Context context, String titulo, Integer tipoMov) {
	    super(context);
	    this.tipoMov = tipoMov;

	    setContentView(R.layout.dialog_movcaixa);
	    setCancelable(false);
	    gourmetLibraryDlg = GourmetLibrary.getInstance();

	    // titulo do dialog
	    tvTituloDlgMovCaixa = (TextView) findViewById(R.id.tvTituloDlgMovCaixa);
	    if (titulo != null) {
		tvTituloDlgMovCaixa.setText(titulo);
	    }
	    init();

	    // For an opening, the description is fixed to the opening text and the payment radio group
	    // is hidden, so tiporecmovcaixa stays 0 (cash). The event row is shown only when
	    // AppGlobals.CODEMPLOGADO is set.
	    if (tipoMov == 40) {
		etDescMovCaixa.setVisibility(View.GONE);
		etDescMovCaixa.setText(getString(R.string.abertura));
		rgpDlgMov.setVisibility(View.GONE);
		if(AppGlobals.CODEMPLOGADO != null){
		    rlEventoVinc.setVisibility(View.VISIBLE);
		}
	    }

	    // Withdrawals cannot be booked on credit card; cash and debit stay available.
	    if (tipoMov == 0) {
		rbtCarDlgMov.setVisibility(View.GONE);
	    }
	    alimentaSpinner();
	}

	/**
	 * Fills the event spinner with a code-0 placeholder at position 0 and then every stored event.
	 * The placeholder reads Não há eventos! when no events exist and Selecione um Evento
	 * otherwise.
	 */
	private void alimentaSpinner() {
	    
	    listEventos = new ArrayList<Evento>();
	    List<Evento> listEvAll = eventoDao.getAll();
	    if (listEvAll.isEmpty()) {
		listEventos.add(new Evento(0L, "", "Não há eventos!", 0L));
	    } else {
		listEventos.add(new Evento(0L, "", "Selecione um Evento", 0L));
		listEventos.addAll(listEvAll);
	    }
	    AdapterEvent adapterEvent = new AdapterEvent(listEventos);
	    spEventoBusca.setAdapter(adapterEvent);
	}

	/**
	 * Creates the DAOs and binds each input, through setParametros, to a Caixa column name.
	 * clCodCaixa, clTipoMovCaixa, clTipoRecMovCaixa, clCodEmp and clCodEve are built in code
	 * rather than taken from the layout, and only carry values. All eight inputs are added to the
	 * inherited compo collection.
	 */
	@Override
	public void init() {
	    caixaDaoDlg = new CaixaDao(new CaixaTD(), dataManager.getDatabase());
	    eventoDao = new EventoDao(new EventoTD(), dataManager.getDatabase());

	    clCodCaixa = new CustomLong(CaixaActivity.this);
	    clCodCaixa.setParametros(true, "long", "codmovcaixa", new Caixa());
	    // The code is pre-filled from caixaDaoDlg.max() when the dialog is built.
	    clCodCaixa.setText(caixaDaoDlg.max().toString());

	    etValorMovCaixa = (MoneyEdittext) findViewById(R.id.etValorMovCaixa);
	    etValorMovCaixa.setParametros(true, getString(R.string.valor), "valormovcaixa", new Caixa());

	    etDescMovCaixa = (AnimEdittext) findViewById(R.id.etDescMovCaixa);
	    etDescMovCaixa.setParametros(true, getString(R.string.descricao), "descrimovcaixa", new Caixa());

	    clTipoMovCaixa = new CustomLong(CaixaActivity.this);
	    clTipoMovCaixa.setParametros(true, "inteiro", "tipomovcaixa", new Caixa());
	    clTipoMovCaixa.setText(tipoMov.toString());

	    clTipoRecMovCaixa = new CustomLong(CaixaActivity.this);
	    clTipoRecMovCaixa.setParametros(true, "inteiro", "tiporecmovcaixa", new Caixa());
	    clTipoRecMovCaixa.setText(tipoRec.toString());

	    cdDataMovCaixa = new CustomData();
	    cdDataMovCaixa.setParametros(false, "", "datamovcaixa", new Caixa());

	    rgpDlgMov = (RadioGroup) findViewById(R.id.rgpDlgMov);
	    rbtDinDlgMov = (RadioButton) findViewById(R.id.rbtDinDlgMov);
	    rbtCarDlgMov = (RadioButton) findViewById(R.id.rbtCarDlgMov);
	    rbtCarDebDlgMov = (RadioButton) findViewById(R.id.rbtCarDebDlgMov);
	    
	    

	    clCodEmp = new CustomLong(CaixaActivity.this);
	    clCodEmp.setParametros(true, "long", "codemp",
		    new Caixa());
	    // Company and event fall back to 0 when AppGlobals holds null.
	    if(AppGlobals.CODEMPLOGADO != null){
		clCodEmp.setValor(AppGlobals.CODEMPLOGADO);
	    } else {
		clCodEmp.setValor(0L);
	    }
	    
	    clCodEve = new CustomLong(CaixaActivity.this);
	    clCodEve.setParametros(true, "long", "codeve",
		    new Caixa());
	    if(AppGlobals.CODEVENTOVINC != null){
	    clCodEve.setValor(AppGlobals.CODEVENTOVINC);
	    } else {
		clCodEve.setValor(0L);	
	    }
	    

	    rlEventoVinc = (RelativeLayout) findViewById(R.id.rlEventoVinc);
	    spEventoBusca = (Spinner) findViewById(R.id.spEventoBusca);
	    
	    
	    btSalvarMovCaixa = (Button) findViewById(R.id.btSalvarMovCaixa);
	    btCancelMovCaixa = (Button) findViewById(R.id.btCancelMovCaixa);

	    

	    compo.add(clCodCaixa);
	    compo.add(clTipoMovCaixa);
	    compo.add(clTipoRecMovCaixa);
	    compo.add(etDescMovCaixa);
	    compo.add(cdDataMovCaixa);
	    compo.add(etValorMovCaixa);
	    compo.add(clCodEve);
	    compo.add(clCodEmp);


	    // Saving stores the movement and refreshes the activity's list; the salvarDialog override
	    // below refreshes it as well.
	    btSalvarMovCaixa.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    salvarDialog();
		    alimentaListView();

		}
	    });
	    
	    spEventoBusca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    // Writes the chosen event code into AppGlobals.CODEVENTOVINC, which fechaCaixa later reads to
		    // decide on the upload.
		    AppGlobals.CODEVENTOVINC =  listEventos.get(position).getCodeve();
		    clCodEve.setValor(AppGlobals.CODEVENTOVINC);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		    
		}
	    });

	    btCancelMovCaixa.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    dismiss();
		}
	    });

	    // Maps the checked radio button to payment type 0 (cash), 1 (credit card) or 2 (debit
	    // card) and mirrors it into clTipoRecMovCaixa.
	    rgpDlgMov.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
		    int radioSelecionado = group.getCheckedRadioButtonId();
		    if (radioSelecionado == rbtDinDlgMov.getId()) {
			tipoRec = 0;
			clTipoRecMovCaixa.setText(tipoRec.toString());
		    } else if ((radioSelecionado == rbtCarDlgMov.getId())) {
			tipoRec = 1;
			clTipoRecMovCaixa.setText(tipoRec.toString());
		    } else if ((radioSelecionado == rbtCarDebDlgMov.getId())) {
			tipoRec = 2;
			clTipoRecMovCaixa.setText(tipoRec.toString());
		    }
		}
	    });
	}

	/**
	 * Runs the base save, then recomputes the activity's list and totals so the new movement
	 * shows.
	 */
	@Override
	public void salvarDialog() {
	    super.salvarDialog();
	    alimentaListView();
	}

	@Override
	public boolean incluirBdDialog() {
	    return setDaoDialog(new Caixa(), caixaDaoDlg);
	}
    }
    
    /**
     * Dialog listing stored session intervals (CaixaManager rows). The user ticks unsent ones and
     * picks an event, and each ticked interval's product totals are uploaded for that event.
     */
    public class DialogEnviaCaixas extends DroidDialog {

	CaixaManagerDao caixaManagerDao;
	ListView lvDlgEnvCai;
	Spinner spDlgEnvCai;
	Button btEnviarEnvCai, btCancelEnvCai;
	List<CaixaManager> listCaixaMan;
	List<Evento> listEventos;
	EventoDao eventoDao;
	Evento eventoSel;
	List<CaixaManager> listCaixaManADDS;

	public DialogEnviaCaixas(Context context) {
	    super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    setTitle(R.string.enviarcaixas);
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.dialog_envcaixa);
	    setCancelable(false);
	    init();
	    eventoDao = new EventoDao(new EventoTD(), dataManager.getDatabase());
	    caixaManagerDao = new CaixaManagerDao(new CaixaManagerTD(), dataManager.getDatabase());
	    alimentaSpinner();
	    alimentaListViewCM();

	}

	@Override
	public void init() {
	    spDlgEnvCai = (Spinner) findViewById(R.id.spDlgEnvCai);
	    lvDlgEnvCai = (ListView) findViewById(R.id.lvDlgEnvCai);
	    btEnviarEnvCai = (Button) findViewById(R.id.btEnviarEnvCai);
	    btCancelEnvCai = (Button) findViewById(R.id.btCancelEnvCai);
	    btEnviarEnvCai.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    // The code-0 placeholder blocks sending with a toast. Otherwise each ticked row is
		    // sent with montaListaEnviarManager over its own interval and event, and the dialog is
		    // dismissed. With no ticked rows nothing is sent and the dialog stays open.
		    if (!eventoSel.getCodeve().equals(0l)) {
			    for (CaixaManager cxm : listCaixaManADDS) {
				System.out.println("envcxmman" + cxm.toString());
				new SincronizationREST().sendListProdItens(CaixaActivity.this, montaListaEnviarManager(cxm.getDatabetcxman(), cxm.getCodeve()), caixaManagerDao, cxm);
				dismiss();
			    }

		    } else {
			mensagemToast(getString(R.string.necselevento));
		    }
		}
	    });
	    btCancelEnvCai.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    dismiss();
		}
	    });
	    spDlgEnvCai.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    // Changing the event re-tags every already-ticked row with the new code.
		    eventoSel = listEventos.get(position);
		    for (CaixaManager cm : listCaixaManADDS) {
			cm.setCodeve(eventoSel.getCodeve());
		    }
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		    
		}
	    });
	}

	
	
	/**
	 * The list always starts with a code-0 placeholder, which the send button rejects.
	 */
	private void alimentaSpinner() {
	    listEventos = new ArrayList<Evento>();
	    List<Evento> listEvAll = eventoDao.getAll();
	    listEventos.add(new Evento(0L, "", "Selecione um Evento", 0L));
	    listEventos.addAll(listEvAll);
	    AdapterEvent adapterEvent = new AdapterEvent(listEventos);
	    spDlgEnvCai.setAdapter(adapterEvent);
	}
	
	/**
	 * Clears the ticked rows and lists all CaixaManager rows, newest code first.
	 */
	private void alimentaListViewCM() {
	    listCaixaManADDS = new ArrayList<CaixaManager>();
	    listCaixaMan = caixaManagerDao.getAll("codcxman desc");
	    AdapterCaixaMan adapterCaixaMan = new AdapterCaixaMan(listCaixaMan);
	    lvDlgEnvCai.setAdapter(adapterCaixaMan);
	    
	}

	public class AdapterCaixaMan extends BaseAdapter {

	    List<CaixaManager> listCaixaMan;

	    public AdapterCaixaMan(List<CaixaManager> listCaixaMan) {
		this.listCaixaMan = listCaixaMan;
	    }

	    @Override
	    public int getCount() {
		return listCaixaMan.size();
	    }

	    @Override
	    public Object getItem(int position) {
		return listCaixaMan.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
		return 0;
	    }

	    /**
	     * Rows already sent are shown green with white text and no checkbox, so they cannot be
	     * ticked again. Ticking a row stamps it with the currently selected event and adds it to
	     * the ticked list; unticking removes it.
	     */
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
		final CaixaManager dao = listCaixaMan.get(position);

		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.item_envcaixa, null);
		
		RelativeLayout rlEnvCaixa = (RelativeLayout) view.findViewById(R.id.rlEnvCaixa);
		TextView tvNomeEC = (TextView) view.findViewById(R.id.tvNomeEC);
		TextView tvDataBetEC = (TextView) view.findViewById(R.id.tvDataBetEC);
		CheckBox cbEnviarEC = (CheckBox) view.findViewById(R.id.cbEnviarEC);

		tvNomeEC.setText(dao.getNomecxman());
		// Extracts the opening timestamp from the stored BETWEEN text: remove "between ", drop the
		// quotes, split on " and " and keep the first part.
		String dtAb = dtStrToStrBrComHora(dao.getDatabetcxman().replace("between ", "").replaceAll("'", "").split(" and ")[0]);
		tvDataBetEC.setText(dtAb);
		
		if(dao.getEnvioucxman()){
		    rlEnvCaixa.setBackgroundColor(getResources().getColor(R.color.green_500));
		    tvNomeEC.setTextColor(getResources().getColor(R.color.white));
		    tvDataBetEC.setTextColor(getResources().getColor(R.color.white));
		    cbEnviarEC.setVisibility(View.GONE);
		}
		cbEnviarEC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked == true){
			    dao.setCodeve(eventoSel.getCodeve());
			    listCaixaManADDS.add(dao);
			} else {
			    listCaixaManADDS.remove(dao);
			}
			
		    }
		});
		

		return view;
	    }
	    
	    /**
	     * Reformats yyyy-MM-dd HH:mm:ss text into dd/MM/yyyy HH:mm:ss, keeping the first 8
	     * characters of the time part. The input must contain a space and a time part of at least
	     * 8 characters.
	     */
	    public String dtStrToStrBrComHora(String dateTimeWTz){
		String[] dataHora = dateTimeWTz.split(" ");
		String[] data = dataHora[0].split("-");
		return data[2] + "/" + data[1] + "/" + data[0] + " " + dataHora[1].substring(0, 8);
	    }
	    

	}

    }

    /**
     * Spinner adapter for events, shared by both dialogs; each row shows the event's tituloeve.
     */
    public class AdapterEvent extends BaseAdapter {

	List<Evento> listEvento;

	public AdapterEvent(List<Evento> listEvento) {
	    this.listEvento = listEvento;
	}

	@Override
	public int getCount() {
	    return listEvento.size();
	}

	@Override
	public Object getItem(int position) {
	    return listEvento.get(position);
	}

	@Override
	public long getItemId(int position) {
	    return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    final Evento dao = listEvento.get(position);

	    LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View view = li.inflate(R.layout.item_gen_um, null);

	    TextView tvTitulo = (TextView) view.findViewById(R.id.tvItemUmGenUm);
	    tvTitulo.setText(dao.getTituloeve());

	    return view;
	}

    }

}
