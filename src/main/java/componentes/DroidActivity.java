/*
 * Binds a Vector of DroidComp input components to an Entidade through reflection, and runs the
 * save, update and delete flows for an activity screen. setDao copies each comp's value into the
 * entity through its set<Name> method and then merges the entity with a DroidDao. getDao does the
 * reverse and fills the comps from the entity's get<Name> methods. salvar, salvarNC and alterar
 * call validarCampos first and incluirBd second, and only a true result clears the comps. Messages
 * reach the user through mensagemToast.
 */
package componentes;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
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

public class DroidActivity extends ActionBarActivity {
    /**
     * Operation codes that callers can compare with OPERACAO; they are static and not final, so
     * all instances share them.
     */
    public static int ATUALIZANDO = 1;
    public static int SALVANDO = 2;
    public static int EXCLUINDO = 3;
    /**
     * Stays 0 when the intent has no extras, and Bundle.getInt also yields 0 when "operacao" is
     * absent.
     */
    public int OPERACAO;

    public DataManager dataManager;

    /**
     * Validation, clearing and binding all iterate this Vector in order, so its order is the order
     * of the lines in the validation toast.
     */
    public Vector<DroidComp> comps = new Vector<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.dataManager = new DataManager(this);

        Bundle exBundle = getIntent().getExtras();
        if (exBundle != null) {
            this.OPERACAO = exBundle.getInt("operacao");
        }

    }

    /**
     * Shows no message; when excluirBd returns false the comps keep their values.
     */
    public void excluir() {
        if (excluirBd()){
            limpar();
        }
    }

    /**
     * Returns true once validation passes and incluirBd succeeds. The fields are cleared then.
     */
    public boolean salvar() {
        boolean salvou = false;
        if (validarCampos()) {
            if (incluirBd()) {
                limpar();

                salvou = true;
            }
        }
        return salvou;
    }

    /** Like {@link #salvar()}, but keeps the field values afterwards. */
    public boolean salvarNC() {
        boolean salvou = false;
        if (validarCampos()) {
            if (incluirBd()) {
                salvou = true;
            }
        }
        return salvou;
    }

    /**
     * The toast appears and the fields are cleared only when incluirBd returns true.
     */
    public void alterar() {
        if (validarCampos()) {
            if (incluirBd()) {
                mensagemToast(getString(R.string.dados_alterados));
                limpar();
            }
        }
    }
    /**
     * For each comp whose model has exactly the class of entidade, calls set<NomeObjeto>(valor) on
     * it, then merges entidade keyed by getCodigo(). Setter problems show a toast or log and the
     * loop goes on; a setter that fails skips the merge. Returns false then, or when merge throws.
     */
    public boolean setDao(Entidade entidade, DroidDao droidDao){
        // Only setter failures flip this to false, so an empty comps list still merges the entity
        // as it is.
        boolean retorno=true;

        for(int x=0; x<this.comps.size();x++){

            Log.i("drodicomp", "VALORES" + this.comps.get(x).getValor());
            Type[] type = null;
            // Uses exact class equality, so a comp whose model is a subclass or superclass of
            // entidade's class is skipped.
            if(this.comps.get(x).getModel().getClass().equals(entidade.getClass())) {
                Log.i("drodicomp", "MODEL" + this.comps.get(x).getModel().getClass());
                Log.i("drodicomp", " MODEL2" + entidade.getClass());
                String nomeObjeto = this.comps.get(x).getNomeObjeto();

                // Capitalises the first letter, so "nome" becomes "Nome" and the setter sought is
                // "setNome"; an empty name makes substring throw, and nothing here catches that.
                nomeObjeto = nomeObjeto.substring(0, 1).toUpperCase().concat(nomeObjeto.substring(1));
                Class classeEntidade = entidade.getClass();

                // Scans only methods declared on the entity's own class; when several overloads
                // share the name, the last one in the returned order sets type.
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
                    // When no setter matched, type is still null and this line throws; the catch
                    // shows the field name and leaves paramTypes[0] null.
                    paramTypes[0] = (Class) type[0];
                } catch (Exception e){
                    mensagemToast("Campo "+this.comps.get(x).getNomeObjeto()+" não encontrado");
                }
                String methodName = "set"+nomeObjeto;
                Log.i("droidcomp","NOME DO METODO"+methodName);
                Method m=null;
                try {
                    // getMethod also finds inherited public methods; when it throws, m stays null.
                    m = classeEntidade.getMethod(methodName, paramTypes);
                    Log.i("droidcomp","METODSO"+m.toString());
                } catch (NoSuchMethodException nsme){
                    nsme.printStackTrace();
                    mensagemToast("Metodo invalido");

                }

                try {
                    // A void setter returns null, which the String cast accepts; a null m makes
                    // this line throw NullPointerException.
                    String s = (String) m.invoke(entidade, this.comps.get(x).getValor());
                    entidade.setAsobjeto(this.comps.get(x).getValor());
                    Log.i("droidcomp", "RESULTADO" + entidade.getAsobjeto().toString());
                } catch (NullPointerException e){
                    e.printStackTrace();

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
     * For a comp named "nome", invokes the declared method "getNome" with no arguments and passes
     * its result to setValor. When no getter matches or the getter throws, the comp receives null.
     * Unlike setDao, it does not compare the comp's model class.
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
     * Returns true here; salvar, salvarNC and alterar report success and clear the comps only when
     * this returns true, so an override decides that outcome.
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
     * A comp that is empty is never checked with eValido. Example: an empty required comp with
     * dica "Nome" and a filled, invalid comp with dica "Email" produce one toast, "Campos
     * obrigatórios não preenchidos: \nNome\n\nCampos Invalidos: \nEmail\n", and the method returns
     * false. With no comps it returns true.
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
     * Inflates custom_toast without a parent view, writes texto into tvToastUm and shows it at the
     * bottom of the screen with zero offsets.
     */
    public void mensagemToast(String texto) {
        Toast toast = new Toast(this);
        View layout = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_toast, null);
        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        TextView tvToastUm = (TextView)layout.findViewById(R.id.tvToastUm);
        tvToastUm.setText(texto);

        toast.show();
    }

    private void showSuperToast() {
    }


}
