/*
 * Checks that each of CadastrosActivity's four links starts its registration activity and then
 * finishes the screen it was clicked on.
 */
package br.com.beldadex.activity;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.beldadex.R;
import br.com.beldadex.grupoIngrediente.GrupoIngredienteActivity;
import br.com.beldadex.grupoObservacao.GrupoObsActivity;
import br.com.beldadex.grupoProduto.GrupoProActivity;
import br.com.beldadex.produto.ProdutoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CadastrosActivityTest {

	@Test
	public void eachLinkOpensItsRegistrationScreen() {
		// The two arrays are parallel: the link at index i must open the class at the same index.
		int[] links = {R.id.tvGrupoCadP, R.id.tvProdCadP, R.id.tvIngreCadP, R.id.tvObsCadP};
		Class<?>[] telas = {GrupoProActivity.class, ProdutoActivity.class, GrupoIngredienteActivity.class, GrupoObsActivity.class};
		for (int i = 0; i < links.length; i++) {
			// A fresh activity each pass, because the previous one is finishing and its started
			// intent has been taken.
			Activity act = Robolectric.buildActivity(CadastrosActivity.class).setup().get();
			act.findViewById(links[i]).performClick();
			assertEquals(telas[i].getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
			assertTrue(act.isFinishing());
		}
	}
}
