/*
 * Holds DroidComp settings on a Date rather than on a view, so it has no screen state. limpar,
 * habilitar, editar and setValor do nothing, and eVazio always reports empty. Its value comes from
 * the hint, which is read as a date each time getValor runs.
 */
package componentes;

import java.util.Date;

import util.MetodosGenericos;

public class CustomData extends Date implements DroidComp {

    public boolean obrigatorio;
    public String dica;
    public Entidade model;
    public String nomeObjeto;

    @Override
    public String getNomeObjeto() {
        return nomeObjeto;
    }

    public void setNomeObjeto(String nomeObjeto) {
        this.nomeObjeto = nomeObjeto;
    }

    @Override
    public void limpar() {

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

    /**
     * Each call builds a fresh result: the current time for an empty hint, or otherwise
     * MetodosGenericos.stringParaData applied to the hint. The date this object itself holds is
     * not used. A null hint throws, so setParametros or setDica must run first.
     */
    @Override
    public Object getValor() {
        // an empty hint means the current date
        return this.getDica().equals("") ? new Date() : MetodosGenericos.stringParaData(this.getDica());
    }

    @Override
    public void setValor(Object valor) {

    }

    public void setDica(String dica) {
        this.dica = dica;
    }

    @Override
    public Entidade getModel() {
        return model;
    }

    @Override
    public void setParametros(boolean obrigatorio, String dica, String nomeObjeto, Entidade model) {
        this.obrigatorio =  obrigatorio;
        this.dica = dica;
        this.nomeObjeto = nomeObjeto;
        this.model = model;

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

}
