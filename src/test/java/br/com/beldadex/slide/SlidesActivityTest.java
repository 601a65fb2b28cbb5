/*
 * Tests SlidesActivity as the app's entry point: the launch Intent resolves to it, its pager shows
 * four slides with a finish button on the last, and skipping opens LoginNovoAct. The second test
 * stores a printer, a company and a till row, then checks that setup alone starts login exactly
 * once and copies the till's event code into AppGlobals.
 */
package br.com.beldadex.slide;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.beldadex.Pdv;
import br.com.beldadex.R;
import br.com.beldadex.activity.LoginNovoAct;
import br.com.beldadex.pagamento.PagamentoActivityTest;
import util.AppGlobals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlidesActivityTest {

	@Test
	public void theLauncherShowsTheFirstSlideAndPularOpensLogin() {
		// The launch Intent comes from the package manager, so this checks the manifest's launcher
		// entry, not just the class.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(SlidesActivity.class.getName(), launcher.getComponent().getClassName());
		SlidesActivity a = Robolectric.buildActivity(SlidesActivity.class, launcher).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager_default);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertEquals(FragmentUm.class, ((PagerAdapter) pager.getAdapter()).getItem(0).getClass());
		pager.setCurrentItem(3);
		// btConcluirSlide is checked on page 3, the last of the four.
		assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.btConcluirSlide).getVisibility());
		pager.setCurrentItem(0);
		((Button) a.findViewById(R.id.btPularSlide)).performClick();
		assertEquals(LoginNovoAct.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** A printer, a company and an open till stored: login opens once, and the till's event is linked. */
	@Test
	public void comImpressoraEmpresaECaixaOLoginAbreUmaVez() throws Exception {
		// Printer rows, company 2 and a caixa row with tipomovcaixa 40 and codeve 7 are stored
		// before the activity is built, so its setup already sees them.
		PagamentoActivityTest.impressoras(0, 1, 0, 1, false);
		Pdv.db().execSQL("INSERT INTO empresa (codemp) VALUES (2)");
		Pdv.db().execSQL("INSERT INTO caixa (codmovcaixa, tipomovcaixa, codeve) VALUES (1, 40, 7)");
		SlidesActivity a = Robolectric.buildActivity(SlidesActivity.class).setup().get();
		assertEquals(LoginNovoAct.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// A second getNextStartedActivity returns null, so login was started once, not twice.
		assertNull(shadowOf(a).getNextStartedActivity());
		// The caixa row's codeve 7 is what lands in CODEVENTOVINC.
		assertEquals(Long.valueOf(7), AppGlobals.CODEVENTOVINC);
	}
}
