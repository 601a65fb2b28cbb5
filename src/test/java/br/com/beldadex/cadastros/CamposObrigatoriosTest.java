/*
 * Checks that saving a product form and a product-group dialog with their required text left blank
 * is refused. In each case a toast lists the missing field's label and no row reaches the table.
 * The screens are driven through the helpers shared from GrupoProActivityTest.
 */
package br.com.beldadex.cadastros;

import static br.com.beldadex.cadastros.GrupoProActivityTest.menu;
import static br.com.beldadex.cadastros.GrupoProActivityTest.toast;
import static br.com.beldadex.cadastros.GrupoProActivityTest.umValor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import br.com.beldadex.R;
import br.com.beldadex.grupoProduto.GrupoProActivity;
import br.com.beldadex.produto.NovoProdutoActivity;

@RunWith(RobolectricTestRunner.class)
public class CamposObrigatoriosTest {

	@Test
	public void campoObrigatorioVazioERecusado() {
		// Every field except the product name is filled, so the name's label is the only entry the
		// toast may list.
		NovoProdutoActivity f = Robolectric.buildActivity(NovoProdutoActivity.class,
				new Intent().putExtra("codgrupo", 0L).putExtra("codpro", 0L)).setup().get();
		((EditText) f.findViewById(R.id.etPrecoPro)).setText("550");
		((EditText) f.findViewById(R.id.etCustoProd)).setText("200");
		((EditText) f.findViewById(R.id.etEntradaProd)).setText("1");
		menu(f, "confirm");
		// The message ends each missing label with a newline, so one missing field gives the
		// header line, the label and a trailing newline.
		assertEquals("Campos obrigatórios não preenchidos: \n" + f.getString(R.string.nomepro) + "\n", toast());
		// The refused save must not write even a partial row.
		assertEquals("0", umValor("SELECT count(*) FROM PRODUTO"));

		GrupoProActivity g = Robolectric.buildActivity(GrupoProActivity.class).setup().get();
		// "plus" on the group screen opens the edit dialog, which the next line picks up as the
		// latest dialog shown.
		menu(g, "plus");
		Dialog d = ShadowDialog.getLatestDialog();
		// The description is left blank before saving.
		d.findViewById(R.id.btSalvarDialogGruPro).performClick();
		assertEquals("Campos obrigatórios não preenchidos: \n" + g.getString(R.string.grupo) + "\n", toast());
		// On refusal the dialog stays open, so the typed data is kept for correction.
		assertTrue(d.isShowing());
		assertEquals("0", umValor("SELECT count(*) FROM GRUPOPROD"));
	}
}
