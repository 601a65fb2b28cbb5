/*
 * Loads or receives the user record, fills the form components with it, shows the profile picture,
 * and saves the edited values back. onCreate builds the components in initUi and registers them in
 * the inherited comps list in addComps. It then seeds the database once, using the script set for
 * the device language, and only after that passes the loaded user to the inherited getDao. The
 * save button calls the inherited salvar; incluirBd writes the form through setDao and then sends
 * the stored user with SincronizationREST. envia and teste do their network calls on AsyncTask
 * background threads.
 */
package br.com.beldadex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;

import br.com.beldadex.R;
import br.com.beldadex.dao.UsuarioDao;
import br.com.beldadex.model.Usuario;
import br.com.beldadex.td.UsuarioTD;
import br.com.beldadex.webservice.SincronizationREST;

import com.facebook.login.widget.ProfilePictureView;
import com.google.gson.Gson;

import componentes.AnimEdittext;
import componentes.CustomLong;
import componentes.CustomSwitch;
import componentes.DroidActivity;
import componentes.UiActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

import util.Mask;
import util.NewMG;
import util.Scripts;
import util.ScriptsEsp;
import util.ScriptsIngles;
import util.WebService;

public class ConcluiActivity extends DroidActivity implements
        UiActivity {
    /**
     * Created in code rather than found in the layout, so it holds the user code without being
     * shown.
     */
    CustomLong codUsu;
    AnimEdittext etNomeUsu, etEmailUsu, etUrlImagem, etUserId,
            etDataNascUsu, etCidadeUsu;
    CustomSwitch ckAutoLogin;
    ProfilePictureView profilePictureView;
    ImageView imgProfilePic;
    UsuarioDao usuarioDao;
    Usuario usu;
    Button btConclui;
    Integer FACE = 0, GOOGLE = 1, CONTROLE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concdados);

        // The DAO works on the database held by the inherited dataManager; every query and script
        // below goes through it.
        usuarioDao = new UsuarioDao(new UsuarioTD(), dataManager.getDatabase());

        // MockedAccount.chamaConclui sends "chamado"="mocked", and then the first stored user is
        // edited. Any other caller must pass the user as the serializable "usuario" extra. With no
        // extras at all, usu stays null and both the form fill and the picture step are skipped.
        Bundle params = getIntent().getExtras();
        if (params != null) {
            if ("mocked".equals(params.getString("chamado"))) {
                usu = usuarioDao.get(NewMG.getFirstUsu(usuarioDao));
            } else {
                Intent itent = getIntent();

                usu = (Usuario) itent.getExtras().getSerializable("usuario");
            }
        }
        // initUi must run first, because addComps adds the fields that initUi assigns and sets a
        // listener on btConclui. In the reverse order, nulls would be registered and the listener
        // call would throw.
        initUi(this);
        addComps();

        // Seeding runs only while no cliente row is named 'Consumidor Final', and it is checked on
        // every create. Each language runs its INICIAL scripts before its ATUALIZACAO scripts.
        // Portuguese, English and Spanish get their own sets, and any other language, for example
        // "fr", falls through to the English set.
        if (usuarioDao.executaQueryInt("select count(_id) from cliente where nomecli = 'Consumidor Final'") == 0) {
            if (Locale.getDefault().getLanguage().equals("pt")) {
                for (String src : Scripts.INICIAL) {
                    usuarioDao.executaSql(src);
                }

                for (String src : Scripts.ATUALIZACAO) {
                    usuarioDao.executaSql(src);
                }
            } else if (Locale.getDefault().getLanguage().equals("en")) {
                for (String src : ScriptsIngles.INICIAL) {
                    usuarioDao.executaSql(src);
                }

                for (String src : ScriptsIngles.ATUALIZACAO) {
                    usuarioDao.executaSql(src);
                }
            } else if (Locale.getDefault().getLanguage().equals("es")) {
                for (String src : ScriptsEsp.INICIAL) {
                    usuarioDao.executaSql(src);
                }

                for (String src : ScriptsEsp.ATUALIZACAO) {
                    usuarioDao.executaSql(src);
                }
            } else {
                for (String src : ScriptsIngles.INICIAL) {
                    usuarioDao.executaSql(src);
                }

                for (String src : ScriptsIngles.ATUALIZACAO) {
                    usuarioDao.executaSql(src);
                }
            }
        }

        // getDao receives the user only after the components exist and are registered, and after
        // the seed scripts have run.
        if (usu != null) {
            getDao(usu);
            // An empty userid with a picture URL selects the URL path. Otherwise ProfilePictureView
            // gets the profile id (an empty one shows the blank picture). userid must not be null.
            if (usu.getUserid().equals("") && !usu.getUrlimagem().equals("")) {
                // Drops the last two characters and appends "105", so "...ab50" becomes
                // "...ab105".
                String personPhotoUrl = usu.getUrlimagem().substring(0, usu.getUrlimagem().length() - 2) + 105;
                // The download runs off the UI thread, and the Facebook picture view is hidden so
                // only the ImageView shows.
                new LoadProfileImage(imgProfilePic).execute(personPhotoUrl);
                profilePictureView.setVisibility(View.GONE);
            } else {
                profilePictureView.setProfileId(usu.getUserid());
                imgProfilePic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Up goes to MainActivity and finishes this screen, instead of returning to the previous one.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retorno;
        switch (item.getItemId()) {
            case android.R.id.home: {
                Intent i = new Intent(ConcluiActivity.this, MainActivity.class);
                startActivity(i);
                finish();
                retorno = true;
                break;
            }
            default:
                retorno = super.onOptionsItemSelected(item);
        }

        return retorno;
    }

    @Override
    public void initUi(Context cont) {
        // The third setParametros argument matches a Usuario property name (codusu, autologin,
        // nome, email, datanasc, cidade, urlimagem, userid). etUrlImagem and etUserId are built in
        // code like codUsu, so they carry the picture URL and profile id without appearing on
        // screen.
        codUsu = new CustomLong(this);
        codUsu.setParametros(true, "long", "codusu", new Usuario());
        ckAutoLogin = (CustomSwitch) findViewById(R.id.ckLoginAuto);
        ckAutoLogin.setParametros(true, "", "autologin", new Usuario());
        etNomeUsu = (AnimEdittext) findViewById(R.id.etNomeUsu);

        etNomeUsu.setParametros(true, getString(R.string.nome), "nome", new Usuario());
        etEmailUsu = (AnimEdittext) findViewById(R.id.etEmailUsu);
        etEmailUsu.setParametros(true, getString(R.string.email), "email", new Usuario());
        etDataNascUsu = (AnimEdittext) findViewById(R.id.etDataNascUsu);
        etDataNascUsu.setParametros(true, getString(R.string.datanasc), "datanasc", new Usuario());
        // The mask pattern groups the birth date as two digits, two digits and four digits,
        // separated by slashes.
        etDataNascUsu.addTextChangedListener(Mask.insert("##/##/####",
                etDataNascUsu));
        etCidadeUsu = (AnimEdittext) findViewById(R.id.etCidadeUsu);
        etCidadeUsu.setParametros(true, getString(R.string.cidade), "cidade", new Usuario());
        etUrlImagem = new AnimEdittext(this);
        etUrlImagem.setParametros(false, "",
                "urlimagem", new Usuario());
        etUserId = new AnimEdittext(this);
        etUserId.setParametros(false, "", "userid",
                new Usuario());
        imgProfilePic = (ImageView) findViewById(R.id.imgProfilePic);
        profilePictureView = (ProfilePictureView) findViewById(R.id.selection_profile_pic);
        profilePictureView.setCropped(true);
        btConclui = (Button) findViewById(R.id.btConclui);

        // The same "mocked" marker as in onCreate retitles the screen and relabels the button as
        // save when it is opened from the drawer.
        Bundle params = getIntent().getExtras();

        if (params != null) {
            if ("mocked".equals(params.getString("chamado"))) {
                setTitle(getString(R.string.altdadoscad));
                btConclui.setText(getString(R.string.salvar));
            }
        }
    }

    @Override
    public void addComps() {
        comps.add(codUsu);
        comps.add(ckAutoLogin);
        comps.add(etNomeUsu);
        comps.add(etEmailUsu);
        comps.add(etDataNascUsu);
        comps.add(etCidadeUsu);
        comps.add(etUrlImagem);
        comps.add(etUserId);
        btConclui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                salvar();
            }
        });
        // The switch stores 1 or 0 instead of a boolean, so the autologin value stays numeric.
        ckAutoLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    ckAutoLogin.setValor(1);
                } else {
                    ckAutoLogin.setValor(0);
                }
            }
        });
    }

    @Override
    public boolean incluirBd() {
        // setDao writes the component values into a new Usuario through usuarioDao. Only when it
        // reports success is the first stored user reloaded and sent, with its current code passed
        // as the old code. The method returns the setDao result whatever the send does.
        Boolean retorno = setDao(new Usuario(), usuarioDao);
        if (retorno) {
            usu = usuarioDao.get(NewMG.getFirstUsu(usuarioDao));
            Long codAntigo = usu.getCodusu();
            new SincronizationREST().sendUsuario(this, usuarioDao, usu, codAntigo);
        }

        return retorno;
    }

    /**
     * Opens MainActivity and closes this screen; MainActivity then forwards straight to the
     * drawer.
     */
    public void chamaMain() {
        Intent i = new Intent();
        i.setClass(this, MainActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * On a background thread, reloads the first user, posts it as Gson JSON to url, and reads the
     * first element of the reply. A non-empty reply, for example "42", becomes the new codusu, and
     * merge is given the old code so the stored row takes the server's code. Any exception,
     * including a non-numeric reply, is printed and the task ends with null.
     */
    public void envia(final String url) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                try {
                    usu = usuarioDao.get(NewMG.getFirstUsu(usuarioDao));
                    Long codAntigo = usu.getCodusu();
                    Log.i("gtostr", usu.toString());
                    Log.i("gtostr", url);
                    Gson gson = new Gson();
                    String json = gson.toJson(usu);
                    Log.i("gtostr", json);
                    WebService webClient = new WebService();
                    String[] resposta = webClient.post(url, json);
                    Log.i("resposta", resposta.toString());
                    if (!resposta[0].equals("")) {
                        usu.setCodusu(Long.valueOf(resposta[0]));
                        usuarioDao.merge(usu, codAntigo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * On a background thread, issues a GET to a fixed local test endpoint and logs the first reply
     * element; errors are only printed.
     */
    public void teste() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                try {
                    System.out.println("teste webs");
                    WebService webClient = new WebService();
                    String[] resposta = webClient
                            .get("http://localhost:8080/WsGourmetPdv/rest/usuario/teste");
                    Log.i("resposta", resposta[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Decodes the image from the URL on a background thread and sets it on the given ImageView on
     * the UI thread. If the download or decoding fails, the result is null, and
     * setImageBitmap(null) leaves the view empty.
     */
    private class LoadProfileImage extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public LoadProfileImage(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                // try-with-resources closes the stream even when decoding throws.
                try (InputStream in = new URL(urldisplay).openStream()) {
                    mIcon11 = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }
}
