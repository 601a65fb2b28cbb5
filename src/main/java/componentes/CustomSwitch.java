/*
 * Wraps SwitchButton as a DroidComp toggle field, storing the required flag, hint, name and
 * Entidade through setParametros or the single setters. The hint selects the value form: "boolean"
 * exchanges Boolean values, and any other hint gives 1 or 0 from getValor and parses numbers in
 * setValor. limpar switches the toggle off, and habilitar toggles the view's enabled state.
 */
package componentes;

import android.content.Context;
import android.util.AttributeSet;

public class CustomSwitch extends SwitchButton implements DroidComp {

    public boolean obrigatorio;
    public String dica;
    public String nomeObjeto;
    public Entidade model;

    public CustomSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitch(Context context) {
        super(context);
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
        this.model = model;
    }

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
        // Reads the view's selected state, which is separate from the checked state that setValor
        // and limpar change.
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
     * Hint "boolean": on gives true, and off gives false. Other hints: on gives
     * 1, and off gives 0.
     */
    @Override
    public Object getValor() {
        Object retorno = null;
        // A null hint throws here, so setParametros or setDica must run before the value is read.
        if (this.getDica().equals("boolean")) {
            retorno = this.isChecked();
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
