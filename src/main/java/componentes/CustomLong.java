/*
 * TextView used as a numeric DroidComp field. setValor writes any value as text, and getValor
 * parses that text back into a number whose type the hint selects. eVazio always returns false,
 * and habilitar and editar leave the view as it is.
 */
package componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomLong extends TextView implements DroidComp {

    public boolean obrigatorio;
    public String dica;
    public Entidade model;
    public String nomeObjeto;


    public CustomLong(Context context) {
        super(context);
    }

    public CustomLong(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLong(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void limpar() {
        // After this, getValor throws under the "long" or "inteiro" hints, because empty text does
        // not parse as a number.
        this.setText("");
    }

    @Override
    public void habilitar(boolean status) {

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
        return false;
    }

    @Override
    public boolean eValido() {
        return true;
    }

    @Override
    public String getDica() {
        return dica;
    }

    /**
     * Hint "long" parses the text as a Long and "inteiro" parses it as an Integer, so "42" gives
     * 42L or 42. Any other hint returns Integer 0 without reading the text. Empty or non-numeric
     * text throws NumberFormatException under the first two hints, and a null hint throws as well.
     */
    @Override
    public Object getValor() {
        // the Object cast keeps Integer results from being widened to Long
        return this.getDica().equals("long") ? (Object) Long.valueOf(this.getText().toString()) : (this.getDica().equals("inteiro") ? Integer.valueOf(this.getText().toString()) : Integer.valueOf(0));
    }

    @Override
    public void setValor(Object valor) {
        // String.valueOf writes a null value as the text "null", which getValor then cannot parse.
        this.setText(String.valueOf(valor));
    }

    @Override
    public String getNomeObjeto() {
        return nomeObjeto;
    }

    @Override
    public Entidade getModel() {
        return model;
    }

    @Override
    public void setParametros(boolean obrigatorio, String dica, String nomeObjeto, Entidade model) {
        this.obrigatorio = obrigatorio;
        this.dica = dica;
        this.model = model;
        this.nomeObjeto = nomeObjeto;
    }

    public boolean isObrigatorio() {
        return obrigatorio;
    }

    public void setObrigatorio(boolean obrigatorio) {
        this.obrigatorio = obrigatorio;
    }

    public void setModel(Entidade model) {
        this.model = model;
    }

    public void setDica(String dica) {
        this.dica = dica;
    }

    public void setNomeObjeto(String nomeObjeto) {
        this.nomeObjeto = nomeObjeto;
    }
}
