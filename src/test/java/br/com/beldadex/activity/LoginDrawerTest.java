/*
 * Walks the start-up path from SlidesActivity through login to MainActivity and the MockedAccount
 * drawer, then opens each drawer section and checks which fragment is shown or which activity
 * starts. A second test covers login validation, the profile handoff for a new user, and
 * autologin. segue follows the last started intent into a built activity, toast reads the latest
 * toast, and acha, conteudo and secao find views, the visible fragment and section rows. The DAO
 * built in abre writes to the same database the activities read.
 */
package br.com.beldadex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import br.com.beldadex.R;
import br.com.beldadex.dao.EmpresaDao;
import br.com.beldadex.dao.UsuarioDao;
import br.com.beldadex.grupoProduto.GrupoProActivity;
import br.com.beldadex.mesa.MesaFragment;
import br.com.beldadex.model.Empresa;
import br.com.beldadex.model.Usuario;
import br.com.beldadex.slide.SlidesActivity;
import br.com.beldadex.td.EmpresaTD;
import br.com.beldadex.td.UsuarioTD;
import java.util.function.Predicate;

import util.DataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginDrawerTest {

	private UsuarioDao usuarioDao;

	@Before
	public void abre() {
		usuarioDao = new UsuarioDao(new UsuarioTD(), new DataManager(RuntimeEnvironment.getApplication()).getDatabase());
	}

	private void guardaUsuario(int autologin) throws Exception {
		Usuario u = new Usuario();
		u.setCodusu(1L);
		u.setNome("Ana");
		u.setEmail("ana@bar.com");
		u.setUserid("");
		u.setUrlimagem("");
		// 0 stops at the login screen; 1 makes LoginNovoAct go straight to MainActivity, as the
		// second test shows.
		u.setAutologin(autologin);
		usuarioDao.save(u);
	}

	/** Starts the activity the given one started, and checks its class. */
	static <T extends Activity> T segue(Activity de, Class<T> para) {
		// Idling first lets intents posted to the looper reach the shadow's list of started
		// activities.
		shadowOf(Looper.getMainLooper()).idle();
		Intent i = shadowOf(de).getNextStartedActivity();
		assertEquals(para.getName(), i.getComponent().getClassName());
		// Building with the captured intent passes its extras on to the next screen.
		return Robolectric.buildActivity(para, i).setup().get();
	}

	/** The text of the latest toast, also of the form's own toast layout. */
	static String toast() {
		// Expects a toast to have been shown; one with a custom view is read from tvToastUm, and a
		// plain one through its text.
		View v = ShadowToast.getLatestToast().getView();
		return v != null ? ((TextView) v.findViewById(R.id.tvToastUm)).getText().toString() : ShadowToast.getTextOfLatestToast().toString();
	}

	/**
	 * Depth-first search in pre-order: the view itself, then each child's subtree, returning the
	 * first match or null.
	 */
	private static View acha(View v, Predicate<View> p) {
		if (p.test(v)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View achado = acha(((ViewGroup) v).getChildAt(i), p);
			if (achado != null) {
				return achado;
			}
		}
		return null;
	}

	private static Fragment conteudo(MockedAccount drawer) {
		shadowOf(Looper.getMainLooper()).idle();
		Fragment visivel = null;
		// The last visible fragment in the manager's list wins; null when none is visible.
		for (Fragment f : drawer.getSupportFragmentManager().getFragments()) {
			if (f != null && f.isVisible()) {
				visivel = f;
			}
		}
		return visivel;
	}

	private static void secao(MockedAccount drawer, int titulo) {
		final String texto = drawer.getString(titulo);
		// Labels inside the Toolbar are skipped, since after a switch the title shows the same
		// text as the section.
		View rotulo = acha(drawer.getWindow().getDecorView(), v -> v instanceof TextView
				&& texto.equals(((TextView) v).getText().toString()) && !(v.getParent() instanceof Toolbar));
		((View) rotulo.getParent()).performClick();
	}

	@Test
	public void slidesLoginHomeAndEachDrawerSection() throws Exception {
		guardaUsuario(0);
		Empresa e = new Empresa();
		e.setCodemp(5L);
		e.setFantasiaemp("Bar da Ana");
		new EmpresaDao(new EmpresaTD(), new DataManager(RuntimeEnvironment.getApplication()).getDatabase()).save(e);

		SlidesActivity slides = Robolectric.buildActivity(SlidesActivity.class).setup().get();
		slides.findViewById(R.id.btPularSlide).performClick();
		LoginNovoAct login = segue(slides, LoginNovoAct.class);
		assertEquals("ana@bar.com", ((TextView) login.findViewById(R.id.etEmailLogin)).getText().toString());
		login.findViewById(R.id.btEntrarLogin).performClick();
		MainActivity home = segue(login, MainActivity.class);
		MockedAccount drawer = segue(home, MockedAccount.class);

		assertEquals("Ana", ((TextView) drawer.findViewById(R.id.tvNomeUsu)).getText().toString());
		assertEquals("ana@bar.com", ((TextView) drawer.findViewById(R.id.tvEmailUsu)).getText().toString());
		// The drawer opens on MesaFragment before any section is chosen.
		assertTrue(conteudo(drawer) instanceof MesaFragment);

		secao(drawer, R.string.clientes);
		assertTrue(conteudo(drawer) instanceof ClientesFragment);
		assertEquals(drawer.getString(R.string.clientes), drawer.getTitle().toString());
		secao(drawer, R.string.ajudasobre);
		assertTrue(conteudo(drawer) instanceof AjudaFragment);
		secao(drawer, R.string.mesa);
		assertTrue(conteudo(drawer) instanceof MesaFragment);

		// the content fragment's options menu shows in the drawer's toolbar and leads to the registrations
		Menu menu = ((Toolbar) acha(drawer.getWindow().getDecorView(), v -> v instanceof Toolbar)).getMenu();
		MenuItem grupos = null;
		for (int i = 0; i < menu.size(); i++) {
			if (drawer.getString(R.string.grupo).equals(menu.getItem(i).getTitle().toString())) {
				grupos = menu.getItem(i);
			}
		}
		// Calls the activity's menu handler directly with the options-panel feature, as a tap on
		// the item would.
		drawer.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, grupos);
		assertEquals(GrupoProActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());

		// These three sections start activities instead of swapping fragments; the arrays are
		// parallel.
		int[] secoes = {R.string.caixa, R.string.relatorios, R.string.bancodedados};
		Class<?>[] telas = {CaixaActivity.class, RelatoriosOpcAct.class, BDActivity.class};
		for (int i = 0; i < secoes.length; i++) {
			secao(drawer, secoes[i]);
			assertEquals(telas[i].getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
		}

		drawer.findViewById(R.id.llDrawerInfoUsu).performClick();
		Intent conclui = shadowOf(drawer).getNextStartedActivity();
		assertEquals(ConcluiActivity.class.getName(), conclui.getComponent().getClassName());
		// The intent carries the extra chamado set to "mocked".
		assertEquals("mocked", conclui.getStringExtra("chamado"));

		// Back from the drawer starts MainActivity.
		drawer.onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginWithoutUserCompletesTheProfileAndAutologinGoesHome() throws Exception {
		LoginNovoAct login = Robolectric.buildActivity(LoginNovoAct.class).setup().get();
		login.findViewById(R.id.btEntrarLogin).performClick();
		// With both fields empty the required-fields toast shows and no activity starts.
		assertTrue(toast().startsWith("Campos obrigatórios"));
		assertNull(shadowOf(login).getNextStartedActivity());

		((TextView) login.findViewById(R.id.etEmailLogin)).setText("ana@bar.com");
		((TextView) login.findViewById(R.id.etNomeLogin)).setText("Ana");
		login.findViewById(R.id.btEntrarLogin).performClick();
		// The profile handoff passes the typed user as the serializable extra "usuario", with
		// codusu 1.
		Usuario u = (Usuario) shadowOf(login).getNextStartedActivity().getSerializableExtra("usuario");
		assertEquals("ana@bar.com", u.getEmail());
		assertEquals("Ana", u.getNome());
		assertEquals(Long.valueOf(1), u.getCodusu());

		guardaUsuario(1);
		login = Robolectric.buildActivity(LoginNovoAct.class).setup().get();
		// With autologin set to 1, setup alone starts MainActivity and finishes the login screen.
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}
}
