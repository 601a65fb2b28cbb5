/*
 * Tests the app's REST sync against ServidorSincronizacao, a local server started on a free port
 * whose URL replaces AppGlobals.baseWebService for each test and is restored in desce. Login,
 * company registration, event import and sending product totals all go through that URL, and the
 * tests compare local tables with the records the server kept, read back with registros. Callbacks
 * land on the main looper, so espera and ate drain it in polling loops. AppGlobals fields are
 * static and shared, so tests reset the ones they rely on.
 */
package br.com.beldadex.webservice;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import br.com.beldadex.R;
import br.com.beldadex.activity.LoginNovoAct;
import br.com.beldadex.activity.MainActivity;
import br.com.beldadex.dao.CaixaManagerDao;
import br.com.beldadex.dao.EmpresaDao;
import br.com.beldadex.dao.EventoDao;
import br.com.beldadex.dao.UsuarioDao;
import br.com.beldadex.empresa.EmpresaCadAct;
import br.com.beldadex.model.CaixaManager;
import br.com.beldadex.model.Empresa;
import br.com.beldadex.model.Evento;
import br.com.beldadex.model.EventoGCA;
import br.com.beldadex.model.ProdItens;
import br.com.beldadex.model.Usuario;
import br.com.beldadex.td.CaixaManagerTD;
import br.com.beldadex.td.EmpresaTD;
import br.com.beldadex.td.EventoTD;
import br.com.beldadex.td.UsuarioTD;
import servidor.ServidorSincronizacao;
import util.AppGlobals;
import util.DataManager;
import util.WebService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SincronizationRESTTest {

	private ServidorSincronizacao servidor;
	/**
	 * Captured when the test instance is built, before sobe changes it, so desce can put the
	 * default back; AppGlobals is static and would carry the local URL into later tests.
	 */
	private final String padrao = AppGlobals.baseWebService;
	private SQLiteDatabase db;
	private EmpresaDao empresaDao;

	@Before
	public void sobe() throws Exception {
		// Port 0 lets the server pick a free port; getUrl gives the base address used by the app
		// and by the direct posts below.
		servidor = new ServidorSincronizacao(0);
		AppGlobals.baseWebService = servidor.getUrl();
		db = new DataManager(RuntimeEnvironment.getApplication()).getDatabase();
		empresaDao = new EmpresaDao(new EmpresaTD(), db);
		// Every test starts with user 1 stored locally, autologin 0.
		Usuario u = new Usuario();
		u.setCodusu(1L);
		u.setNome("Ana");
		u.setEmail("ana@bar.com");
		u.setAutologin(0);
		new UsuarioDao(new UsuarioTD(), db).save(u);
	}

	@After
	public void desce() {
		servidor.para();
		AppGlobals.baseWebService = padrao;
	}

	/** Runs the main looper until the activity starts another one (the Retrofit callbacks post there). */
	private static Intent espera(Activity act) throws Exception {
		// Up to 200 rounds of 20 ms, about 4 seconds: each round drains the main looper and
		// returns the first Intent the activity started, else fails with an AssertionError.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent proximo = shadowOf(act).getNextStartedActivity();
			if (proximo != null) {
				return proximo;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("nothing started");
	}

	private static void ate(java.util.concurrent.Callable<Boolean> condicao) throws Exception {
		// Same polling as espera but for any condition, sleeping before each drain; the final
		// assert fails on timeout.
		for (int i = 0; i < 200 && !condicao.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condicao.call());
	}

	private LoginNovoAct entra(String email) {
		LoginNovoAct login = Robolectric.buildActivity(LoginNovoAct.class).setup().get();
		((TextView) login.findViewById(R.id.etEmailLogin)).setText(email);
		login.findViewById(R.id.btEntrarLogin).performClick();
		return login;
	}

	@Test
	public void unknownEmailRegistersTheCompanyWhichTheNextLoginImports() throws Exception {
		// CODEMPLOGADO is static and may hold a value from an earlier test, so it is cleared
		// first.
		AppGlobals.CODEMPLOGADO = null;
		// another customer's company is already on the server
		new WebService().post(servidor.getUrl() + "empresa/inserir", "{\"codemp\":1,\"emailemp\":\"outro@bar.com\"}");

		// An unknown e-mail sends login to EmpresaCadAct with the e-mail prefilled and the
		// empnencont toast.
		Intent cad = espera(entra("novo@bar.com"));
		assertEquals(EmpresaCadAct.class.getName(), cad.getComponent().getClassName());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.empnencont), ShadowToast.getTextOfLatestToast());
		EmpresaCadAct emp = Robolectric.buildActivity(EmpresaCadAct.class, cad).setup().get();
		assertEquals("novo@bar.com", ((TextView) emp.findViewById(R.id.etEmailCon)).getText().toString());
		((TextView) emp.findViewById(R.id.etFantasiaCon)).setText("Bar Novo");
		((TextView) emp.findViewById(R.id.etContatoCon)).setText("Ana");
		((TextView) emp.findViewById(R.id.etTelefoneCon)).setText("8133334444");
		// Saving registers the company on the server, stores it locally as code 2, sets
		// CODEMPLOGADO and opens MainActivity; two printer rows are created along with it.
		emp.findViewById(R.id.btSalvarEmp).performClick();
		assertEquals(MainActivity.class.getName(), espera(emp).getComponent().getClassName());
		assertTrue(emp.isFinishing());
		assertEquals(Long.valueOf(2), empresaDao.getAll().get(0).getCodemp());
		assertEquals(Long.valueOf(2), AppGlobals.CODEMPLOGADO);
		assertEquals("novo@bar.com", servidor.registros("empresa").get(1).get("emailemp").getAsString());
		assertEquals(2, servidor.registros("empresa").get(1).get("codemp").getAsLong());
		assertEquals(2, empresaDao.executaQueryInt("SELECT count(*) FROM impressora"));

		// a new device: same user, no company
		empresaDao.deletarTudo("EMPRESA");
		AppGlobals.CODEMPLOGADO = null;
		assertEquals(MainActivity.class.getName(), espera(entra("novo@bar.com")).getComponent().getClassName());
		List<Empresa> l = empresaDao.getAll();
		assertEquals(1, l.size());
		assertEquals("Bar Novo", l.get(0).getFantasiaemp());
		assertEquals(Long.valueOf(2), AppGlobals.CODEMPLOGADO);
	}

	@Test
	public void serverEventsForTheCalendarIdsReplaceTheEventRows() throws Exception {
		WebService ws = new WebService();
		// Both server events share codeve 1 but differ in idcalendarapi, so only the calendar id
		// tells them apart.
		ws.post(servidor.getUrl() + "evento/inserir", "{\"codeve\":1,\"idcalendarapi\":\"abc\",\"tituloeve\":\"Show\",\"codman\":3}");
		ws.post(servidor.getUrl() + "evento/inserir", "{\"codeve\":1,\"idcalendarapi\":\"xyz\",\"tituloeve\":\"Outro\",\"codman\":4}");
		final EventoDao eventoDao = new EventoDao(new EventoTD(), db);
		eventoDao.save(new Evento(9L, "velho", "Antigo", 3L));

		// Only the first id relates to a server event (Show); after import the local table holds
		// that one row and local event 9 is gone.
		new SincronizationREST().importEventos(db, Arrays.asList(new EventoGCA("abc_20151010T200000Z"), new EventoGCA("semevento")));
		// The import finishes off the calling thread, so ate waits until row 9 is no longer first.
		ate(() -> !eventoDao.getAll().get(0).getCodeve().equals(9L));
		List<Evento> l = eventoDao.getAll();
		assertEquals(1, l.size());
		assertEquals("Show", l.get(0).getTituloeve());
		assertEquals(Long.valueOf(1), l.get(0).getCodeve());
	}

	@Test
	public void productTotalsOfAClosedSessionAreSentAndTheSessionMarked() throws Exception {
		final CaixaManagerDao dao = new CaixaManagerDao(new CaixaManagerTD(), db);
		CaixaManager cxm = new CaixaManager();
		cxm.setCodcxman(1L);
		cxm.setEnvioucxman(false);
		dao.save(cxm);
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();

		// Two product totals are sent for session 1; on success the session's envioucxman becomes
		// true, dadosenvman is toasted and the server keeps both records in order.
		new SincronizationREST().sendListProdItens(act, Arrays.asList(new ProdItens(4L, "Chopp", 3, 21.0, 2L, 7L),
				new ProdItens(9L, "Batata", 1, 15.5, 2L, 7L)), dao, cxm);
		ate(() -> dao.get(1L).getEnvioucxman());
		assertEquals(act.getString(R.string.dadosenvman), ShadowToast.getTextOfLatestToast());
		assertEquals(2, servidor.registros("proditens").size());
		assertEquals("Chopp", servidor.registros("proditens").get(0).get("nomeprod").getAsString());
		assertEquals(3, servidor.registros("proditens").get(0).get("qtditens").getAsInt());
	}

	@Test
	public void withTheServerStoppedTheFailuresShowAndNothingCrashes() throws Exception {
		servidor.para();
		final CaixaManagerDao dao = new CaixaManagerDao(new CaixaManagerTD(), db);
		CaixaManager cxm = new CaixaManager();
		cxm.setCodcxman(1L);
		cxm.setEnvioucxman(true);
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// With the server stopped the send fails: the session, never saved before and marked as
		// sent only in memory, ends up stored with envioucxman false and a failure toast.
		new SincronizationREST().sendListProdItens(act, Arrays.asList(new ProdItens(4L, "Chopp", 3, 21.0, 2L, 7L)), dao, cxm);
		ate(() -> dao.get(1L) != null);
		assertFalse(dao.get(1L).getEnvioucxman());
		assertEquals("Falha ao enviar ao Manager", ShadowToast.getTextOfLatestToast());

		// Login against the stopped server shows falhabuscemp, stays on the login screen and
		// stores no company.
		final LoginNovoAct login = entra("novo@bar.com");
		ate(() -> act.getString(R.string.falhabuscemp).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertTrue(empresaDao.getAll().isEmpty());
	}
}
