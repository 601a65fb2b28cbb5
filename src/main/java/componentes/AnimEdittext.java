/*
 * Wraps a GeniusEditText as a DroidComp text field whose hint also serves as its on-screen
 * placeholder. Values go in and come out as plain strings.
 */
package componentes;

import android.content.Context;
import android.util.AttributeSet;

import net.qiujuer.genius.widget.GeniusEditText;

public class AnimEdittext extends GeniusEditText implements DroidComp {

    public boolean obrigatorio;
    public String dica;
    public Entidade model;
    public String nomeObjeto;

    public AnimEdittext(Context context) {
        super(context);
    }

    public AnimEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AnimEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setParametros(boolean obrigatorio, String dica, String nomeObjeto, Entidade model) {
        this.obrigatorio = obrigatorio;
        this.dica = dica;
        this.nomeObjeto = nomeObjeto;
        this.model = model;

        this.setHint(dica);
    }

    @Override
    public void limpar() {
        this.setText("");
    }

    @Override
    public void habilitar(boolean status) {
        this.setEnabled(status);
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
        // Only text with no characters at all counts as empty, so text made only of spaces counts
        // as filled.
        return this.getText().toString().equals("");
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
     * For example, "abc  \n" comes back as "abc", while any leading spaces are kept.
     */
    @Override
    public Object getValor() {
        // remove trailing whitespace
        return this.getText().toString().replaceAll("\\s+$", "");
    }

    @Override
    public void setValor(Object valor) {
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


}
