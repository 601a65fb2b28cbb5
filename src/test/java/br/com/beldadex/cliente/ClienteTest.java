/*
 * Runs one flow through the client register, hosted by ClientesFragment in a plain
 * FragmentActivity. A new client with a blank required field is refused with a toast. Once
 * complete it is saved and shown in the list. The list's search narrows the rows, and a tap on a
 * name opens its order history. Data is seeded and read through the Pdv helpers.
 */
package br.com.beldadex.cliente;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.beldadex.Pdv;
import br.com.beldadex.R;
import br.com.beldadex.activity.ClientesFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClienteTest {

	/** The client list -> new client (a blank required field refused) -> listed, searched, its history. */
	@Test
	public void cadastroRecusaObrigatorioVazioDepoisListaPesquisaEHistorico() {
		Pdv.seed();
		FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment synchronously, so its views exist for the findViewById
		// calls that follow.
		home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ClientesFragment()).commitNow();
		home.findViewById(R.id.imBtNovoCli).performClick();
		ClienteCadAct cad = Robolectric.buildActivity(ClienteCadAct.class, Pdv.proxima(home, ClienteCadAct.class)).setup().get();
		// A new client has nothing to delete, so the delete button starts disabled.
		assertTrue(!cad.findViewById(R.id.btDeletarCli).isEnabled());
		((EditText) cad.findViewById(R.id.etNomeCli)).setText("Bruno");
		cad.findViewById(R.id.btSalvarCli).performClick();
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastUm);
		// Only the address is named, though the city is also blank at this point, so the city is
		// not a required field.
		assertEquals("Campos obrigatórios não preenchidos: \nEndereço\n", toast.getText().toString());
		// An empty result means the refused save wrote no client with a code above 1.
		assertEquals("", Pdv.linhas("SELECT * FROM cliente WHERE codcli > 1"));
		((EditText) cad.findViewById(R.id.etEndCli)).setText("Av. B, 2");
		((EditText) cad.findViewById(R.id.etCidadeCli)).setText("Santos");
		cad.findViewById(R.id.btSalvarCli).performClick();
		// A successful save finishes the screen. The new client gets code 2, and the blank phone
		// shows as an empty last field before the row's ";".
		assertTrue(cad.isFinishing());
		assertEquals("2|Bruno|Av. B, 2|Santos|;", Pdv.linhas("SELECT codcli, nomecli, endcli, cidadecli, telefonecli FROM cliente WHERE codcli > 1"));

		// The fragment is resumed by hand so it reloads the list from the table after the client
		// was added.
		home.getSupportFragmentManager().getFragments().get(0).onResume();
		Pdv.idle();
		ListView lv = (ListView) home.findViewById(R.id.lvClientes);
		assertEquals("Bruno\n", Pdv.textos(lv));
		((EditText) home.findViewById(R.id.etPesquisaNomeCli)).setText("xyz");
		Pdv.idle();
		assertEquals(0, lv.getAdapter().getCount());
		((EditText) home.findViewById(R.id.etPesquisaNomeCli)).setText("run");
		Pdv.idle();
		lv.getChildAt(0).findViewById(R.id.tvNomeClienteList).performClick();
		Dialog hist = ShadowDialog.getLatestDialog();
		// The notice is shown because this client has no orders yet.
		assertEquals(View.VISIBLE, hist.findViewById(R.id.tvNotPedCli).getVisibility());
	}
}
