/*
 * An integer input field implementing DroidComp: setParametros stores the required flag, hint,
 * property name and model, values are read as Integer and written back as text, and validation
 * comes down to the required check because eValido always returns true.
 */
package componentes;

import android.content.Context;
import android.util.AttributeSet;

import net.qiujuer.genius.widget.GeniusEditText;

public class IntEdittext extends GeniusEditText implements DroidComp{
	public Entidade model;
	public boolean obrigatorio;
	public String dica;
	public String nomeObjeto;
	public IntEdittext(Context context) {
		super(context);
		
		
		
	}


	public IntEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);
	
	}

	public IntEdittext(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	
		
		
	}
	/**
	 * The hint shows dica, the same text validarCampos lists when this field fails.
	 */
	@Override
	public void setParametros(boolean obrigatorio, String dica, String nomeObjeto,
			Entidade model) {
		this.obrigatorio = obrigatorio;
		this.dica = dica;
		this.nomeObjeto=nomeObjeto;
		this.model = model;
		this.setHint(dica);
	
	}

	
	@Override
	public void limpar() {
		
		setText("");
	}

	@Override
	public void habilitar(boolean status) {
		setEnabled(status);
		
		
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
		// A field with only spaces counts as empty.
		return this.getText().toString().trim().equals("");
	}

	@Override
	public boolean eValido() {
		return true;
	}

	@Override
	public String getDica() {
		
		return dica;
	}
	@Override
	public Object getValor() {
		
		// Only trailing whitespace is stripped, so "42  " gives 42; empty or non-numeric text
		// makes Integer.valueOf throw NumberFormatException.
		return Integer.valueOf(getText().toString().replaceAll("\\s+$", ""));
	}

	@Override
	public void setValor(Object valor) {
		setText(String.valueOf(valor));
	}
	@Override
	public String getNomeObjeto() {
		return  nomeObjeto;
	}

	

	@Override
	public Entidade getModel() {
		return model;
	}





	}
