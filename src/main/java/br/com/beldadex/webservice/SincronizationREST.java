/*
 * Exchanges data with the web service at AppGlobals.baseWebService through Retrofit with Gson
 * converters. Each public network method builds its own Gson and Retrofit and enqueues one
 * asynchronous call. Results are written to SQLite through the DAO passed in or built from the
 * given database. Users, companies and product item lists are sent, and companies (by e-mail) and
 * events (by calendar id) are imported. On success, company handling sets AppGlobals.CODEMPLOGADO,
 * seeds printers with criaImp and runs Scripts.INICIAL. Navigation then goes through chamaMenu or
 * chamaCadEmp, both of which finish the calling activity.
 */
package br.com.beldadex.webservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import br.com.beldadex.R;
import br.com.beldadex.activity.LoginNovoAct;
import br.com.beldadex.activity.MainActivity;
import br.com.beldadex.api.EmpresaAPI;
import br.com.beldadex.api.EventoAPI;
import br.com.beldadex.api.ProdItensAPI;
import br.com.beldadex.api.UsuarioAPI;
import br.com.beldadex.dao.CaixaManagerDao;
import br.com.beldadex.dao.EmpresaDao;
import br.com.beldadex.dao.EventoDao;
import br.com.beldadex.dao.ImpressoraDao;
import br.com.beldadex.dao.UsuarioDao;
import br.com.beldadex.deserialize.EmpresaDes;
import br.com.beldadex.deserialize.EventoDes;
import br.com.beldadex.deserialize.ProdItensDes;
import br.com.beldadex.deserialize.UserDes;
import br.com.beldadex.empresa.EmpresaCadAct;
import br.com.beldadex.model.CaixaManager;
import br.com.beldadex.model.Empresa;
import br.com.beldadex.model.Evento;
import br.com.beldadex.model.EventoGCA;
import br.com.beldadex.model.Impressora;
import br.com.beldadex.model.ProdItens;
import br.com.beldadex.model.Usuario;
import br.com.beldadex.td.EventoTD;
import br.com.beldadex.td.ImpressoraTD;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

import util.AppGlobals;
import util.Scripts;

public class SincronizationREST {

    RequestListener listener;
    Integer maxSizeImport;
    ProgressDialog progress;
    Integer controler = 0;
    private static final int limit = 500;

