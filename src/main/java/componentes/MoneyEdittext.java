/*
 * A money input field implementing DroidComp whose text is kept masked by a MaskMonetary watcher.
 * getValor unmasks the text into a Double, and setValor formats a number back through NewMG and
 * MaskMonetary. Focusing a field worth zero fills in the masked zero.
 */
package componentes;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;

import net.qiujuer.genius.widget.GeniusEditText;

import util.MaskMonetary;
import util.NewMG;

public class MoneyEdittext extends GeniusEditText implements DroidComp {
	public Entidade model;
	public boolean obrigatorio;
	public String dica;
	public String nomeObjeto;

	public MoneyEdittext(Context context) {
		super(context);

	}

	public MoneyEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public MoneyEdittext(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	public void setParametros(boolean obrigatorio, String dica,
			String nomeObjeto, Entidade model) {
		// Each call adds one more watcher to the field.
		this.addTextChangedListener(MaskMonetary.insert(this));

		this.obrigatorio = obrigatorio;
		this.dica = dica;
		this.nomeObjeto = nomeObjeto;
		this.model = model;
		this.setHint(dica);
		// Limits the keyboard to digits.
		this.setInputType(InputType.TYPE_CLASS_NUMBER);

	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		
		
		super.onFocusChanged(focused, direction, previouslyFocusedRect);

		// Empty text also reads as zero, so focusing an empty field writes the masked zero; the
		// caret then moves to the end whether focus was gained or lost.
		if (getValor().equals(0D) && focused)
			setText(MaskMonetary
					.inserirTexto(NewMG.doubleParaStringMaskMoney(0.0D)));
		setSelection(this.length());

		
	};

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
		// Compares the raw text, spaces included, so unlike IntEdittext a field holding only
		// spaces is not empty.
		return getText().toString().equals("");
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
		String valor = MaskMonetary.unmask(getText().toString());
		// Empty unmasked text gives 0.0 rather than a parse error.
		return valor.length() > 0 ? Double.parseDouble(valor) : 0.0D;
	}

	@Override
	public void setValor(Object valor) {

		// valor's toString must parse as a double, so both Double and Long values work.
		setText(MaskMonetary.inserirTexto(NewMG
				.doubleParaStringMaskMoney(Double.parseDouble(valor.toString()))));

	}

	@Override
	public String getNomeObjeto() {
		return nomeObjeto;
	}

	@Override
	public Entidade getModel() {
		return model;
	};

}
