/*
 * Walks the ingredient-group and observation-group screens through create, rename and delete. Each
 * group list starts an edit screen, whose items are edited in a dialog. Confirming on the edit
 * screen starts the group list again. proxima follows each started intent into the next screen,
 * carrying the state between screens. tocaLinha clicks a list row the same way for every list.
 */
package br.com.beldadex.cadastros;

import static br.com.beldadex.cadastros.GrupoProActivityTest.menu;
import static br.com.beldadex.cadastros.GrupoProActivityTest.umValor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import br.com.beldadex.R;
import br.com.beldadex.grupoIngrediente.GrupoIngredienteActivity;
import br.com.beldadex.grupoObservacao.GrupoObsActivity;
import br.com.beldadex.ingrediente.IngreActivity;
import br.com.beldadex.observacao.ObsActivity;

@RunWith(RobolectricTestRunner.class)
public class IngreObsActivityTest {

	/** Opens the screen that this one started. */
	static <T extends Activity> T proxima(Activity a, Class<T> c) {
		// getNextStartedActivity removes the intent from the queue, so each call follows the next
		// screen started, and the class check catches a wrong target before it is built.
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), it.getComponent().getClassName());
		// The screen is built from the started intent so it gets the same extras, such as which
		// group to open.
		return Robolectric.buildActivity(c, it).setup().get();
	}

	static void tocaLinha(Activity a, int lista, int linha) {
		ListView lv = (ListView) a.findViewById(lista);
		// Rows must be laid out before performItemClick has a child view to act on.
		shadowOf(lv).populateItems();
		shadowOf(lv).performItemClick(linha);
	}

	@Test
	public void grupoDeIngredientesEIngredientes() {
		GrupoIngredienteActivity grupos = Robolectric.buildActivity(GrupoIngredienteActivity.class).setup().get();
		menu(grupos, "plus");
		IngreActivity a = proxima(grupos, IngreActivity.class);
		((EditText) a.findViewById(R.id.etNomeGrupoIngre)).setText("Molhos");
		menu(a, "plus");
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.etDialogNomeIngre)).setText("Barbecue");
		((EditText) d.findViewById(R.id.etDialogValorIngre)).setText("150");
		d.findViewById(R.id.btSalvarIngre).performClick();
		menu(a, "confirm");
		// The first group in an empty table gets code 1, saved active.
		assertEquals("1|Molhos|1", umValor("SELECT codgringre||'|'||descgringre||'|'||statusgringre FROM GRUPOINGRE"));
		// The value typed as "150" is stored as 1.5, a division by 100, and the ingredient carries
		// group code 1.
		assertEquals("1|Barbecue|1.5|1", umValor("SELECT codingre||'|'||descingre||'|'||valoringre||'|'||codgringre FROM INGREDIENTES"));

		// the group again: the ingredient is renamed, then the group is deleted with it
		grupos = proxima(a, GrupoIngredienteActivity.class);
		tocaLinha(grupos, R.id.lvGrupoIngre, 0);
		a = proxima(grupos, IngreActivity.class);
		tocaLinha(a, R.id.lvIngre, 0);
		d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.etDialogNomeIngre)).setText("Mostarda");
		((EditText) d.findViewById(R.id.etDialogValorIngre)).setText("200");
		d.findViewById(R.id.btSalvarIngre).performClick();
		// "200" is stored as 2.0, and count(*) of 1 shows the ingredient was renamed in place.
		assertEquals("1|Mostarda|2.0|1", umValor("SELECT codingre||'|'||descingre||'|'||valoringre||'|'||count(*) FROM INGREDIENTES"));
		menu(a, "delete");
		// Deleting from the edit screen removes the group together with its ingredients, so both
		// counts are 0.
		assertEquals("0|0", umValor("SELECT (SELECT count(*) FROM GRUPOINGRE)||'|'||(SELECT count(*) FROM INGREDIENTES)"));
	}

	@Test
	public void grupoDeObservacoesEObservacoes() {
		GrupoObsActivity grupos = Robolectric.buildActivity(GrupoObsActivity.class).setup().get();
		menu(grupos, "plus");
		ObsActivity a = proxima(grupos, ObsActivity.class);
		((EditText) a.findViewById(R.id.etNomeGrupoObs)).setText("Ponto da carne");
		menu(a, "plus");
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.etDialog)).setText("Mal passado");
		d.findViewById(R.id.btSalvarDialog).performClick();
		menu(a, "confirm");
		assertEquals("1|Ponto da carne|1", umValor("SELECT codgrobs||'|'||descgrobs||'|'||statusobs FROM GRUPOOBS"));
		// The observation links to group 1 through codgrobs.
		assertEquals("1|Mal passado|1", umValor("SELECT codobs||'|'||descobs||'|'||codgrobs FROM OBSERVACAO"));

		grupos = proxima(a, GrupoObsActivity.class);
		tocaLinha(grupos, R.id.lvGrupoObs, 0);
		a = proxima(grupos, ObsActivity.class);
		tocaLinha(a, R.id.lvObs, 0);
		d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.etDialog)).setText("Ao ponto");
		d.findViewById(R.id.btSalvarDialog).performClick();
		// count(*) of 1 shows the observation was updated, not added.
		assertEquals("1|Ao ponto|1", umValor("SELECT codobs||'|'||descobs||'|'||count(*) FROM OBSERVACAO"));
		menu(a, "delete");
		// Deleting the group also removes its observations.
		assertEquals("0|0", umValor("SELECT (SELECT count(*) FROM GRUPOOBS)||'|'||(SELECT count(*) FROM OBSERVACAO)"));
	}
}
