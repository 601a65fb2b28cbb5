/*
 * ListView exposed as a DroidComp whose value is an arbitrary object held beside the list rather
 * than read from its rows. getValor returns whatever setValue last stored. setValor and
 * setParametros store nothing, so the required flag, hint, name and Entidade come only from the
 * individual setters.
 */
package componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView implements DroidComp {

    public boolean obrigatorio;
    public String dica;
    public Entidade model;
    /**
     * Value returned by getValor. It stays null until setValue is called, and limpar leaves it
     * unchanged.
     */
    public Object value;
    public String nomeObjeto;

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Entidade getModel() {
        return model;
    }

    @Override
    public void setParametros(boolean obrigatorio, String dica, String nomeObjeto, Entidade model) {

    }

    public void setModel(Entidade model) {
        this.model = model;
    }

    public boolean isObrigatorio() {
        return obrigatorio;
    }

    public void setObrigatorio(boolean obrigatorio) {
        this.obrigatorio = obrigatorio;
    }

    @Override
    public void limpar() {
        // Detaching the adapter empties the displayed list but does not reset the stored value.
        this.setAdapter(null);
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
        // Reports empty whatever rows or stored value the list has.
        return true;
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
        return this.getValue();
    }

    @Override
    public void setValor(Object valor) {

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

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
