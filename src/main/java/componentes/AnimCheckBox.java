/*
 * Wraps a GeniusCheckBox as a DroidComp form field. setParametros stores the required flag, hint,
 * object name and Entidade, and the hint then decides how getValor and setValor map the checked
 * state. A hint of "boolean" maps that state to Boolean values, and any other hint maps it to the
 * integers 1 and 0. limpar and habilitar act directly on the check box.
 */
package componentes;

import android.content.Context;
import android.util.AttributeSet;

import net.qiujuer.genius.widget.GeniusCheckBox;

public class AnimCheckBox extends GeniusCheckBox implements DroidComp {

    public boolean obrigatorio;
    public String dica;
    public String nomeObjeto;
    public Entidade model;

    public AnimCheckBox(Context context) {
        super(context);
    }

    public AnimCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isObrigatorio() {
        return obrigatorio;
    }

    public void setObrigatorio(boolean obrigatorio) {
        this.obrigatorio = obrigatorio;
    }

    @Override
    public Entidade getModel() {
        return model;
    }

    @Override
    public void setParametros(boolean obrigatorio, String dica, String nomeObjeto, Entidade model) {
        this.obrigatorio = obrigatorio;
        this.dica = dica;
        this.nomeObjeto = nomeObjeto;
        this.model = model;    }

    public void setModel(Entidade model) {
        this.model = model;
    }

    @Override
    public void limpar() {
        this.setChecked(false);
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
        return this.isSelected();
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
     * With hint "boolean", a checked box gives true and an unchecked box leaves the result null.
     * Any other hint gives 1 when checked and 0 when unchecked.
     */
    @Override
    public Object getValor() {
        Object retorno = null;
        if (this.getDica().equals("boolean")) {
            if (this.isChecked()) {
                retorno = true;
            }
        } else {
            if (this.isChecked()) {
                retorno = 1;
            } else {
                retorno = 0;
            }
        }
        return retorno;
    }

    @Override
    public void setValor(Object valor) {
        if (this.getDica().equals("boolean")) {
            this.setChecked((Boolean)valor);
        } else {
            if (Integer.parseInt(String.valueOf(valor)) > 0) {
                this.setChecked(true);
            } else {
                this.setChecked(false);
            }
        }
    }

    public void setDica(String dica) {
        this.dica = dica;
    }

    @Override
    public String getNomeObjeto() {
        return nomeObjeto;
    }

    public void setNomeObjeto(String nomeObjeto) {
        this.nomeObjeto = nomeObjeto;
    }
}