    /**
     * Posts the user and stores the code the server returns. The merge is given codAntigo
     * alongside the updated object. The callback opens the menu only when an HTTP response
     * arrives.
     */
    public void sendUsuario(final Activity activity, final UsuarioDao usuarioDao, final Usuario usu, final Long codAntigo){


        // The date pattern writes and reads timestamps with milliseconds and a numeric zone offset
        // such as -0300.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Usuario.class, new UserDes())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppGlobals.baseWebService)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        UsuarioAPI usuarioAPI = retrofit.create(UsuarioAPI.class);

        Call<String> sendOrder = usuarioAPI.sendOrder(usu);

        System.out.println("enviaUsu envia");


        sendOrder.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Response<String> response,
                                   Retrofit callbackRetrofit) {

                String retorno = response.body();

                // Retrofit gives a null body for an unsuccessful HTTP status or an empty reply. In
                // that case nothing is stored, but the menu still opens.
                if(retorno != null){

                    System.out.println("enviaUsu retorno" + retorno);
                    // Long.valueOf sits outside the try, so a non-numeric reply throws here,
                    // before the merge and chamaMenu run.
                    usu.setCodusu(Long.valueOf(retorno));
                    try {
                        usuarioDao.merge(usu,codAntigo);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // This runs whether or not the merge succeeded, so the user reaches the menu even
                // if the local row keeps its old code.
                chamaMenu(activity);

            }

            @Override
            public void onFailure(Throwable t) {

                // On a network failure there is no navigation and no toast, so the caller stays on
                // screen.
                t.printStackTrace();

                System.out.println("falhou envia usuario");

            }
        });
    }

    /**
     * Fetches every company linked to the e-mail. A non-empty result is saved and leads to the
     * menu; an empty list leads to company registration. The caller's progress dialog is dismissed
     * on every path.
     */
    public void importEmpresas(final Activity activity,final EmpresaDao empDao,final SQLiteDatabase database, String email, final ProgressDialog progressPed){


        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Empresa.class, new EmpresaDes())
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppGlobals.baseWebService)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        EmpresaAPI empresaAPI = retrofit.create(EmpresaAPI.class);

        Call<List<Empresa>> empresaFindAll = empresaAPI.findByEmail(email);

        empresaFindAll.enqueue(new Callback<List<Empresa>>() {
            @Override
            public void onResponse(Response<List<Empresa>> response,
                                   Retrofit callbackRetrofit) {

                List<Empresa> listEmpresa = response.body();

                if(listEmpresa != null){
                    if(!listEmpresa.isEmpty()){

                        for (Empresa e : listEmpresa) {
                            try{
                                empDao.save(e);
                                // The global is overwritten on each pass. With three companies it
                                // ends as the third one's codemp, or the second's if saving the
                                // third throws first.
                                AppGlobals.CODEMPLOGADO = e.codemp;
                            }catch(Exception e1){
                                e1.printStackTrace();
                            }
                        }

                        System.out.println("Empresas Salvos: " + listEmpresa.toString());

                        // startActivity and finish do not end this callback, so printer seeding
                        // and the initial scripts below still run after the menu is requested.
                        chamaMenu(activity);
                        criaImp(database, activity);
                        // These scripts run only when at least one company was returned, after
                        // criaImp has created the printers.
                        for (String s : Scripts.INICIAL) {
                            empDao.executaSql(s);
                        }
                    }else{

                        // An empty list, unlike a null body, sends the user to registration with
                        // the e-mail that found nothing.
                        Toast.makeText(activity, activity.getString(R.string.empnencont), Toast.LENGTH_LONG).show();

                        chamaCadEmp(activity, email);
                    }

                }

                // Reached for null, empty and filled bodies alike, so the dialog never stays open
                // after a response.
                progressPed.dismiss();

            }

            @Override
            public void onFailure(Throwable t) {

                System.out.println("Empresas FALHOU ");

                System.out.println(t.getLocalizedMessage());

                Toast.makeText(activity, activity.getString(R.string.falhabuscemp), Toast.LENGTH_LONG).show();

                progressPed.dismiss();
            }
        });
    }

    /**
     * Replaces the local event table with the server's events for the given calendar entries.
     * There is no navigation or user feedback, only console output.
     */
    public void importEventos(SQLiteDatabase database,final List<EventoGCA> listEventos){

        System.out.println("eventos imports " + listEventos.toString());

        final EventoDao eventoDao = new EventoDao(new EventoTD(), database);

        List<String> lS = new ArrayList<String>();

        for (EventoGCA evGca: listEventos) {
            // Only the part before the first underscore is sent. For example, "abc_7" becomes
            // "abc", and an id without "_" is sent whole.
            lS.add(evGca.getId().split("_")[0]);
        }

        System.out.println("eventos imports st " + lS.toString());

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Evento.class, new EventoDes())
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppGlobals.baseWebService)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        EventoAPI eventoAPI = retrofit.create(EventoAPI.class);

        Call<List<Evento>> eventoFindByIdCalendar = eventoAPI.findByIdsCalendar(lS);

        eventoFindByIdCalendar.enqueue(new Callback<List<Evento>>() {
            @Override
            public void onResponse(Response<List<Evento>> response,
                                   Retrofit callbackRetrofit) {

                List<Evento> listEvento = response.body();

                if(listEvento != null){

                    // Every local event is deleted before saving. A non-null empty list therefore
                    // leaves the table empty, while a null body leaves it untouched.
                    eventoDao.executaSql("delete from evento");

                    for (Evento evento : listEvento) {
                        try{
                            // A failing save is logged and skipped, so the remaining events are
                            // still stored.
                            eventoDao.save(evento);
                            System.out.println("eventos Salvo: " + evento.toString());

                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }else{

                    System.out.println("eventos nulo");
                }
            }

            @Override
            public void onFailure(Throwable t) {

                System.out.println("eventos FALHOU ");

                System.out.println(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends the product items and records on cxm whether the upload worked, persisting that flag
     * through caixaManDao.
     */
    public void sendListProdItens(final Activity activity, List<ProdItens> prodItensList, final CaixaManagerDao caixaManDao, final CaixaManager cxm){


        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ProdItens.class, new ProdItensDes())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppGlobals.baseWebService)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        ProdItensAPI prodItensAPI = retrofit.create(ProdItensAPI.class);

        Call<String> sendOrder = prodItensAPI.sendProdItensList(prodItensList);

        System.out.println("enviaProdItens envia " + prodItensList.toString());

        System.out.println("enviaProdItens envia cxm " + cxm.toString());

        sendOrder.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Response<String> response,
                                   Retrofit callbackRetrofit) {

                String retorno = response.body();

                if(retorno != null){

                    System.out.println("enviaProdItens retorno" + retorno);

                    // Only the exact reply "ok" counts as success. Any other non-null text marks
                    // the record as not sent.
                    if(retorno.equals("ok")){
                        cxm.setEnvioucxman(true);
                        Toast.makeText(activity, activity.getString(R.string.dadosenvman),Toast.LENGTH_LONG).show();

                    }else{
                        cxm.setEnvioucxman(false);
                        Toast.makeText(activity, activity.getString(R.string.falhaenvman),Toast.LENGTH_LONG).show();
                    }

                    try {
                        // The flag is persisted in both branches, keyed by the record's own code.
                        caixaManDao.merge(cxm,cxm.getCodcxman());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }



            @Override
            public void onFailure(Throwable t) {

                Log.d("EROOU", String.valueOf(t.getMessage()));

                // A network failure is also recorded as not sent, so the stored flag reflects the
                // last attempt.
                cxm.setEnvioucxman(false);

                try {
                    caixaManDao.merge(cxm,cxm.getCodcxman());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                System.out.println("falhou enviaProdItens");

                Toast.makeText(activity, "Falha ao enviar ao Manager",Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * The server answers with the company's new code. After the merge under codAntigo, printers
     * are created and the initial scripts run, then the menu opens. If the merge throws, the steps
     * after it are skipped.
     */
    public void sendEmpresa(final Activity activity, final EmpresaDao empresaDao, final Empresa empresa, final Long codAntigo, final SQLiteDatabase database){


        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Usuario.class, new UserDes())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppGlobals.baseWebService)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        EmpresaAPI empresaAPI = retrofit.create(EmpresaAPI.class);

        Call<String> sendOrder = empresaAPI.sendOrder(empresa);

        System.out.println("enviaEmp envia");


        sendOrder.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Response<String> response,
                                   Retrofit callbackRetrofit) {

                String retorno = response.body();

                if(retorno != null){

                    System.out.println("enviaEmp retorno" + retorno);
                    // The server's reply replaces the local code on the object before the merge.
                    empresa.setCodigo(Long.valueOf(retorno));
                    try {
                        empresaDao.merge(empresa, codAntigo);
                        AppGlobals.CODEMPLOGADO = empresa.codemp;
                        criaImp(database,activity);
                        for (String s : Scripts.INICIAL) {
                            empresaDao.executaSql(s);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // This runs outside the null check and the try, so the menu opens even when the
                // body is null or the merge threw.
                chamaMenu(activity);

            }

            @Override
            public void onFailure(Throwable t) {

                // As with sendUsuario, a failure only logs, with no navigation or message.
                t.printStackTrace();

                System.out.println("falhou enviaEmp");

            }
        });
    }

    /**
     * Finishing the caller keeps it out of the back stack behind MainActivity.
     */
    public void chamaMenu(Activity activity){

        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public void chamaCadEmp(Activity activity, String email){

        Intent intent = new Intent();
        intent.setClass(activity, EmpresaCadAct.class);
        // The e-mail travels under the "email" key so the registration screen receives the address
        // that was searched.
        intent.putExtra("email", email);
        activity.startActivity(intent);
        activity.finish();
    }


    private void chamaLogin(Activity activity){


        Intent i = new Intent(activity, LoginNovoAct.class);

        activity.startActivity(i);
        activity.finish();

    }


    // Creates the two default printer records when none exist yet
    public void criaImp(SQLiteDatabase database, Activity activity){

        // Printers are seeded only when the table has no rows, so repeated calls after a company
        // import do not add duplicates.
        ImpressoraDao impDao = new ImpressoraDao(new ImpressoraTD(), database);

        List<Impressora> impList = impDao.getAll();

        if(impList.isEmpty()){

            Impressora imp = new Impressora();

            // The same object is merged twice. Only codigo changes between the merges (1, then 2),
            // while codimp stays 1 for both.
            imp.setCodigo(1L);
            imp.setCodimp(1L);
            imp.setFabricanteimp(1);
            imp.setFabricanteimp(0);
            imp.setIpimp("");
            imp.setPortaimp("");
            imp.setStatusimp(0);
            // Header and footer texts come from string resources, so they follow the device
            // language at creation time.
            imp.setCabimp(activity.getString(R.string.inscab));
            imp.setRodimp(activity.getString(R.string.insrod));
            imp.setAssuntoemail("");
            imp.setEhbluetooth(false);
            imp.setImppagamento(true);

            try {
                impDao.merge(imp,imp.getCodimp());
                // Both merges share one try, so if the first throws, the second record is not
                // written.
                imp.setCodigo(2L);
                impDao.merge(imp,imp.getCodimp());
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }
}
