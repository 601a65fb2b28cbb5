/*
 * Shows a report screen whose sections are switched on by boolean extras, fills each section from
 * database queries limited by a date condition, and can write the same sections to a PDF and pass
 * it to an email app. onCreate reads the flags, builds the DAOs each active section needs and
 * calls that section's alimenta method. Those methods store their query results in shared fields,
 * then either bind a list adapter or set summary TextViews. The adapters and gerapdf read the same
 * fields later, so gerapdf relies on onCreate having loaded every section whose flag is set.
 * gerapdf writes the file under the external Download folder, keeps its name in nomeArquivo, and
 * then calls enviarEmail, which attaches that file to an ACTION_SEND intent.
 */
package br.com.beldadex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.beldadex.R;
import br.com.beldadex.dao.CaixaDao;
import br.com.beldadex.dao.GrupoProdDao;
import br.com.beldadex.dao.ImpressoraDao;
import br.com.beldadex.dao.IngredientesDao;
import br.com.beldadex.dao.IngreitpedDao;
import br.com.beldadex.dao.ItensPedidoDao;
import br.com.beldadex.dao.PagCaixaDao;
import br.com.beldadex.dao.PedidoDao;
import br.com.beldadex.dao.ProdutoDao;
import br.com.beldadex.dao.UsuarioDao;
import br.com.beldadex.model.Caixa;
import br.com.beldadex.model.GrupoProd;
import br.com.beldadex.model.Ingredientes;
import br.com.beldadex.model.Ingreitped;
import br.com.beldadex.model.ItensPedido;
import br.com.beldadex.model.PagCaixa;
import br.com.beldadex.model.Pedido;
import br.com.beldadex.model.Produto;
import br.com.beldadex.model.Usuario;
import br.com.beldadex.td.CaixaTD;
import br.com.beldadex.td.GrupoProdTD;
import br.com.beldadex.td.ImpressoraTD;
import br.com.beldadex.td.IngredientesTD;
import br.com.beldadex.td.IngreitpedTD;
import br.com.beldadex.td.ItensPedidoTD;
import br.com.beldadex.td.PagCaixaTD;
import br.com.beldadex.td.PedidoTD;
import br.com.beldadex.td.ProdutoTD;
import br.com.beldadex.td.UsuarioTD;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import componentes.DroidActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import util.NewMG;
import util.Utility;

/**
 * Every DAO here is built on dataManager.getDatabase(), so all sections query the same database.
 */
public class RelatorioActivity extends DroidActivity {

	/**
	 * dataBetween is appended directly after a date column name in each SQL clause, so it must
	 * hold the rest of a valid condition. dataDe and dataAte are only printed as text in the PDF
	 * header. nomeArquivo is set by gerapdf and read by enviarEmail to rebuild the attachment
	 * path.
	 */
	String dataBetween, nomeArquivo, dataDe, dataAte;
	/**
	 * Each DAO is assigned in onCreate only when a section that uses it is on, so code that
	 * dereferences one must run only for those sections.
	 */
	GrupoProdDao grupoProdDao;
	ProdutoDao produtoDao;
	CaixaDao caixaDao;
	PagCaixaDao pagCaixaDao;
	PedidoDao pedidoDao;
	ItensPedidoDao itensPedidoDao;
	IngredientesDao ingredientesDao;
	IngreitpedDao ingreitpedDao;
	LinearLayout llProdSaldoRel,llPedidoRel, llTipoPedRel , llItensRel , llIngreRel , llValGruRel,
				 llQtdGruRel , llCaixaRel , llPedidoCanRel ;
	ListView lvProdSaldoRel,lvItensRel, lvIngreRel, lvValGruRel, lvQtdGruRel, lvCaixaRel, lvPedidoCanRel;
	/**
	 * listProduto is filled by both the itens and pedidocan sections with the same getAll result.
	 * listProdutoForGru is overwritten with one group's products each time a group row is
	 * computed.
	 */
	List<Produto> listProduto, listProdutoForGru, listProdutoSaldo;
	List<GrupoProd> listGruProd;
	/**
	 * listItensPed is loaded with the same clause by alimentaItens, alimentaIngre, alimentaValGru
	 * and alimentaQtdGru, so whichever of them runs last leaves an equal list. Adapters and
	 * gerapdf read it at draw and write time.
	 */
	List<ItensPedido> listItensPedSaldo, listItensPed, listItensPedEstorno;
	List<Ingredientes> listIngre;
	List<Ingreitped> listIngreItPed;
	List<Caixa> listCaixa;
	List<String> listPng;
	Document documentItens;

	/**
	 * These views are filled by alimentaPedido, alimentaTipoPed and alimentaCaixa. gerapdf copies
	 * the text of the pedido and tipoped views into the PDF instead of recomputing those values.
	 */
	TextView tvVendasRel, tvVendasCanRel, tvDescRel,tvAcresRel, tvDelivTipoRel ,tvGeralTipoRel
			, tvVendasTipoRel,tvCredCaixaRel,tvDebCaixaRel, tvAbCaixaRel,tvSaldoCaixaRel,tvDinhCaixaRel
			,tvSupCaixaRel,tvSangCaixaRel;
	/**
	 * These are boxed Booleans tested with plain if statements, which unboxes them. They therefore
	 * must be set from extras before any test runs. A key missing from present extras becomes
	 * false through getBoolean.
	 */
	Boolean prodsaldo,pedido, tipoped, itens, ingre, valgru, qtdgru, caixa, pedidocan;
	/**
	 * Log tag used by onActivityResult.
	 */
	static String TAG = "afaLog";
	final static String REC_EMAIL = "gourmetemail";
	final static String REC_PREMIUM = "premium";
	boolean premium, email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each section's container is made VISIBLE only when its flag is set. The layout must
		// contain the views of every section that can be requested.
		setContentView(R.layout.activity_relatorio);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Bundle extras = getIntent().getExtras();
		// If the activity is started without extras, every flag stays null and the first if below
		// throws NullPointerException on unboxing.
		if (extras != null){
			prodsaldo = extras.getBoolean("prodsaldo");
			pedido = extras.getBoolean("pedido");
			pedidocan = extras.getBoolean("pedidocan");
			tipoped = extras.getBoolean("tipoped");
			itens = extras.getBoolean("itens");
			ingre = extras.getBoolean("ingre");
			valgru = extras.getBoolean("valgru");
			qtdgru = extras.getBoolean("qtdgru");
			caixa = extras.getBoolean("caixa");
			// dataBetween must be present whenever any section runs, because every query
			// concatenates it.
			dataBetween = extras.getString("databetween");
			email = extras.getBoolean("email");
			dataDe = extras.getString("datade");
			dataAte = extras.getString("dataate");

		}

		// Sections run in this fixed order. Each one looks up its views and builds its DAOs before
		// calling its alimenta method, which dereferences both.
		if(prodsaldo){
			llProdSaldoRel = (LinearLayout)findViewById(R.id.llProdSaldoRel);
			lvProdSaldoRel = (ListView)findViewById(R.id.lvProdSaldoRel);

			// Several sections assign the same DAO fields. A later assignment replaces an earlier
			// one with an equivalent object on the same database, so the order of sections does
			// not change results.
			itensPedidoDao = new ItensPedidoDao(new ItensPedidoTD(),
					dataManager.getDatabase());
			produtoDao = new ProdutoDao(new ProdutoTD(),
					dataManager.getDatabase());

			llProdSaldoRel.setVisibility(LinearLayout.VISIBLE);
			alimentaProdSaldo();
		}

