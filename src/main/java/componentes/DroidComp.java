/*
 * Contract for an input component: its value, required and validity checks, hint text, and the
 * field name and model entity used for reflective binding.
 */
package componentes;

public interface DroidComp {

    void editar(boolean editavel);

    void habilitar(boolean opcao);

    void limpar();

    void setValor(Object objeto);

    Object getValor();

    void setParametros(boolean obrigatorio, String dica, String nomeVariavel,
            Entidade model);

    String getDica();

    boolean eVazio();

    boolean eValido();

    boolean eObrigatorio();

    String getNomeObjeto();

    Entidade getModel();
}
