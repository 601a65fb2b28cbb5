/*
 * Shows a DialogClickList for client 2 and checks that its delete button removes that row through
 * the ClienteDao and dismisses the dialog.
 */
package br.com.beldadex.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.beldadex.Pdv;
import br.com.beldadex.R;
import br.com.beldadex.cliente.ClienteCadAct;
import br.com.beldadex.dao.ClienteDao;
import br.com.beldadex.td.ClienteTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogClickListTest {

	@Test
	public void excluirApagaARegistroEFecha() {
		Pdv.seed();
		// Added beside the seeded client 1, so after the delete only the row with code 1 remains,
		// written "1;" by Pdv.linhas.
		Pdv.db().execSQL("INSERT INTO cliente (codcli, nomecli) VALUES (2, 'Carla')");
		ClienteDao dao = new ClienteDao(new ClienteTD(), Pdv.db());
		DialogClickList d = new DialogClickList(RuntimeEnvironment.getApplication(), ClienteCadAct.class, dao.get(2L), dao);
		d.show();
		d.findViewById(R.id.btDeletarDlg).performClick();
		assertEquals("1;", Pdv.linhas("SELECT codcli FROM cliente"));
		assertTrue(!d.isShowing());
	}
}