		if(pedido){

			// The pedido section sums orders with pedidoDao and refunded item lines with
			// itensPedidoDao.
			llPedidoRel = (LinearLayout)findViewById(R.id.llPedidoRel);
			tvVendasRel = (TextView) findViewById(R.id.tvVendasRel);
			tvVendasCanRel = (TextView) findViewById(R.id.tvVendasCanRel);
			tvDescRel = (TextView) findViewById(R.id.tvDescRel);
			tvAcresRel = (TextView) findViewById(R.id.tvAcresRel);

			pedidoDao = new PedidoDao(new PedidoTD(),dataManager.getDatabase());
			itensPedidoDao = new ItensPedidoDao(new ItensPedidoTD(),dataManager.getDatabase());

			llPedidoRel.setVisibility(LinearLayout.VISIBLE);
			alimentaPedido();
		}

		// The tipoped section needs only pedidoDao, since it splits order totals by order type.
		if(tipoped){
			llTipoPedRel = (LinearLayout)findViewById(R.id.llTipoPedRel);

			tvVendasTipoRel = (TextView) findViewById(R.id.tvVendasTipoRel);
			tvDelivTipoRel = (TextView) findViewById(R.id.tvDelivTipoRel);
			tvGeralTipoRel = (TextView) findViewById(R.id.tvGeralTipoRel);

			llTipoPedRel.setVisibility(LinearLayout.VISIBLE);
			pedidoDao = new PedidoDao(new PedidoTD(),dataManager.getDatabase());
			alimentaTipoPed();
		}

		// The itens section lists every product with the quantity and value sold, computed per row
		// by ProdutoAdapter.
		if(itens){
			llItensRel = (LinearLayout)findViewById(R.id.llItensRel);
			lvItensRel = (ListView)findViewById(R.id.lvItensRel);

			itensPedidoDao = new ItensPedidoDao(new ItensPedidoTD(),
					dataManager.getDatabase());
			produtoDao = new ProdutoDao(new ProdutoTD(),
					dataManager.getDatabase());

			llItensRel.setVisibility(LinearLayout.VISIBLE);
			alimentaItens();
		}

		// The pedidocan section is filled by alimentaItensEst and shown through
		// ProdutoAdapterEstorno.
		if(pedidocan){
			llPedidoCanRel = (LinearLayout)findViewById(R.id.llPedidoCanRel);
			lvPedidoCanRel = (ListView)findViewById(R.id.lvPedidoCanRel);

			itensPedidoDao = new ItensPedidoDao(new ItensPedidoTD(),
					dataManager.getDatabase());
			produtoDao = new ProdutoDao(new ProdutoTD(),
					dataManager.getDatabase());

			llPedidoCanRel.setVisibility(LinearLayout.VISIBLE);
			alimentaItensEst();
		}

		// The ingre section needs item lines to find their ingredient links, plus the ingredient
		// catalogue for the row list.
		if(ingre){
			llIngreRel = (LinearLayout)findViewById(R.id.llIngreRel);
			lvIngreRel = (ListView)findViewById(R.id.lvIngreRel);

			itensPedidoDao = new ItensPedidoDao(new ItensPedidoTD(),
					dataManager.getDatabase());

			ingredientesDao = new IngredientesDao(new IngredientesTD(),dataManager.getDatabase());
			ingreitpedDao = new IngreitpedDao(new IngreitpedTD(),dataManager.getDatabase());

			llIngreRel.setVisibility(LinearLayout.VISIBLE);
			alimentaIngre();
		}

		// valgru and qtdgru share GrupoProdAdapter. The first uses mode 0 (value per group) and
		// the second mode 1 (quantity per group).
		if(valgru){
			llValGruRel = (LinearLayout)findViewById(R.id.llValGruRel);
			lvValGruRel = (ListView)findViewById(R.id.lvValGruRel);

			itensPedidoDao = new ItensPedidoDao(new ItensPedidoTD(),
					dataManager.getDatabase());
			grupoProdDao = new GrupoProdDao(new GrupoProdTD(), dataManager.getDatabase());
			produtoDao = new ProdutoDao(new ProdutoTD(), dataManager.getDatabase());

			llValGruRel.setVisibility(LinearLayout.VISIBLE);
			alimentaValGru();
		}

		if(qtdgru){
			llQtdGruRel = (LinearLayout)findViewById(R.id.llQtdGruRel);
			lvQtdGruRel = (ListView)findViewById(R.id.lvQtdGruRel);

			itensPedidoDao = new ItensPedidoDao(new ItensPedidoTD(),
					dataManager.getDatabase());
			grupoProdDao = new GrupoProdDao(new GrupoProdTD(), dataManager.getDatabase());
			produtoDao = new ProdutoDao(new ProdutoTD(), dataManager.getDatabase());

			llQtdGruRel.setVisibility(LinearLayout.VISIBLE);
			alimentaQtdGru();
		}

