/*
 * Fragment version of the reflective form binding. It reads the "operacao" extra from the hosting
 * activity's intent, validates the comps, copies their values into an Entidade through set<Name>
 * methods, and merges the entity through a DroidDao. getDao copies get<Name> results back into the
 * comps. salvar, alterar and excluir show a toast and clear the comps only when the overridable
 * database step returns true. Every toast is built from getActivity, so these calls need the
 * fragment to be attached.
 */
package componentes;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import br.com.beldadex.R;

import droidpersistence.dao.DroidDao;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Vector;

import util.DataManager;

public class DroidFragment extends Fragment  {
    public static int ATUALIZANDO = 1;
    public static int SALVANDO = 2;
    public static int EXCLUINDO = 3;
    public int OPERACAO;

    public DataManager dataManager;

    public Vector<DroidComp> comps = new Vector<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity supplies the context here and in the next statement, so both need an
        // attached activity.
        this.dataManager = new DataManager(getActivity());

        Bundle exBundle = getActivity().getIntent().getExtras();
        if (exBundle != null) {
            // Stays 0 when the intent has no extras or the key is absent.
            this.OPERACAO = exBundle.getInt("operacao");
        }


    }

    /**
     * Shows the deleted message and clears the comps only when excluirBd returns true; otherwise
     * it does nothing.
     */
    public void excluir() {
        if (excluirBd()){
            mensagemToast("Dados exlcuidos");
            limpar();
        }
    }

    /**
     * The saved toast appears and the fields are cleared only when incluirBd returns true.
     */
    public void salvar() {
        if (validarCampos()) {
            if (incluirBd()) {
            mensagemToast(getString(R.string.dados_salvos));
                limpar();
            }

        }

    }

    public void alterar() {
        if (validarCampos()) {
            if (incluirBd()) {
                mensagemToast(getString(R.string.dados_alterados));
                limpar();
            }
        }
    }
    /**
     * Sets each matching comp's value on entidade through set<NomeObjeto> and merges it keyed by
     * getCodigo(). A setter failure skips the merge; it or a merge exception returns false.
     */
    public boolean setDao(Entidade entidade, DroidDao droidDao){
        // Only setter failures set this to false; with no matching comps, the merge still runs.
        boolean retorno=true;

        for(int x=0; x<this.comps.size();x++){

           Log.i("drodicomp", "VALORES" + this.comps.get(x).getValor());
            Type[] type = null;
            // Uses exact class equality, so comps whose model is a different class are skipped.
            if(this.comps.get(x).getModel().getClass().equals(entidade.getClass())) {
               Log.i("drodicomp", "MODEL" + this.comps.get(x).getModel().getClass());
               Log.i("drodicomp", " MODEL2" + entidade.getClass());
                String nomeObjeto = this.comps.get(x).getNomeObjeto();

                // For example, "nome" becomes "Nome" and the method sought is "setNome"; an empty
                // name throws from substring, and nothing here catches that.
                nomeObjeto = nomeObjeto.substring(0, 1).toUpperCase().concat(nomeObjeto.substring(1));
                Class classeEntidade = entidade.getClass();

                // Only the entity's own declared methods are scanned, and the last overload found
                // supplies type.
                for(int indiceMetodo=0;indiceMetodo<entidade.getClass().getDeclaredMethods().length;indiceMetodo++) {
                    Method method=entidade.getClass().getDeclaredMethods()[indiceMetodo];
                    if(method.getName().equals("set"+nomeObjeto)){
                       Log.i("droicomp","NOME DO METODO"+method.getName());
                        type=method.getGenericParameterTypes();
                       Log.i("droidcomp","TIPO"+type[0]);
                    }
                }

                Class[] paramTypes = new Class[1];
                try {
                    // Throws when no setter matched and type is still null; the toast shows and
                    // paramTypes[0] stays null.
                    paramTypes[0] = (Class) type[0];
                } catch (Exception e){
                    mensagemToast("Campo não encontrado");
                }
                String methodName = "set"+nomeObjeto;
               Log.i("droidcomp","NOME DO METODO"+methodName);
                Method m=null;
                try {
                    m = classeEntidade.getMethod(methodName, paramTypes);
                   Log.i("droidcomp","METODSO"+m.toString());
                } catch (NoSuchMethodException nsme){
                    nsme.printStackTrace();
                    mensagemToast("Metodo invalido");

                }

                try {
                    // A void setter returns null, which the cast accepts; a null m throws
                    // NullPointerException here.
                    String s = (String) m.invoke(entidade, this.comps.get(x).getValor());
                    entidade.setAsobjeto(this.comps.get(x).getValor());
                   Log.i("droidcomp", "RESULTADO" + entidade.getAsobjeto().toString());
                } catch (NullPointerException e){
                    e.printStackTrace();
                    mensagemToast("Verifique database");
                }catch (IllegalAccessException iae){
                    iae.printStackTrace();
                    retorno=false;
                } catch (InvocationTargetException ite){
                    ite.printStackTrace();
                    retorno=false;
                } catch (IllegalArgumentException ite){
                    ite.printStackTrace();
                    retorno=false;
                    mensagemToast("Tipo de dados imcompativeis");
                }
            }

        }
       Log.i("droidcomp","RESULTADO"+entidade.toString());

        try{

            // The merge runs only when every setter succeeded; an exception from merge is caught
            // below and makes the result false.
            if (retorno) {
                droidDao.merge(entidade,entidade.getCodigo());
            }
        }catch (Exception e){
            e.printStackTrace();

            retorno=false;
        }
        return retorno;
    }

    /**
     * For each comp, invokes the declared getter "get" plus the capitalised name with no arguments
     * and passes its result to setValor. When no getter matches or the call throws, the comp
     * receives null.
     */
    public void getDao(Entidade entidade) {
          for(int x=0; x<this.comps.size();x++) {

              Object valor=null;
              String nomeObjeto = this.comps.get(x).getNomeObjeto();
              nomeObjeto = nomeObjeto.substring(0, 1).toUpperCase().concat(nomeObjeto.substring(1));
              for (int i=0;i<entidade.getClass().getDeclaredMethods().length;i++){
                  Method method= entidade.getClass().getDeclaredMethods()[i];
                  if (method.getName().equals("get"+nomeObjeto)){
                      Log.i("droicomp","NOME DO METODO"+method.getName());
                      try {
                          valor = method.invoke(entidade);
                          Log.i("droidcomp","VALOR DO METODO"+valor);
                      } catch (IllegalAccessException e) {
                          e.printStackTrace();
                          } catch (InvocationTargetException e) {
                          e.printStackTrace();
                      }
                  }
              }
              this.comps.get(x).setValor(valor);

          }

    }

    /**
     * Returns true here; salvar and alterar show their toast and clear the comps only when this
     * returns true, so an override decides that.
     */
    public boolean incluirBd() {
        return true;
    }

    public boolean excluirBd() {
        return true;
    }

    private void limpar() {

        for (int x = 0; x < this.comps.size(); x++) {
            this.comps.get(x).limpar();
        }
    }


    /**
     * Example: an empty required comp with dica "Nome" produces a toast with "Campos obrigatórios
     * não preenchidos: \nNome\n", and the method returns false. An empty comp is never checked for
     * validity.
     */
    protected boolean validarCampos() {
        String errosObrigatorios = "";
        String errosValidacao = "";
        String mensagemErro = "";
        boolean valido = false;
        for (int contador = 0; contador < comps.size(); contador++) {
            if (comps.get(contador).eObrigatorio() && comps.get(contador).eVazio()) {
                errosObrigatorios += comps.get(contador).getDica()+"\n";
            }
            if (!comps.get(contador).eVazio() && !comps.get(contador).eValido()) {
                errosValidacao += comps.get(contador).getDica()+"\n";
            }
        }
        if (!errosObrigatorios.isEmpty()) {
            mensagemErro = "Campos obrigatórios não preenchidos: \n" + errosObrigatorios;
        }
        if (!errosValidacao.isEmpty()) {
            mensagemErro += "\nCampos Invalidos: \n" + errosValidacao;
        }

        if (!mensagemErro.isEmpty()) {
            mensagemToast(mensagemErro);
        } else {
            valido = true;
        }
        return valido;
    }





    /**
     * Needs an attached activity for both the toast and the inflater; it shows custom_toast at the
     * bottom of the screen with texto in tvToastUm.
     */
    public void mensagemToast(String texto) {
        Toast toast = new Toast(getActivity());
        View layout = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_toast, null);
        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        TextView tvToastUm = (TextView)layout.findViewById(R.id.tvToastUm);
        tvToastUm.setText(texto);

        toast.show();
    }

    public DataManager getDataManager() {
        return this.dataManager;
    }

    /**
     * Replaces the instance that onCreate created; a later onCreate replaces this one in turn.
     */
    public void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }


}
