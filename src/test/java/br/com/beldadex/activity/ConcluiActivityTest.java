/*
 * Follows a new user from LoginNovoAct into ConcluiActivity against a local sync server. It checks
 * that the first database use runs the seed scripts, that a missing birth date blocks saving, and
 * that a completed profile is saved locally with the code the server assigns. sobe posts another
 * user with codusu 1 before each test, so the new profile gets 2; desce stops the server and puts
 * back the base URL kept in padrao.
 */
package br.com.beldadex.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.beldadex.R;
import br.com.beldadex.dao.UsuarioDao;
import br.com.beldadex.model.Usuario;
import br.com.beldadex.td.UsuarioTD;
import servidor.ServidorSincronizacao;
import util.AppGlobals;
import util.DataManager;
import util.WebService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConcluiActivityTest {

	private ServidorSincronizacao servidor;
	/**
	 * Read when JUnit creates the instance, before sobe replaces the global with the server's URL.
	 */
	private final String padrao = AppGlobals.baseWebService;

	@Before
	public void sobe() throws Exception {
		servidor = new ServidorSincronizacao(0);
		AppGlobals.baseWebService = servidor.getUrl();
		// another customer's user is already on the server
		new WebService().post(servidor.getUrl() + "usuario/inserir", "{\"codusu\":1,\"nome\":\"Outro\"}");
	}

	@After
	public void desce() {
		servidor.para();
		AppGlobals.baseWebService = padrao;
	}

	private static void digita(ConcluiActivity act, int id, String texto) {
		((TextView) act.findViewById(id)).setText(texto);
	}

	@Test
	public void profileFromLoginIsCheckedSavedAndGetsTheServerCode() throws Exception {
		LoginNovoAct login = Robolectric.buildActivity(LoginNovoAct.class).setup().get();
		((TextView) login.findViewById(R.id.etEmailLogin)).setText("ana@bar.com");
		((TextView) login.findViewById(R.id.etNomeLogin)).setText("Ana");
		login.findViewById(R.id.btEntrarLogin).performClick();
		ConcluiActivity act = LoginDrawerTest.segue(login, ConcluiActivity.class);
		UsuarioDao dao = new UsuarioDao(new UsuarioTD(), new DataManager(act).getDatabase());
		// seed scripts ran on first use
		assertEquals(1, dao.executaQueryInt("SELECT count(*) FROM cliente WHERE nomecli = 'Consumidor Final'"));
		assertEquals(16, dao.executaQueryInt("SELECT count(*) FROM produto"));
		assertEquals("Ana", ((TextView) act.findViewById(R.id.etNomeUsu)).getText().toString());

		act.findViewById(R.id.btConclui).performClick();
		assertTrue(LoginDrawerTest.toast().contains("Data de nascimento"));
		// When validation fails nothing is saved locally.
		assertTrue(dao.getAll().isEmpty());

		// Eight typed digits are shown masked as 01/02/1990.
		digita(act, R.id.etDataNascUsu, "01021990");
		assertEquals("01/02/1990", ((TextView) act.findViewById(R.id.etDataNascUsu)).getText().toString());
		digita(act, R.id.etCidadeUsu, "Recife");
		act.findViewById(R.id.btConclui).performClick();

		Intent home = null;
		// Saving waits for the server's reply, so the loop sleeps and idles up to 200 times at 20
		// ms, about four seconds.
		for (int i = 0; i < 200 && home == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			home = shadowOf(act).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		Usuario u = dao.getAll().get(0);
		// Code 2 comes from the server, which already held user 1.
		assertEquals(Long.valueOf(2), u.getCodusu());
		assertEquals("01/02/1990", u.getDatanasc());
		assertEquals("Recife", u.getCidade());
		// Index 1 is the second user the server received; index 0 is the one sobe posted.
		assertEquals("ana@bar.com", servidor.registros("usuario").get(1).get("email").getAsString());
	}
}
