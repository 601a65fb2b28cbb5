/*
 * A DroidComp that wraps a Spinner in a LinearLayout and maps the selected row to a Long code.
 * Rows are Objeto pairs of code and name, loaded either from a Cursor, with a leading "SELECIONE"
 * row of code 0, or from a list of strings, whose codes are their indices. Values are read and
 * written through the row position, which ArrayAdapter also reports as the item id. One of the
 * setAdapter forms must run before values are read or set.
 */
package componentes;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.beldadex.R;

import java.util.ArrayList;
import java.util.List;

public class SpinnerCustom extends LinearLayout implements DroidComp {
	public boolean isObrigatorio() {
		return obrigatorio;
	}

	public void setObrigatorio(boolean obrigatorio) {
		this.obrigatorio = obrigatorio;
	}

	public void setDica(String dica) {
		this.dica = dica;
	}

	public Long valor;
	public String valorString;

	List<Objeto> lista;
	boolean comSelecione;
	TextView nome_campo;
	int fundo = 0;
	Spinner spinner;
	public boolean obrigatorio;
	public String dica;
	public String nomeObjeto;
	public Entidade model;

	public SpinnerCustom(Context context) {
		super(context);
		init();
	}

	public SpinnerCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SpinnerCustom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Sets the required flag and hint before building the spinner; nomeObjeto and model stay null
	 * until setParametros.
	 */
	public SpinnerCustom(Context context, AttributeSet attrs, int defStyle,
			boolean obrigatorio, String dica) {
		super(context, attrs, defStyle);
		this.obrigatorio = obrigatorio;
		this.dica = dica;

		this.init();
	}

	public void init() {

		spinner = new Spinner(getContext());
		addView(spinner, new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

	}

	public void setAdapter(Context activity, Cursor c) {
		this.lista = new ArrayList<Objeto>();
		Objeto o = new Objeto();

		o.setCodigo(0l);
		o.setNome("SELECIONE");
		comSelecione = true;

		lista.add(o);

		// Column 0 must hold the code as a long and column 1 the display name; an empty cursor
		// leaves only the "SELECIONE" row.
		if (c.moveToFirst()) {

			do {
				Objeto obj = new Objeto();
				obj.setCodigo(c.getLong(0));
				obj.setNome(c.getString(1));
				lista.add(obj);
			} while (c.moveToNext());
		}

		SpinnerAdapter adapter = new SpinnerAdapter(activity,
				R.layout.spinner, R.id.tv_spinnercustom, lista);
		spinner.setAdapter(adapter);

	}

	public void setAdapter(Context context, List<String> list) {
		this.lista = new ArrayList<Objeto>();
		comSelecione = false;

		for (int x = 0; x < list.size(); x++) {
			Objeto obj = new Objeto();
			// With no placeholder row, position 0 is a real entry: ["A","B"] gives codes 0 and 1.
			obj.setCodigo((long) x);
			obj.setNome(list.get(x));
			lista.add(obj);
		}

		SpinnerAdapter adapter = new SpinnerAdapter(context,
				R.layout.spinner, R.id.tv_spinnercustom, lista);
		spinner.setAdapter(adapter);

	}

	public class SpinnerAdapter extends ArrayAdapter<Objeto> {
		Context context;
		List<Objeto> lista;
		LayoutInflater inflater;
		int groupid;

		/**
		 * Both row methods are overridden to inflate groupid, so the id passed to the superclass
		 * does not shape the rows.
		 */
		public SpinnerAdapter(Context context, int groupid, int id,
				List<Objeto> lista) {
			super(context, id, lista);
			this.context = context;
			this.lista = lista;
			this.groupid = groupid;
			inflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		}

		
		public View getDropDownView(int position, View convertView,
				final ViewGroup parent) {

			return getView(position, convertView, parent);

		}

	
		public View getView(int position, View convertView,
				final ViewGroup parent) {

			// A fresh row is inflated on every call, convertView is not reused, and the drop-down
			// list shows the same layout.
			View itemView = inflater.inflate(groupid, parent, false);

			TextView textpart = (TextView) itemView
					.findViewById(R.id.tv_spinnercustom);
			textpart.setText(lista.get(position).getNome());

			return itemView;

		}

	}

	class Objeto {
		String nome;

		public String getNome() {
			return nome;
		}

		public void setNome(String nome) {
			this.nome = nome;
		}

		Long codigo;

		public Long getCodigo() {
			return codigo;
		}

		public void setCodigo(Long codigo) {
			this.codigo = codigo;
		}
	}

	public int getFundo() {
		return fundo;
	}

	public void setFundo(int fundo) {
		this.fundo = fundo;
	}

	@Override
	public Object getValor() {
		// The selected item id equals the row position and is used directly as the index into
		// lista, so a negative id from an empty selection is not a valid index.
		this.valor = lista.get((int) spinner.getSelectedItemId()).getCodigo();
		return valor;
	}

	@Override
	public void setValor(Object valor) {
		// The cast selects the Long overload below rather than recursing, and any value that is
		// not a Long throws ClassCastException.
		this.setValor((Long) valor);

	}

	@Override
	public String getNomeObjeto() {

		return nomeObjeto;
	}

	@Override
	public Entidade getModel() {
		return model;
	}

	public void setModel(Entidade model) {
		this.model = model;
	}

	public void setParametros(boolean obrigatorio, String dica,
			String nomeObjeto, Entidade model) {
		this.obrigatorio = obrigatorio;
		this.dica = dica;
		this.nomeObjeto = nomeObjeto;
		this.model = model;
		this.dica = dica;

	}

	/**
	 * The last row whose code equals valor wins, and no match selects position 0. Example: codes
	 * 0, 7, 9 with valor 9 select position 2.
	 */
	public void setValor(Long valor) {
		int posicao = 0;
		for (int x = 0; x < lista.size(); x++) {
			if (lista.get(x).getCodigo().equals(valor)) {
				posicao = x;
			}
		}
		spinner.setSelection(posicao);
		this.valor = valor;
	}
	public String getValorString() {
	// No row, or the cursor adapter's "SELECIONE" entry, leaves the previous name, or null if none was set.
	if (!eVazio()) {
		valorString = lista.get((int) spinner.getSelectedItemId()).getNome();
	}
	return valorString;
	}
	/**
	 * Matches by name the same way; an unknown name selects position 0 yet still stores that name
	 * in valorString.
	 */
	public void setValorString(String nome) {
		int posicao = 0;
		for (int x = 0; x < lista.size(); x++) {
			if (lista.get(x).getNome().equals(nome)) {
				posicao = x;
			}
		}
		spinner.setSelection(posicao);
		this.valorString = nome;
	}

	@Override
	public void limpar() {
		// Position 0 is "SELECIONE" for cursor data but the first real entry for string lists.
		spinner.setSelection(0);

	}

	@Override
	public void habilitar(boolean status) {
		spinner.setEnabled(status);

	}

	@Override
	public void editar(boolean status) {

	}

	@Override
	public boolean eObrigatorio() {

		return obrigatorio;
	}

	@Override
	public boolean eVazio() {
		// No row, or the "SELECIONE" entry that only the cursor adapter adds, counts as no
		// selection.
		return spinner.getSelectedItemId() < 0 || (comSelecione && spinner.getSelectedItemId() == 0);

	}

	@Override
	public boolean eValido() {
		return true;
	}

	@Override
	public String getDica() {
		return dica;
	}

}