		// The caixa section needs caixaDao for movements and pagCaixaDao for the payments split
		// inside calculaDinheiroCartao.
		if(caixa){
			llCaixaRel = (LinearLayout)findViewById(R.id.llCaixaRel);
			lvCaixaRel = (ListView)findViewById(R.id.lvCaixaRel);

			tvCredCaixaRel = (TextView) findViewById(R.id.tvCredCaixaRel);
			tvDebCaixaRel = (TextView) findViewById(R.id.tvDebCaixaRel);
			tvAbCaixaRel = (TextView) findViewById(R.id.tvAbCaixaRel);
			tvSaldoCaixaRel = (TextView) findViewById(R.id.tvSaldoCaixaRel);
			tvDinhCaixaRel = (TextView) findViewById(R.id.tvDinhCaixaRel);
			tvSupCaixaRel = (TextView) findViewById(R.id.tvSupCaixaRel);
			tvSangCaixaRel = (TextView) findViewById(R.id.tvSangCaixaRel);

			caixaDao = new CaixaDao(new CaixaTD(),
					dataManager.getDatabase());
			pagCaixaDao = new PagCaixaDao(new PagCaixaTD(),
			dataManager.getDatabase());

			llCaixaRel.setVisibility(LinearLayout.VISIBLE);
			alimentaCaixa();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item has no explicit id, so onOptionsItemSelected recognises it by the title "pdf".
		// The two strings must stay equal.
		menu.add("pdf")
				.setIcon(R.drawable.ic_email)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true only for the home button. Every other item returns the superclass result.
		boolean handled = true;
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		} else {

			// Matches the title given in onCreateOptionsMenu.
			if (item.getTitle().equals("pdf")) {
				// email is set just before the test, so every tap on the item builds the PDF and
				// then starts the email step.
				email=true;
				if(email) {
					gerapdf();
				}
			}

			// Runs for every non-home item, including after gerapdf has finished.
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
	private void alimentaProdSaldo() {
		// A correlated subquery reads each item's parent order status. An item line is kept when
		// its order has statusped 2, its dataitped satisfies dataBetween and its statusitped is 1.
		// The result is stored for ProdutoSaldoAdapter and gerapdf.
		listItensPedSaldo = itensPedidoDao.getAllbyClause("(select statusped from pedido where pedido.codped = itenspedido.codped) = 2 and dataitped " + dataBetween + " and statusitped = 1", null, null, null, null);
		// All products are listed, including unsold ones. The sold count per product is summed
		// later from listItensPedSaldo.
		listProdutoSaldo = produtoDao.getAll();
		ProdutoSaldoAdapter produtoSaldoAdapter = new ProdutoSaldoAdapter(listProdutoSaldo);
		lvProdSaldoRel.setAdapter(produtoSaldoAdapter);
		Utility.setListViewHeightBasedOnChildren(lvProdSaldoRel);
	}
	/**
	 * Order totals cover the paid orders (statusped 2) dated in the range, while the refunded
	 * total is summed from item lines. Example: orders of 30.00 and 20.00 with discounts 2.00 and
	 * 0 show sales 50.00 and discount 2.00. Each summed getter must be non-null, because the boxed
	 * Double addition unboxes it.
	 */
	public void alimentaPedido(){
		// Order totals use the order date dataped, while the refunded total below filters item
		// lines by their own dataitped.
		String sql = "dataped " + dataBetween + " AND STATUSPED = 2";
		// Item lines with STATUSITPED 2 are counted when their parent order has status 2 or 3.
		// Refunds can therefore come from orders whose totals are not in the sales sum.
		String sqlcan = "dataitped " + dataBetween + " AND STATUSITPED = 2 AND " +
				"((SELECT STATUSPED FROM PEDIDO WHERE CODPED = ITENSPEDIDO.CODPED) = 2 OR (SELECT STATUSPED FROM PEDIDO WHERE CODPED = ITENSPEDIDO.CODPED) = 3)";
		List<Pedido> pedidoList = pedidoDao.getAllbyClause(sql, null, null, null, null);
		List<ItensPedido> itensPedidoCanList = itensPedidoDao.getAllbyClause(sqlcan, null, null, null, null);

		// The sums start at 0.0, so an empty result shows zero amounts rather than failing.
		Double pedido = 0.0;
		Double pedidocan = 0.0;
		Double desconto = 0.0;
		Double acrescimo = 0.0;

		for(Pedido p : pedidoList){
			pedido = pedido + p.getTotalped();
			desconto = desconto + p.getDescontoped();
			acrescimo = acrescimo + p.getVlracresped();
		}
		for(ItensPedido p : itensPedidoCanList){
			pedidocan = pedidocan + p.getTotalitped();
		}
		// Values are formatted once here, and gerapdf reuses this formatted text.
		tvVendasRel.setText(NewMG.doubleParaStringTextMoney(this, pedido));
		tvVendasCanRel.setText(NewMG.doubleParaStringTextMoney(this, pedidocan));
		tvDescRel.setText(NewMG.doubleParaStringTextMoney(this, desconto));
		tvAcresRel.setText(NewMG.doubleParaStringTextMoney(this, acrescimo));
	}
	private void alimentaTipoPed(){

		String sql = "dataped " + dataBetween + " AND STATUSPED = 2";
		List<Pedido> pedidoList = pedidoDao.getAllbyClause(sql, null, null, null, null);

		Double vendas = 0.0;
		Double delivery = 0.0;

		for(Pedido p : pedidoList){
			// Integer.equals compares by value, so only type 1 goes into vendas and any other type
			// into delivery. A null tipoped throws here. Example: orders of type 1 for 30.00, type
			// 2 for 20.00 and type 3 for 5.00 give vendas 30.00, delivery 25.00 and geral 55.00.
			if(p.getTipoped().equals(1)){
				vendas = vendas + p.getTotalped();
			} else {
				delivery = delivery + p.getTotalped();
			}
		}
		Double geral =  vendas + delivery;
		tvVendasTipoRel.setText(NewMG.doubleParaStringTextMoney(this, vendas));
		tvDelivTipoRel.setText(NewMG.doubleParaStringTextMoney(this, delivery));
		tvGeralTipoRel.setText(NewMG.doubleParaStringTextMoney(this, geral));
	}
	private void alimentaItens(){

		// Uses the same sold-item clause as alimentaProdSaldo.
		listItensPed = itensPedidoDao.getAllbyClause("(select statusped from pedido where pedido.codped = itenspedido.codped) = 2 and dataitped " + dataBetween + " and statusitped = 1", null, null, null, null);
		listProduto = produtoDao.getAll();
		// ProdutoAdapter reads listItensPed when each row is drawn, so the field must be assigned
		// before the adapter is bound, as it is here.
		ProdutoAdapter itensPedAdapter = new ProdutoAdapter(listProduto);
		lvItensRel.setAdapter(itensPedAdapter);
		Utility.setListViewHeightBasedOnChildren(lvItensRel);
	}

	private void alimentaItensEst(){

		// Uses the same refund clause as alimentaPedido, so this list's values add up to the
		// refunded total shown there.
		String sqlcan = "dataitped " + dataBetween + " AND STATUSITPED = 2 AND " +
				"((SELECT STATUSPED FROM PEDIDO WHERE CODPED = ITENSPEDIDO.CODPED) = 2 OR (SELECT STATUSPED FROM PEDIDO WHERE CODPED = ITENSPEDIDO.CODPED) = 3)";
		// Kept in a field because ProdutoAdapterEstorno and gerapdf both aggregate it per product.
		listItensPedEstorno = itensPedidoDao.getAllbyClause(sqlcan, null, null, null, null);
		listProduto = produtoDao.getAll();
		ProdutoAdapterEstorno itensPedEstAdapter = new ProdutoAdapterEstorno(listProduto);
		lvPedidoCanRel.setAdapter(itensPedEstAdapter);
		Utility.setListViewHeightBasedOnChildren(lvPedidoCanRel);
	}

	private void alimentaIngre(){

		listItensPed = itensPedidoDao.getAllbyClause("(select statusped from pedido where pedido.codped = itenspedido.codped) = 2 and dataitped " + dataBetween + " and statusitped = 1", null, null, null, null);

		// Runs one query per sold item line, matching on coditped, and gathers every link into one
		// list. With no sold items the list stays empty and every ingredient shows 0.
		listIngreItPed = new ArrayList<Ingreitped>();
		for(ItensPedido ip : listItensPed){
			listIngreItPed.addAll(ingreitpedDao.getAllbyClause("coditped = " + ip.getCoditped(), null, null, null, null));
		}

		// The whole ingredient catalogue becomes the row list. Per-ingredient sums come from
		// listIngreItPed in IngreAdapter.
		listIngre = ingredientesDao.getAll();
		IngreAdapter ingreAdapter = new IngreAdapter(listIngre);
		lvIngreRel.setAdapter(ingreAdapter);
		Utility.setListViewHeightBasedOnChildren(lvIngreRel);
	}

	private void alimentaValGru(){
		listItensPed = itensPedidoDao.getAllbyClause("(select statusped from pedido where pedido.codped = itenspedido.codped) = 2 and dataitped " + dataBetween + " and statusitped = 1", null, null, null, null);

		// Reset here but overwritten by the adapter with each group's products when that group's
		// row is drawn.
		listProdutoForGru = new ArrayList<Produto>();
		listGruProd = grupoProdDao.getAll();

		// The grand total of sold item values is passed to the adapter so that each group's share
		// can be computed. Example: items of 30.00 and 20.00 give a total of 50.00. A group
		// holding the 30.00 product then shows 30.00 and passes 30.00 with 50.00 to
		// calculaPorcentagemTextMoney.
		Double total = 0.0;
		for (ItensPedido ip : listItensPed) {
			total = total + ip.getTotalitped();
		}
		GrupoProdAdapter grupoAdapter = new GrupoProdAdapter(listGruProd , 0 , total );
		lvValGruRel.setAdapter(grupoAdapter);
		Utility.setListViewHeightBasedOnChildren(lvValGruRel);
	}

	private void alimentaQtdGru(){
		listItensPed = itensPedidoDao.getAllbyClause("(select statusped from pedido where pedido.codped = itenspedido.codped) = 2 and dataitped " + dataBetween + " and statusitped = 1", null, null, null, null);

		listProdutoForGru = new ArrayList<Produto>();
		listGruProd = grupoProdDao.getAll();

		// Quantities are summed as Integer and then converted with Double.valueOf, because the
		// adapter's total parameter is a Double.
		Integer total = 0;
		for (ItensPedido ip : listItensPed) {
			total = total + ip.getQtdeitped();
		}
		GrupoProdAdapter grupoAdapter = new GrupoProdAdapter(listGruProd , 1 , Double.valueOf( total) );
		lvQtdGruRel.setAdapter(grupoAdapter);
		Utility.setListViewHeightBasedOnChildren(lvQtdGruRel);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only logs the callback. No request result is acted on.
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
	}
	private void alimentaCaixa(){
		// Movements of type 41 are left out of the listed rows. The totals below are unaffected,
		// since calculaDinheiroCartao only counts movements whose type equals the one passed in.
		listCaixa = caixaDao.getAllbyClause("tipomovcaixa <> 41 and datamovcaixa "
				+ dataBetween,  null, null,
				null, null);

		// Each call re-runs the movement and payment queries. Only type 1 movements are split by
		// payment type (0, 1, 2). The calls with types 10 and 0 sum whole movement values, and
		// their first argument is ignored.
		Double vlrDin = calculaDinheiroCartao(0,1);
		Double vlrCred = calculaDinheiroCartao(1,1);
		Double vlrDeb = calculaDinheiroCartao(2,1);
		Double vlrSupl = calculaDinheiroCartao(0, 10);
		Double vlrSang = calculaDinheiroCartao(0, 0);



		// Sums valormovcaixa of type 40 movements directly in SQL rather than through
		// calculaDinheiroCartao.
		Double vlrAb = caixaDao.executaQueryDouble("SELECT sum(valormovcaixa)" +
				" FROM CAIXA WHERE tipomovcaixa = 40 and datamovcaixa " + dataBetween);


		tvDinhCaixaRel.setText(NewMG.doubleParaStringTextMoney(this, vlrDin));
		tvCredCaixaRel.setText(NewMG.doubleParaStringTextMoney(this, vlrCred));
		tvDebCaixaRel.setText(NewMG.doubleParaStringTextMoney(this, vlrDeb));
		tvAbCaixaRel.setText(NewMG.doubleParaStringTextMoney(this, vlrAb));
		tvSangCaixaRel.setText(NewMG.doubleParaStringTextMoney(this, vlrSang));
		tvSupCaixaRel.setText(NewMG.doubleParaStringTextMoney(this, vlrSupl));
		// Example: dinheiro 15.00, crédito 10.00, débito 0, aberturas 100.00, suplemento 0 and
		// sangria 5.00 give 15 + 10 + 0 + 100 + 0 - 5 = 120.00.
		tvSaldoCaixaRel.setText(NewMG.doubleParaStringTextMoney(
				this, vlrDin + vlrCred + vlrDeb + vlrAb + vlrSupl - vlrSang));



		CaixaRelAdapter caixaRelAdapter = new CaixaRelAdapter(listCaixa);
		lvCaixaRel.setAdapter(caixaRelAdapter);
		Utility.setListViewHeightBasedOnChildren(lvCaixaRel);
	}
	/**
	 * Always opens MainActivity and finishes this screen instead of returning to the previous one.
	 * The home button routes here too.
	 */
	@Override
	public void onBackPressed() {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void gerapdf() {

		// This line is printed before every section and before the footer.
		String separador = "----------------------------------------------------------------------------------------------------------------------------------";
		// The file path is the external storage root plus "/Download/" plus the name. enviarEmail
		// rebuilds the same path, so both must change together.
		File sd = Environment.getExternalStorageDirectory();
		// The name is based on the current time formatted by NewMG.dataHoraTraco. It is stored in
		// the field so enviarEmail can attach the same file.
		nomeArquivo = "relatorio_"+ NewMG.dataHoraTraco(new Date());
		String caminhoPdf = "/Download/"+nomeArquivo+".pdf";
		File arquivoPdf = new File(sd, caminhoPdf);

		Document document = new Document();

		try {
			// FileOutputStream throws FileNotFoundException if the file cannot be created, and
			// that is caught below. The writer must be attached before open so that added content
			// is written to the file.
			PdfWriter.getInstance(document, new FileOutputStream(arquivoPdf));
			document.open();
			Paragraph paragraph = new Paragraph(getString(R.string.relatorio));
			paragraph.setAlignment(Element.ALIGN_CENTER);
			document.add(paragraph);

			// dataDe and dataAte are printed exactly as received in the extras.
			Paragraph paragraph2 = new Paragraph(getString(R.string.de) + dataDe);
			document.add(paragraph2);

			Paragraph paragraph3 = new Paragraph(getString(R.string.ate) + dataAte);
			document.add(paragraph3);



		if(prodsaldo) {
			// Four columns: description, entry count, sold count and balance. setHeaderRows(1)
			// makes iText repeat the first row on each new page.
			PdfPTable table = new PdfPTable(4);
			PdfPCell c1 = new PdfPCell(new Phrase(getString(R.string.descricao)));
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(c1);

			c1 = new PdfPCell(new Phrase(getString(R.string.entrada)));
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(c1);

			c1 = new PdfPCell(new Phrase(getString(R.string.ven)));
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(c1);

			c1 = new PdfPCell(new Phrase(getString(R.string.saldo)));
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(c1);
			table.setHeaderRows(1);



			// The table object already exists but is added only after the separator and title, so
			// the page reads separator, title, blank line, then the table.
			document.add(new Paragraph(separador));
			Paragraph p = new Paragraph(getString(R.string.itens));
			p.setAlignment(Element.ALIGN_CENTER);
			document.add(p);
			Paragraph p1 = new Paragraph(" ");
			p1.setAlignment(Element.ALIGN_CENTER);
			document.add(p1);

			// The sold count is summed per product over listItensPedSaldo, as in
			// ProdutoSaldoAdapter. Example: entrada 10 and item lines of 3 and 2 give sold 5 and
			// balance 5.
			for (Produto pdt : listProdutoSaldo) {
				Integer qtdItem = 0;
				for (ItensPedido itp : listItensPedSaldo) {
					if (itp.getCodprod().equals(pdt.getCodprod())) {
						qtdItem = qtdItem + itp.getQtdeitped();
					}
				}

				table.addCell(pdt.getDescrprod());

				c1 = new PdfPCell(new Phrase(pdt.getEntradaprod().toString()));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);

				c1 = new PdfPCell(new Phrase(qtdItem.toString()));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);

				// The balance is entrada minus sold with no lower bound, so it becomes negative
				// when more were sold than entered.
				c1 = new PdfPCell(new Phrase("" + (pdt.getEntradaprod() - qtdItem)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);

			}
			document.add(table);

		}

		// Copies the formatted text from the TextViews filled by alimentaPedido, so the PDF
		// matches the screen. The two borderless columns hold the label on the left and the value
		// on the right.
		if(pedido) {
			document.add(new Paragraph(separador));
			PdfPTable table = new PdfPTable(2);
			Paragraph p = new Paragraph(getString(R.string.pedidos));
			p.setAlignment(Element.ALIGN_CENTER);
			document.add(p);
			Paragraph p1 = new Paragraph(" ");
			p1.setAlignment(Element.ALIGN_CENTER);
			document.add(p1);

			PdfPCell c2 = new PdfPCell(new Phrase(getString(R.string.vendas)));
			c2.setHorizontalAlignment(Element.ALIGN_LEFT);
			c2.setBorder(Rectangle.NO_BORDER);
			table.addCell(c2);
			c2 = new PdfPCell(new Phrase(tvVendasRel.getText().toString()));
			c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c2.setBorder(Rectangle.NO_BORDER);
			table.addCell(c2);

			c2 = new PdfPCell(new Phrase(getString(R.string.itensestornados)));
			c2.setHorizontalAlignment(Element.ALIGN_LEFT);
			c2.setBorder(Rectangle.NO_BORDER);
			table.addCell(c2);
			c2 = new PdfPCell(new Phrase(tvVendasCanRel.getText().toString()));
			c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c2.setBorder(Rectangle.NO_BORDER);
			table.addCell(c2);

			c2 = new PdfPCell(new Phrase(getString(R.string.descontosp)));
			c2.setHorizontalAlignment(Element.ALIGN_LEFT);
			c2.setBorder(Rectangle.NO_BORDER);
			table.addCell(c2);
			c2 = new PdfPCell(new Phrase(tvDescRel.getText().toString()));
			c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c2.setBorder(Rectangle.NO_BORDER);
			table.addCell(c2);

			c2 = new PdfPCell(new Phrase(getString(R.string.acrescimo)));
			c2.setHorizontalAlignment(Element.ALIGN_LEFT);
			c2.setBorder(Rectangle.NO_BORDER);
			table.addCell(c2);
			c2 = new PdfPCell(new Phrase(tvAcresRel.getText().toString()));
			c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c2.setBorder(Rectangle.NO_BORDER);
			table.addCell(c2);
			document.add(table);
		}

		// Uses the same label and value layout, reading the text set by alimentaTipoPed.
		if(tipoped) {
			document.add(new Paragraph(separador));
			PdfPTable table = new PdfPTable(2);
			Paragraph p = new Paragraph(getString(R.string.tipoped));
			p.setAlignment(Element.ALIGN_CENTER);
			document.add(p);
			Paragraph p1 = new Paragraph(" ");
			p1.setAlignment(Element.ALIGN_CENTER);
			document.add(p1);

			PdfPCell c2 = new PdfPCell(new Phrase(getString(R.string.vendas)));
			c2.setHorizontalAlignment(Element.ALIGN_LEFT);
			c2.setBorder(Rectangle.NO_BORDER);
			table.addCell(c2);
			c2 = new PdfPCell(new Phrase(tvVendasTipoRel.getText().toString()));
			c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c2.setBorder(Rectangle.NO_BORDER);
			table.addCell(c2);

			c2 = new PdfPCell(new Phrase(getString(R.string.title_activity_delivery)));
			c2.setHorizontalAlignment(Element.ALIGN_LEFT);
			c2.setBorder(Rectangle.NO_BORDER);
			table.addCell(c2);
			c2 = new PdfPCell(new Phrase(tvDelivTipoRel.getText().toString()));
			c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c2.setBorder(Rectangle.NO_BORDER);
			table.addCell(c2);

			c2 = new PdfPCell(new Phrase(getString(R.string.geral)));
			c2.setHorizontalAlignment(Element.ALIGN_LEFT);
			c2.setBorder(Rectangle.NO_BORDER);
			table.addCell(c2);
			c2 = new PdfPCell(new Phrase(tvGeralTipoRel.getText().toString()));
			c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c2.setBorder(Rectangle.NO_BORDER);
			table.addCell(c2);
			document.add(table);
		}

			// Every product gets a row, and unsold ones show 0 and a zero amount. Example: item
			// lines of 2 units for 10.00 and 1 unit for 5.00 on one product give quantity 3 and
			// value 15.00.
			if(itens) {
				PdfPTable table = new PdfPTable(3);
				PdfPCell c1 = new PdfPCell(new Phrase(getString(R.string.descricao)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);

				c1 = new PdfPCell(new Phrase(getString(R.string.qtd)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);

				c1 = new PdfPCell(new Phrase(getString(R.string.valor)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);
				table.setHeaderRows(1);

				document.add(new Paragraph(separador));
				Paragraph p = new Paragraph(getString(R.string.itens));
				p.setAlignment(Element.ALIGN_CENTER);
				document.add(p);
				Paragraph p1 = new Paragraph(" ");
				p1.setAlignment(Element.ALIGN_CENTER);
				document.add(p1);

				for (Produto pdt : listProduto) {
					Double totalItem = 0.0;
					Integer qtdItem = 0;
					for (ItensPedido itp : listItensPed) {
						if (itp.getCodprod().equals(pdt.getCodprod())) {
							qtdItem = qtdItem + itp.getQtdeitped();
							totalItem = totalItem + itp.getTotalitped();
						}
					}

					table.addCell(pdt.getDescrprod());

					c1 = new PdfPCell(new Phrase(qtdItem.toString()));
					c1.setHorizontalAlignment(Element.ALIGN_CENTER);
					table.addCell(c1);

					c1 = new PdfPCell(new Phrase(NewMG.doubleParaStringTextMoney(this, totalItem)));
					c1.setHorizontalAlignment(Element.ALIGN_CENTER);
					table.addCell(c1);
				}
				document.add(table);
			}
			// The same layout as the itens table, aggregated over the refunded item lines in
			// listItensPedEstorno.
			if(pedidocan) {
				PdfPTable table = new PdfPTable(3);
				PdfPCell c1 = new PdfPCell(new Phrase(getString(R.string.descricao)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);

				c1 = new PdfPCell(new Phrase(getString(R.string.qtd)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);

				c1 = new PdfPCell(new Phrase(getString(R.string.valor)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);
				table.setHeaderRows(1);

				document.add(new Paragraph(separador));
				Paragraph p = new Paragraph(getString(R.string.itensestornados));
				p.setAlignment(Element.ALIGN_CENTER);
				document.add(p);
				Paragraph p1 = new Paragraph(" ");
				p1.setAlignment(Element.ALIGN_CENTER);
				document.add(p1);

				for (Produto pdt : listProduto) {
					Double totalItem = 0.0;
					Integer qtdItem = 0;
					for (ItensPedido itp : listItensPedEstorno) {
						if (itp.getCodprod().equals(pdt.getCodprod())) {
							qtdItem = qtdItem + itp.getQtdeitped();
							totalItem = totalItem + itp.getTotalitped();
						}
					}

					table.addCell(pdt.getDescrprod());

					c1 = new PdfPCell(new Phrase(qtdItem.toString()));
					c1.setHorizontalAlignment(Element.ALIGN_CENTER);
					table.addCell(c1);

					c1 = new PdfPCell(new Phrase(NewMG.doubleParaStringTextMoney(this, totalItem)));
					c1.setHorizontalAlignment(Element.ALIGN_CENTER);
					table.addCell(c1);
				}
				document.add(table);
			}
			// Only links with tipoIngre 1 are counted, matching IngreAdapter, so the PDF and the
			// screen agree.
			if(ingre) {
				PdfPTable table = new PdfPTable(3);
				PdfPCell c1 = new PdfPCell(new Phrase(getString(R.string.descricao)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);

				c1 = new PdfPCell(new Phrase(getString(R.string.qtd)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);

				c1 = new PdfPCell(new Phrase(getString(R.string.valor)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);
				table.setHeaderRows(1);

				document.add(new Paragraph(separador));
				Paragraph p = new Paragraph(getString(R.string.ingredientes));
				p.setAlignment(Element.ALIGN_CENTER);
				document.add(p);
				Paragraph p1 = new Paragraph(" ");
				p1.setAlignment(Element.ALIGN_CENTER);
				document.add(p1);

				for (Ingredientes ing : listIngre) {
					Double totalItem = 0.0;
					Integer qtdItem = 0;

					for (Ingreitped itPed : listIngreItPed) {
						if (itPed.getCodingre().equals(ing.getCodingre()) && itPed.getTipoIngre().equals(1)) {
							qtdItem = qtdItem + itPed.getQtdIngre();
							totalItem = totalItem + itPed.getValoringreit();
						}
					}

					table.addCell(ing.getDescingre());

					c1 = new PdfPCell(new Phrase(qtdItem.toString()));
					c1.setHorizontalAlignment(Element.ALIGN_CENTER);
					table.addCell(c1);

					c1 = new PdfPCell(new Phrase(NewMG.doubleParaStringTextMoney(this, totalItem)));
					c1.setHorizontalAlignment(Element.ALIGN_CENTER);
					table.addCell(c1);
				}
				document.add(table);
			}
			if(valgru) {

				// Recomputes the grand total from listItensPed the same way alimentaValGru does,
				// so the percentages match the screen.
				Double total = 0.0;
				for (ItensPedido ip : listItensPed) {
					total = total + ip.getTotalitped();
				}

				PdfPTable table = new PdfPTable(3);
				PdfPCell c1 = new PdfPCell(new Phrase(getString(R.string.descricao)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);

				c1 = new PdfPCell(new Phrase(getString(R.string.valor)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);

				c1 = new PdfPCell(new Phrase(getString(R.string.porcentagem)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);
				table.setHeaderRows(1);

				document.add(new Paragraph(separador));
				Paragraph p = new Paragraph(getString(R.string.valporgrupo));
				p.setAlignment(Element.ALIGN_CENTER);
				document.add(p);
				Paragraph p1 = new Paragraph(" ");
				p1.setAlignment(Element.ALIGN_CENTER);
				document.add(p1);

				for (GrupoProd grProd : listGruProd) {
					Double totalItem = 0.0;
					// Queries the products of each group again and checks every sold item against
					// each of them. An item counts toward a group only when its product is in that
					// group.
					listProdutoForGru = produtoDao.getAllbyClause("codgrupo = " + grProd.getCodgrupo(), null, null, null, null);
					for (ItensPedido it : listItensPed) {
						for (Produto pd : listProdutoForGru) {
							if (it.getCodprod().equals(pd.getCodprod())) {
								totalItem = totalItem + it.getTotalitped();
							}
						}
					}

					table.addCell(grProd.getDescgrupo());

					c1 = new PdfPCell(new Phrase(NewMG.doubleParaStringTextMoney(this, totalItem)));
					c1.setHorizontalAlignment(Element.ALIGN_CENTER);
					table.addCell(c1);

					// The group's summed value and the grand total are passed to
					// calculaPorcentagemTextMoney for the third column.
					c1 = new PdfPCell(new Phrase(NewMG.calculaPorcentagemTextMoney(totalItem, total)));
					c1.setHorizontalAlignment(Element.ALIGN_CENTER);
					table.addCell(c1);
				}
				document.add(table);
			}
			if(qtdgru) {

				// Held as Double because calculaPorcentagemTextMoney takes Doubles. The per-group
				// count is printed through intValue, so no ".0" appears.
				Double total = 0.0;
				for (ItensPedido ip : listItensPed) {
					total = total + ip.getQtdeitped();
				}

				PdfPTable table = new PdfPTable(3);
				PdfPCell c1 = new PdfPCell(new Phrase(getString(R.string.descricao)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);

				c1 = new PdfPCell(new Phrase(getString(R.string.qtd)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);

				c1 = new PdfPCell(new Phrase(getString(R.string.porcentagem)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);
				table.setHeaderRows(1);

				document.add(new Paragraph(separador));
				Paragraph p = new Paragraph(getString(R.string.qtdporgrupo));
				p.setAlignment(Element.ALIGN_CENTER);
				document.add(p);
				Paragraph p1 = new Paragraph(" ");
				p1.setAlignment(Element.ALIGN_CENTER);
				document.add(p1);

				for (GrupoProd grProd : listGruProd) {
					Double totalQtdItem = 0.0;
					listProdutoForGru = produtoDao.getAllbyClause("codgrupo = " + grProd.getCodgrupo(), null, null, null, null);
					for (ItensPedido it : listItensPed) {
						for (Produto pd : listProdutoForGru) {
							if (it.getCodprod().equals(pd.getCodprod())) {
								totalQtdItem = totalQtdItem + it.getQtdeitped();
							}
						}
					}

					table.addCell(grProd.getDescgrupo());

					c1 = new PdfPCell(new Phrase("" + totalQtdItem.intValue()));
					c1.setHorizontalAlignment(Element.ALIGN_CENTER);
					table.addCell(c1);

					c1 = new PdfPCell(new Phrase(NewMG.calculaPorcentagemTextMoney(totalQtdItem, total)));
					c1.setHorizontalAlignment(Element.ALIGN_CENTER);
					table.addCell(c1);
				}
				document.add(table);
			}
			// Columns are time, description and value, one row per movement in listCaixa, followed
			// by a separate totals table.
			if(caixa) {
				PdfPTable table = new PdfPTable(3);
				PdfPCell c1 = new PdfPCell(new Phrase(getString(R.string.hora)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);

				c1 = new PdfPCell(new Phrase(getString(R.string.descricao)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);

				c1 = new PdfPCell(new Phrase(getString(R.string.valor)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);
				table.setHeaderRows(1);

				document.add(new Paragraph(separador));
				Paragraph p = new Paragraph(getString(R.string.caixa));
				p.setAlignment(Element.ALIGN_CENTER);
				document.add(p);
				Paragraph p1 = new Paragraph(" ");
				p1.setAlignment(Element.ALIGN_CENTER);
				document.add(p1);

				for (Caixa dao : listCaixa) {
					table.addCell(NewMG.pegaHoraData(dao.getDatamovcaixa()));
					c1 = new PdfPCell(new Phrase(dao.getDescrimovcaixa()));
					c1.setHorizontalAlignment(Element.ALIGN_CENTER);
					table.addCell(c1);
					// Movements of type 0 are printed with a leading minus sign, as in
					// CaixaRelAdapter. The stored value itself is not negated.
					if(dao.getTipomovcaixa().equals(0)){
						c1 = new PdfPCell(new Phrase("-" + NewMG.doubleParaStringTextMoney(this, dao.getValormovcaixa())));
					} else {
						c1 = new PdfPCell(new Phrase(NewMG.doubleParaStringTextMoney(this, dao.getValormovcaixa())));
					}
					c1.setHorizontalAlignment(Element.ALIGN_CENTER);
					table.addCell(c1);
				}

				// Unlike the pedido sections, these totals are recomputed by querying again rather
				// than read back from the caixa TextViews.
				Double vlrDin = calculaDinheiroCartao(0,1);
				Double vlrCred = calculaDinheiroCartao(1,1);
				Double vlrDeb = calculaDinheiroCartao(2,1);
				Double vlrSupl = calculaDinheiroCartao(0, 10);
				Double vlrSang = calculaDinheiroCartao(0, 0);

				Double vlrAb = caixaDao.executaQueryDouble("SELECT sum(valormovcaixa)" +
						" FROM CAIXA WHERE tipomovcaixa = 40 and datamovcaixa " + dataBetween);

				// The movement table is added before the totals table so that the totals follow
				// the rows.
				document.add(table);

				PdfPTable table2 = new PdfPTable(2);
				PdfPCell c2 = new PdfPCell(new Phrase(getString(R.string.dinheiro)));
				c2.setHorizontalAlignment(Element.ALIGN_LEFT);
				c2.setBorder(Rectangle.NO_BORDER);
				table2.addCell(c2);
				c2 = new PdfPCell(new Phrase(NewMG.doubleParaStringTextMoney(this, vlrDin)));
				c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				c2.setBorder(Rectangle.NO_BORDER);
				table2.addCell(c2);

				c2 = new PdfPCell(new Phrase(getString(R.string.credito)));
				c2.setHorizontalAlignment(Element.ALIGN_LEFT);
				c2.setBorder(Rectangle.NO_BORDER);
				table2.addCell(c2);
				c2 = new PdfPCell(new Phrase(NewMG.doubleParaStringTextMoney(this, vlrCred)));
				c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				c2.setBorder(Rectangle.NO_BORDER);
				table2.addCell(c2);

				c2 = new PdfPCell(new Phrase(getString(R.string.debito)));
				c2.setHorizontalAlignment(Element.ALIGN_LEFT);
				c2.setBorder(Rectangle.NO_BORDER);
				table2.addCell(c2);
				c2 = new PdfPCell(new Phrase(NewMG.doubleParaStringTextMoney(this, vlrDeb)));
				c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				c2.setBorder(Rectangle.NO_BORDER);
				table2.addCell(c2);

				c2 = new PdfPCell(new Phrase(getString(R.string.suplementop)));
				c2.setHorizontalAlignment(Element.ALIGN_LEFT);
				c2.setBorder(Rectangle.NO_BORDER);
				table2.addCell(c2);
				c2 = new PdfPCell(new Phrase(NewMG.doubleParaStringTextMoney(this, vlrSupl)));
				c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				c2.setBorder(Rectangle.NO_BORDER);
				table2.addCell(c2);

				c2 = new PdfPCell(new Phrase(getString(R.string.sangriap)));
				c2.setHorizontalAlignment(Element.ALIGN_LEFT);
				c2.setBorder(Rectangle.NO_BORDER);
				table2.addCell(c2);
				c2 = new PdfPCell(new Phrase(NewMG.doubleParaStringTextMoney(this, vlrSang)));
				c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				c2.setBorder(Rectangle.NO_BORDER);
				table2.addCell(c2);

				c2 = new PdfPCell(new Phrase(getString(R.string.aberturas)));
				c2.setHorizontalAlignment(Element.ALIGN_LEFT);
				c2.setBorder(Rectangle.NO_BORDER);
				table2.addCell(c2);
				c2 = new PdfPCell(new Phrase(NewMG.doubleParaStringTextMoney(this, vlrAb)));
				c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				c2.setBorder(Rectangle.NO_BORDER);
				table2.addCell(c2);

				c2 = new PdfPCell(new Phrase(getString(R.string.saldo)));
				c2.setHorizontalAlignment(Element.ALIGN_LEFT);
				c2.setBorder(Rectangle.NO_BORDER);
				table2.addCell(c2);
				// Uses the same balance formula as alimentaCaixa.
				c2 = new PdfPCell(new Phrase(NewMG.doubleParaStringTextMoney(
						this, vlrDin + vlrCred + vlrDeb + vlrAb + vlrSupl - vlrSang)));
				c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				c2.setBorder(Rectangle.NO_BORDER);
				table2.addCell(c2);
				document.add(table2);
			}

		document.add(new Paragraph(separador));

		// The footer is a right-aligned timestamp of the moment the PDF was written.
		Paragraph p = new Paragraph(NewMG.dataHoraTraco(new Date()));
		p.setAlignment(Element.ALIGN_RIGHT);
		document.add(p);
		// The document is closed before enviarEmail so the file is complete when the send intent
		// references it.
		document.close();
		enviarEmail();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Sums amounts for one movement type over the movements matching dataBetween. For type 1 it
	 * adds the payments whose tipopag equals tipoPag. For any other type it adds the whole
	 * movement value and ignores tipoPag. Example: a type 1 movement paid 15.00 with tipopag 0 and
	 * 10.00 with tipopag 1, plus a type 0 movement of 5.00, gives (0,1) = 15.00, (1,1) = 10.00 and
	 * (0,0) = 5.00.
	 */
	public Double calculaDinheiroCartao(Integer tipoPag, Integer tipoMov) {
		Double total = 0.0;
			// Loads every movement in the range regardless of type. The type is filtered in the
			// loop.
			List<Caixa> listCaixaAtu = caixaDao.getAllbyClause("datamovcaixa "
					+ dataBetween,  null, null,
					null, null);

			for (Caixa c : listCaixaAtu) {
				// The payments of each movement are queried before its type is checked, so one
				// query runs per movement.
				List<PagCaixa> listPagCai = pagCaixaDao.getAllbyClause("codmovcaixa = " + c.getCodmovcaixa(), null, null, null, null);
				if (c.getTipomovcaixa().equals(tipoMov)) {
					if (tipoMov.equals(1)) {
						for (PagCaixa pagCaixa : listPagCai) {
							if (pagCaixa.getTipopag().equals(tipoPag)) {
								total = total + pagCaixa.getVlrpag();
							}

						}
					} else {
						total = total + c.getValormovcaixa();
					}
				}
			}
		return total;
	}

	/**
	 * Draws one row per cash movement from the list passed in, which is listCaixa.
	 */
	public class CaixaRelAdapter extends BaseAdapter {
		private List<Caixa> lista;

		public CaixaRelAdapter(List<Caixa> lista) {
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
			final Caixa dao = lista.get(position);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.item_mov_caixa, null);
			TextView tvData = (TextView) view.findViewById(R.id.tvDataMov);
			TextView tvDesc = (TextView) view.findViewById(R.id.tvDescMov);
			TextView tvValor = (TextView) view.findViewById(R.id.tvValorMov);
			tvData.setText(NewMG.pegaHoraData(dao.getDatamovcaixa()));
			tvDesc.setText(dao.getDescrimovcaixa());
			tvValor.setText(NewMG.doubleParaStringTextMoney(RelatorioActivity.this, dao.getValormovcaixa()));
			// For type 0 the value text set just above is replaced with the same amount prefixed
			// by a minus sign.
			if(dao.getTipomovcaixa().equals(0)) {
				tvValor.setText("-" + NewMG.doubleParaStringTextMoney(RelatorioActivity.this, dao.getValormovcaixa()));
			}
			return view;
		}
	}
	/**
	 * valQtd 0 shows each group's summed value and any other value shows its summed quantity.
	 * total is the grand total, in the same unit, used for the percentage column.
	 */
	public class GrupoProdAdapter extends BaseAdapter {
		private List<GrupoProd> lista;
		Integer valQtd;
		Double total;
		public GrupoProdAdapter(List<GrupoProd> lista, Integer valQtd, Double total) {
			this.lista = lista;
			this.valQtd = valQtd;
			this.total = total;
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
			final GrupoProd dao = lista.get(position);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.item_peditens, null);
			TextView tvDescItemPedRel = (TextView) view.findViewById(R.id.tvDescItemPedRel);
			// By layout id, the second column holds the group's value or count and the third the
			// percentage, whatever the variable names say.
			TextView tvValorItemPedRel = (TextView) view.findViewById(R.id.tvQtdItemPedRel);
			TextView tvPorcItemPedRel = (TextView) view.findViewById(R.id.tvValorItemPedRel);

			tvDescItemPedRel.setText(dao.getDescgrupo());

			if (valQtd.equals(0)) {
				Double totalItem = 0.0;
				// Each time a row is drawn, the group's products are queried and the shared
				// listProdutoForGru field is overwritten. Only sold lines in listItensPed whose
				// product belongs to the group are added.
				listProdutoForGru = produtoDao.getAllbyClause("codgrupo = " + dao.getCodgrupo(), null, null, null, null);
				for (ItensPedido it : listItensPed) {

					for (Produto p : listProdutoForGru) {
						if (it.getCodprod().equals(p.getCodprod())) {
							totalItem = totalItem + it.getTotalitped();
						}
					}
				}
				tvValorItemPedRel.setText(NewMG.doubleParaStringTextMoney(RelatorioActivity.this, totalItem));
				tvPorcItemPedRel.setText(NewMG.calculaPorcentagemTextMoney(totalItem, total));
			}
			else{
				Integer qtdItem = 0;
				listProdutoForGru = produtoDao.getAllbyClause("codgrupo = " + dao.getCodgrupo(), null, null, null, null);
				for (ItensPedido it : listItensPed) {
					for (Produto p : listProdutoForGru) {
						if (it.getCodprod().equals(p.getCodprod())) {
							qtdItem = qtdItem + it.getQtdeitped();
						}
					}
				}
				tvValorItemPedRel.setText(qtdItem.toString());
				// The count is converted to Double to match total, which alimentaQtdGru built from
				// an Integer sum.
				tvPorcItemPedRel.setText(NewMG.calculaPorcentagemTextMoney(Double.valueOf(qtdItem), total));
			}
			return view;
		}
	}
	/**
	 * Lists every ingredient, with quantity and value summed from listIngreItPed.
	 */
	public class IngreAdapter extends BaseAdapter {
		private List<Ingredientes> lista;

		public IngreAdapter(List<Ingredientes> lista) {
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
			final Ingredientes dao = lista.get(position);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.item_peditens, null);
			TextView tvDescItemPedRel = (TextView) view.findViewById(R.id.tvDescItemPedRel);
			TextView tvQtdItemPedRel = (TextView) view.findViewById(R.id.tvQtdItemPedRel);
			TextView tvValorItemPedRel = (TextView) view.findViewById(R.id.tvValorItemPedRel);


			tvDescItemPedRel.setText(dao.getDescingre());

			Double totalItem = 0.0;
			Integer qtdItem = 0;
			// Only links for this ingredient with tipoIngre 1 are added. An ingredient with none
			// shows 0 and a zero amount.
			for(Ingreitped it : listIngreItPed){
				if(it.getCodingre().equals(dao.getCodingre()) && it.getTipoIngre().equals(1)){
					qtdItem = qtdItem + it.getQtdIngre();
					totalItem = totalItem + it.getValoringreit();
				}
			}
			tvQtdItemPedRel.setText(qtdItem.toString());
			tvValorItemPedRel.setText(NewMG.doubleParaStringTextMoney(RelatorioActivity.this,totalItem));
			return view;
		}
	}

	/**
	 * Lists every product with the quantity and value of its refunded item lines.
	 */
	public class ProdutoAdapterEstorno extends BaseAdapter {
		private List<Produto> lista;

		public ProdutoAdapterEstorno(List<Produto> lista) {
			this.lista = lista;
			documentItens = new Document();
			documentItens.open();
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
			final Produto dao = lista.get(position);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.item_peditens, null);
			TextView tvDescItemPedRel = (TextView) view.findViewById(R.id.tvDescItemPedRel);
			TextView tvQtdItemPedRel = (TextView) view.findViewById(R.id.tvQtdItemPedRel);
			TextView tvValorItemPedRel = (TextView) view.findViewById(R.id.tvValorItemPedRel);


			tvDescItemPedRel.setText(dao.getDescrprod());

			Double totalItem = 0.0;
			Integer qtdItem = 0;
			// Sums this product's lines in listItensPedEstorno, which alimentaItensEst fills
			// before binding.
			for(ItensPedido it : listItensPedEstorno){
				if(it.getCodprod().equals(dao.getCodprod())){
					qtdItem = qtdItem + it.getQtdeitped();
					totalItem = totalItem + it.getTotalitped();
				}
			}
			tvQtdItemPedRel.setText(qtdItem.toString());
			tvValorItemPedRel.setText(NewMG.doubleParaStringTextMoney(RelatorioActivity.this,totalItem));
			return view;
		}
	}

	/**
	 * Draws entry, sold and balance counts per product from listItensPedSaldo.
	 */
	public class ProdutoSaldoAdapter extends BaseAdapter {
		private List<Produto> lista;
		public ProdutoSaldoAdapter(List<Produto> lista) {
			this.lista = lista;
			documentItens = new Document();
			documentItens.open();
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
			final Produto dao = lista.get(position);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.item_prodsaldo, null);
			TextView tvDescProdSaldoRel = (TextView) view.findViewById(R.id.tvDescProdSaldoRel);
			TextView tvQtdProdEntradaRel = (TextView) view.findViewById(R.id.tvQtdProdEntradaRel);
			TextView tvQtdProdVendRel = (TextView) view.findViewById(R.id.tvQtdProdVendRel);
			TextView tvQtdProdSaldoRel = (TextView) view.findViewById(R.id.tvQtdProdSaldoRel);

			tvDescProdSaldoRel.setText(dao.getDescrprod());

			Integer qtdItem = 0;
			for(ItensPedido it : listItensPedSaldo){
				if(it.getCodprod().equals(dao.getCodprod())){
					qtdItem = qtdItem + it.getQtdeitped();
				}
			}
			tvQtdProdEntradaRel.setText(dao.getEntradaprod().toString());
			tvQtdProdVendRel.setText(qtdItem.toString());
			// Example: entrada 8 with sold lines of 5 and 6 shows sold 11 and balance -3, since no
			// floor is applied.
			tvQtdProdSaldoRel.setText(""+(dao.getEntradaprod() -qtdItem));

			return view;
		}
	}
	/**
	 * Lists every product with the quantity and value sold, read from listItensPed.
	 */
	public class ProdutoAdapter extends BaseAdapter {
		private List<Produto> lista;

		public ProdutoAdapter(List<Produto> lista) {
			this.lista = lista;
			documentItens = new Document();
			documentItens.open();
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
			final Produto dao = lista.get(position);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.item_peditens, null);
			TextView tvDescItemPedRel = (TextView) view.findViewById(R.id.tvDescItemPedRel);
			TextView tvQtdItemPedRel = (TextView) view.findViewById(R.id.tvQtdItemPedRel);
			TextView tvValorItemPedRel = (TextView) view.findViewById(R.id.tvValorItemPedRel);


			tvDescItemPedRel.setText(dao.getDescrprod());

			Double totalItem = 0.0;
			Integer qtdItem = 0;
			// Products with no matching lines keep both sums at zero.
			for(ItensPedido it : listItensPed){
				if(it.getCodprod().equals(dao.getCodprod())){
					qtdItem = qtdItem + it.getQtdeitped();
					totalItem = totalItem + it.getTotalitped();
				}
			}
			tvQtdItemPedRel.setText(qtdItem.toString());
			tvValorItemPedRel.setText(NewMG.doubleParaStringTextMoney(RelatorioActivity.this,totalItem));
			return view;
		}
	}

	/**
	 * Builds the email intent inside an AsyncTask. The first user and printer lookups run in
	 * doInBackground.
	 */
	public void enviarEmail() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {

			}

			@Override
			protected String doInBackground(Void... params) {
				// Must match the folder gerapdf writes to, because the attachment URI is built
				// from this path and nomeArquivo.
				String PATH = Environment.getExternalStorageDirectory().toString() + "/Download/";

				String resposta = "";
				UsuarioDao usuDao = new UsuarioDao(new UsuarioTD(), dataManager.getDatabase());
				// The first user's email becomes the recipient when present. Otherwise EXTRA_EMAIL
				// gets an array holding a single empty string.
				Usuario usu = usuDao.get(NewMG.getFirstUsu(usuDao));
				ImpressoraDao impDao = new ImpressoraDao(new ImpressoraTD(), dataManager.getDatabase());

				Intent i = new Intent(Intent.ACTION_SEND);
				// The MIME type message/rfc822 asks Android for apps that handle email.
				i.setType("message/rfc822");

				if (usu != null && usu.getEmail() != null) {
					i.putExtra(Intent.EXTRA_EMAIL, new String[]{usu.getEmail()});
				} else {
					i.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
				}

				// The subject joins assuntoemail from the printer record with id 1 and a fixed
				// string. That record must exist, or getAssuntoemail is called on null.
				i.putExtra(Intent.EXTRA_SUBJECT, impDao.get(1L).getAssuntoemail() + " - " + getString(R.string.relviamovel));
				i.putExtra(Intent.EXTRA_TEXT, "");
				// Attaches the PDF through a file: URI built from the same path gerapdf used.
				i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:" + PATH + nomeArquivo + ".pdf"));
				// The chooser step is left to the system. startActivity is called from
				// doInBackground with the finished intent.
				startActivity(i);

				return resposta;
			}

			@Override
			protected void onPostExecute(String result) {
			}
		}.execute();
	}

}
