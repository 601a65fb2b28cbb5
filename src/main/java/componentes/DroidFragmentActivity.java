/*
 * Base activity for form screens that keeps a list of DroidComp input components and runs them
 * through validate, persist, notify and clear. salvar and alterar call validarCampos, then
 * incluirBd, then show a toast and clear every component, while excluir skips validation. setDao
 * copies component values into entity setters found by reflection and merges the entity through a
 * DroidDao. getDao goes the other way, reading entity getters back into the components, and both
 * match a component to a property by its nomeObjeto, capitalised and prefixed with set or get.
 */
package componentes;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import br.com.beldadex.R;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import droidpersistence.dao.DroidDao;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Vector;

import util.DataManager;

public class DroidFragmentActivity extends FragmentActivity {
	public static int ATUALIZANDO = 1;
	public static int SALVANDO = 2;
	public static int EXCLUINDO = 3;
	/**
	 * Bundle.getInt gives 0 when the "operacao" extra is absent, and with no extras at all the
	 * field keeps its default 0.
	 */
	public int OPERACAO;

	public DataManager dataManager;

	// --------------------componentes das telas da aplicação----------------//
	public Vector<DroidComp> comps = new Vector<DroidComp>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataManager = new DataManager(this);

		Bundle exBundle = getIntent().getExtras();
		if (exBundle != null) {
			OPERACAO = exBundle.getInt("operacao");
		}

	}

	/**
	 * No validation runs before deletion; the toast and clearing happen only when excluirBd
	 * returns true.
	 */
	public void excluir() {
		if (excluirBd()) {
			mensagemToast("Dados exlcuidos");
			limpar();
		}

	}

	/**
	 * Once validation passes and incluirBd returns true, the toast appears and the fields are
	 * cleared.
	 */
	public void salvar() {

		if (validarCampos()) {
			if (incluirBd()) {
				mensagemToast(getString(R.string.dados_salvos));
				limpar();
			}
		}
	}

	/**
	 * Same flow as salvar, also through incluirBd, differing only in the message shown.
	 */
	public void alterar() {
		if (validarCampos()) {
			if (incluirBd()) {
				mensagemToast(getString(R.string.dados_alterados));
				limpar();
			}
		}
	}

	/**
	 * Only components whose model is exactly e's class are written, so a subclass instance does
	 * not match. nomeObjeto must be non-empty, since its first letter is upper-cased: "preco"
	 * becomes setPreco. Returns false only when merge throws; a setter that fails shows a toast
	 * but leaves the result true.
	 */
	public boolean setDao(Entidade e, DroidDao d) {
		boolean retorno = true;
		for (int x = 0; x < comps.size(); x++) {
			Log.i("drodicomp", "VALORES" + comps.get(x).getValor());
			// verifica se as classes são iguais
			Type[] type = null;
			if (comps.get(x).getModel().getClass().equals(e.getClass())) {
				Log.i("drodicomp", "MODEL" + comps.get(x).getModel().getClass());
				Log.i("drodicomp", " MODEL2" + e.getClass());
				String name = comps.get(x).getNomeObjeto();
				name = name.substring(0, 1).toUpperCase() + name.substring(1);
				// The scan over declared methods only learns the setter's parameter type; if
				// several declared methods share the name, the last one's type is kept.
				Class aClass = e.getClass();
				// pega o metodo do model
				for (int i = 0; i < e.getClass().getDeclaredMethods().length; i++) {
					Method m = e.getClass().getDeclaredMethods()[i];
					if (m.getName().equals("set" + name)) {

						Log.i("droicomp", "NOME DO METODO" + m.getName());
						type = m.getGenericParameterTypes();
						Log.i("droidcomp", "TIPO" + type[0]);

					}
				}
				// pega o tipo de dados
				Class[] paramTypes = new Class[1];
				try {
					paramTypes[0] = (Class) type[0];
				} catch (Exception ex) {
					mensagemToast("Campo não encontrado");
				}

				String methodName = "set" + name;
				Log.i("droidcomp", "NOME DO METODO" + methodName);
				Method m = null;
				try {
					m = aClass.getMethod(methodName, paramTypes);
					Log.i("droidcomp", "METODSO" + m.toString());

				} catch (NoSuchMethodException ex) {
					ex.printStackTrace();
					mensagemToast("Metodo invalido");
				}

				try {

					// The component's getValor result must be assignable to that parameter type,
					// otherwise invoke throws IllegalArgumentException and the type-mismatch toast
					// appears.
					String resultado = (String) m.invoke(e, comps.get(x)
							.getValor());

					// The same value also goes into asobjeto, so after the loop it holds the value
					// of the last matched component.
					e.setAsobjeto(comps.get(x).getValor());

					Log.i("droidcomp", "RESULTADO" + e.getAsobjeto().toString());

				} catch (NullPointerException ex) {
					ex.printStackTrace();
					mensagemToast("Verifique database");
				} catch (IllegalAccessException ex) {
					ex.printStackTrace();

				} catch (InvocationTargetException ex) {
					ex.printStackTrace();
				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
					mensagemToast("Tipo de dados imcompativeis");
				}

			}

		}
		Log.i("droidcomp", "RESULTADO" + e.toString());
		try {

			d.merge(e, e.getCodigo());

		} catch (Exception ex) {
			ex.printStackTrace();
			retorno = false;
		}
		return retorno;

	}

	/**
	 * Mirrors setDao without the class check: for each component the matching getter is invoked on
	 * e, and its result, or null when no getter is found or it throws, is passed to setValor.
	 */
	public void getDao(Entidade e) {

		for (int x = 0; x < comps.size(); x++) {

			Object ob = null;
			String name = comps.get(x).getNomeObjeto();
			name = name.substring(0, 1).toUpperCase() + name.substring(1);

			for (int i = 0; i < e.getClass().getDeclaredMethods().length; i++) {
				Method m = e.getClass().getDeclaredMethods()[i];
				if (m.getName().equals("get" + name)) {
					Log.i("droicomp", "NOME DO METODO" + m.getName());
					try {
						ob = m.invoke(e);
						Log.i("droidcomp", "VALOR DO METODO" + ob);
					} catch (IllegalAccessException e1) {
						e1.printStackTrace();
					} catch (InvocationTargetException e1) {
						e1.printStackTrace();
					}

				}
			}
			comps.get(x).setValor(ob);
		}

	}

	/**
	 * Returns true by default so that salvar, alterar and excluir go on to toast and clear unless
	 * a subclass overrides these hooks.
	 */
	public boolean incluirBd() {
		// deve implementar
		return true;
	}

	public boolean excluirBd() {
		// deve impementar
		return true;
	}

	private void limpar() {
		for (int x = 0; x < comps.size(); x++) {
			comps.get(x).limpar();
		}

	}

	/**
	 * Empty fields skip eValido, so a required empty field appears only in the first section.
	 * Example: an empty required "Nome" and an invalid "Preco" give one toast reading "Campos
	 * obrigatórios não preenchidos: \nNome\n\nCampos Invalidos: \nPreco\n", and the method returns
	 * false.
	 */
	protected boolean validarCampos() {
		String errosObrigatorios = "";
		String errosValidacao = "";
		String mensagemErro = "";
		for (int contador = 0; contador < comps.size(); contador++) {
			if (comps.get(contador).eObrigatorio()) {
				if (comps.get(contador).eVazio()) {
					errosObrigatorios += comps.get(contador).getDica() + "\n";
				}
			}
			if (!comps.get(contador).eVazio()) {
				if (!comps.get(contador).eValido()) {
					errosValidacao += comps.get(contador).getDica() + "\n";
				}
			}
		}
		if (!errosObrigatorios.isEmpty()) {
			mensagemErro = "Campos obrigatórios não preenchidos: \n"
					+ errosObrigatorios;
		}
		if (!errosValidacao.isEmpty()) {
			mensagemErro += "\nCampos Invalidos: \n" + errosValidacao;

		}
		if (!mensagemErro.isEmpty()) {

			mensagemToast(mensagemErro);
			return false;
		}
		return true;
	}

	/**
	 * Used for both success and error messages, all with the same red styling, shown on this
	 * activity.
	 */
	public void mensagemToast(String text_save) {

		SuperActivityToast superActivityToast = new SuperActivityToast(this,
				SuperToast.Type.STANDARD, Style.getStyle(3));
		superActivityToast.setAnimations(SuperToast.Animations.SCALE);
		superActivityToast.setTextSize(18);
		superActivityToast.setDuration(2750);
		superActivityToast.setBackground(SuperToast.Background.RED);
		superActivityToast.setIcon(SuperToast.Icon.Dark.SHARE, SuperToast.IconPosition.LEFT);
		superActivityToast.setText(text_save);
		superActivityToast.show();

	}

	public DataManager getDataManager() {
		return dataManager;
	}

	public void setDataManager(DataManager dataManager) {
		this.dataManager = dataManager;
	}

}
