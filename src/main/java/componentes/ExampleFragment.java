/*
 * A DroidFragment that also implements UiActivity; its save, update and delete methods and both
 * database hooks only call the superclass, and initUi and addComps do nothing.
 */
package componentes;

import android.content.Context;
import android.os.Bundle;

public class ExampleFragment extends DroidFragment implements UiActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initUi(Context ctx) {
	}

	@Override
	public void addComps() {
	}

	public void excluir() {
		super.excluir();
	}

	public void salvar() {
		super.salvar();
	}

	public void alterar() {

		super.alterar();

	}

	public boolean incluirBd() {
		// deve implementar
		return super.incluirBd();
	}

	public boolean excluirBd() {
		// deve impementar
		return super.excluirBd();
	}

}
