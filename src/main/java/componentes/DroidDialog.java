/*
 * Dialog version of the reflective binding: the compo Vector is validated, written into an
 * Entidade through its set<Name> methods and merged, or filled from its get<Name> methods. init
 * must run before use, because it sets the layout and title, makes the dialog non-cancelable and
 * creates dataManagerDialog. salvarDialog, alterarDialog and excluirDialog dismiss the dialog and
 * clear the comps only when the overridable database step returns true. Messages go through
 * mensagemToastDialog, which builds its toast from the stored context.
 */
package componentes;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class DroidDialog extends Dialog {
    public DataManager dataManagerDialog;

    Context context;
    /**
     * A string resource id passed to setTitle in init; it stays 0 when the constructor used does
     * not take it.
     */
    int titulo;
    public Vector<DroidComp> compo = new Vector<>();
    Entidade entidade;
    public DroidDialog(Context context) {
        super(context);
        this.context=context;
    }


    public DroidDialog(Context context, int titulo) {
        super(context, R.style.alert_dialog);
        this.context=context;
        this.titulo=titulo;
    }

    /**
     * Like the two-argument constructor; the String parameter is not read.
     */
    public DroidDialog(Context context, int titulo, String naousada) {
        super(context, R.style.alert_dialog);
        this.context=context;
        this.titulo=titulo;
    }
    /**
     * Passes cancelable through, but init later calls setCancelable(false) regardless of this
     * value.
     */
    protected DroidDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context=context;
    }

    /**
     * dataManagerDialog stays null until this runs.
     */
    public void init() {
        setContentView(R.layout.dialog_generico);
        setTitle(this.titulo);
        setCancelable(false);
        dataManagerDialog = new DataManager(this.context);

    }

    /**
     * Shows no message; when excluirBdDialog returns false, the dialog stays open and keeps its
     * values.
     */
    public void excluirDialog() {
        if (excluirBdDialog()) {
            limparDialog();
            dismiss();
        }
    }

    /**
     * Dismisses first and clears second; when validation fails, the error toast shows and the
     * dialog stays open.
     */
    public void salvarDialog() {
        if (validarCamposDialog()) {
            if (incluirBdDialog()) {
                dismiss();
            limparDialog();
            }
        }
    }

    public void alterarDialog() {
        if (validarCamposDialog()) {
            if (incluirBdDialog()) {
                dismiss();
                limparDialog();
            }
        }
    }

    /**
     * Same binding as DroidActivity.setDao. Comps whose model class differs from entidade are
     * skipped. Returns false when a setter fails or merge throws.
     */
    protected boolean setDaoDialog(Entidade entidade, DroidDao droidDao){
        boolean retorno=true;
        for(int x=0; x<this.compo.size();x++){

            Log.i("droidcomp", "VALORES" + this.compo.get(x).getValor());
            Type[] type = null;

            // Uses exact class equality, so comps bound to any other model class are left out of
            // this entity.
            if(this.compo.get(x).getModel().getClass().equals(entidade.getClass())) {
                Log.i("drodicomp", "MODEL" + this.compo.get(x).getModel().getClass());
                Log.i("drodicomp", " MODEL2" + entidade.getClass());
                String nomeObjeto = this.compo.get(x).getNomeObjeto();

                // For example, "nome" becomes "Nome" and the setter sought is "setNome"; an empty
                // name throws from substring, and nothing here catches that.
                nomeObjeto = nomeObjeto.substring(0, 1).toUpperCase().concat(nomeObjeto.substring(1));
                Class classeEntidade = entidade.getClass();

                // Only methods declared on the entity's own class are scanned; when overloads
                // share the name, the last one in the returned order wins.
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
                    // When no setter matched, type is null and this throws; the toast shows and
                    // paramTypes[0] stays null.
                    paramTypes[0] = (Class) type[0];
                } catch (Exception e){
                    mensagemToastDialog("Campo não encontrado");
                }
                String methodName = "set"+nomeObjeto;
                Log.i("droidcomp","NOME DO METODO"+methodName);
                Method m=null;
                try {
                    // When the lookup fails, m stays null and the invoke below throws
                    // NullPointerException.
                    m = classeEntidade.getMethod(methodName, paramTypes);
                    Log.i("droidcomp","METODSO"+m.toString());
                } catch (NoSuchMethodException nsme){
                    nsme.printStackTrace();
                    mensagemToastDialog("Metodo invalido");

                }

                try {
                    String s = (String) m.invoke(entidade, this.compo.get(x).getValor());
                    entidade.setAsobjeto(this.compo.get(x).getValor());
                } catch (NullPointerException e){
                    e.printStackTrace();
                     mensagemToastDialog("Verifique database");
                    retorno=false;
                }catch (IllegalAccessException iae){
                    iae.printStackTrace();
                    retorno=false;
                } catch (InvocationTargetException ite){
                    ite.printStackTrace();
                    retorno=false;
                } catch (IllegalArgumentException ite){
                    ite.printStackTrace();
                    mensagemToastDialog("Tipo de dados imcompativeis");
                    retorno=false;
                }
            }

        }

        // Returns before merge once any setter has failed, so the database is untouched in that
        // case.
        if(!retorno){
            return retorno;
        }
        try{

            // The entity's getCodigo() is passed as the key; any exception thrown by merge makes
            // the result false.
            droidDao.merge(entidade,entidade.getCodigo());

        }catch (Exception e){
            e.printStackTrace();

            retorno=false;
        }
        return retorno;
    }

    /**
     * For a comp named "nome", invokes the declared getter "getNome" with no arguments; when none
     * matches or the call throws, the comp is set to null. It does not compare model classes.
     */
    public void getDaoDialog(Entidade entidade) {
        for(int x=0; x<this.compo.size();x++) {

            Object valor=null;
            String nomeObjeto = this.compo.get(x).getNomeObjeto();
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
            this.compo.get(x).setValor(valor);

        }

    }

    /**
     * Returns true here; the three dialog actions dismiss and clear only on true, so an override
     * controls whether the dialog closes.
     */
    public boolean incluirBdDialog() {
        return true;
    }

    public boolean excluirBdDialog() {
        return true;
    }

    private void limparDialog() {

        for (int x = 0; x < this.compo.size(); x++) {
            this.compo.get(x).limpar();
        }
    }

    /**
     * Same rules as the activity's check: a required comp that is empty is listed under the first
     * heading, and only non-empty comps are checked with eValido. With no comps it returns true
     * without showing a toast.
     */
    protected boolean validarCamposDialog() {
        String errosObrigatorios = "";
        String errosValidacao = "";
        String mensagemErro = "";
        boolean valido = false;
        for (int contador = 0; contador < this.compo.size(); contador++) {
            if (this.compo.get(contador).eObrigatorio() && this.compo.get(contador).eVazio()) {
                errosObrigatorios += this.compo.get(contador).getDica()+"\n";
            }
            if (!this.compo.get(contador).eVazio() && !this.compo.get(contador).eValido()) {
                errosValidacao += this.compo.get(contador).getDica()+"\n";
            }
        }
        if (!errosObrigatorios.isEmpty()) {
            mensagemErro = "Campos obrigatórios não preenchidos: \n" + errosObrigatorios;
        }
        if (!errosValidacao.isEmpty()) {
            mensagemErro += "\nCampos Invalidos: \n" + errosValidacao;
        }

        if (!mensagemErro.isEmpty()) {
            mensagemToastDialog(mensagemErro);
        } else {
            valido = true;
        }
        return valido;
    }





    /**
     * Uses the stored context for the toast and the inflater, since a Dialog is not itself a
     * Context.
     */
    public void mensagemToastDialog(String texto) {
        Toast toast = new Toast(this.context);
        View layout = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_toast, null);
        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        TextView tvToastUm = (TextView)layout.findViewById(R.id.tvToastUm);
        tvToastUm.setText(texto);

        toast.show();
    }



}
