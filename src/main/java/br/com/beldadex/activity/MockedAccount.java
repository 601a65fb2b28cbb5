/*
 * Builds the navigation drawer shown after MainActivity. Its header shows the user passed as
 * "info", and a click on the header opens ConcluiActivity for editing. Pictures are loaded only
 * when NewMG reports a connection; offline, only the name and email are set. The sections are
 * created, added in drawer order, and the visible reports entry forwards its click to a second
 * reports section that is never added. Back restarts MainActivity, which reloads the user and
 * opens this drawer again.
 */
package br.com.beldadex.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.beldadex.R;
import br.com.beldadex.mesa.MesaFragment;
import br.com.beldadex.model.Usuario;

import com.facebook.login.widget.ProfilePictureView;

import it.neokree.materialnavigationdrawer.MaterialNavigationDrawer;
import it.neokree.materialnavigationdrawer.elements.MaterialSection;
import it.neokree.materialnavigationdrawer.elements.listeners.MaterialSectionListener;

import util.NewMG;

public class MockedAccount extends MaterialNavigationDrawer {
    ImageView imgGoogleUsu;
    ProfilePictureView imgFaceUsu;
    public boolean relatorio;
    boolean premium;
    LinearLayout llDrawerInfoUsu;
    TextView tvNomeUsu, tvEmailUsu;
    Usuario usu;
    static String TAG = "afaLog";
    static final String REC_PREMIUM = "premium";
    static final String REC_RELATORIO = "grelatorios";

    @Override
    public void init(Bundle savedInstanceState) {
        View mCustomDrawerView = LayoutInflater.from(this).inflate(
                R.layout.customdrawer, null);
        this.setDrawerHeaderCustom(mCustomDrawerView);

        if (NewMG.pegaPolegadasDisp(getWindowManager()).equals(10)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        imgGoogleUsu = (ImageView) mCustomDrawerView
                .findViewById(R.id.imgGoogleUsu);
        // Unlike imgGoogleUsu, these views are looked up through the activity, which relies on
        // setDrawerHeaderCustom having already attached the header.
        imgFaceUsu = (ProfilePictureView) findViewById(R.id.imgFaceUsu);
        imgFaceUsu.setCropped(true);
        tvNomeUsu = (TextView) findViewById(R.id.tvNomeUsu);
        tvEmailUsu = (TextView) findViewById(R.id.tvEmailUsu);

        llDrawerInfoUsu = (LinearLayout) findViewById(R.id.llDrawerInfoUsu);

        llDrawerInfoUsu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chamaConclui();
            }
        });

        // MainActivity supplies the user under "info"; with no extras, usu stays null and the
        // header texts are left unset.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            Intent itent = getIntent();

            usu = (Usuario) itent.getExtras().getSerializable("info");
            Log.i("infotostring", String.valueOf(usu));
        }

        // Pictures need the network, so they are tried only when connected; offline, just the name
        // and email are filled in.
        if (NewMG.verificaConexao(this)) {
            if (usu != null) {

                tvNomeUsu.setText(usu.getNome());
                tvEmailUsu.setText(usu.getEmail());
                // Empty userid with a picture URL: show it with the same "105" rewrite as
                // ConcluiActivity. Otherwise show the profile picture by id.
                if (usu.getUserid().equals("") && !usu.getUrlimagem().equals("")) {
                    String personPhotoUrl = usu.getUrlimagem().substring(0,
                            usu.getUrlimagem().length() - 2) + 105;
                    if (imgGoogleUsu != null) {
                        NewMG.arredondaImagemUrl(MockedAccount.this,
                                personPhotoUrl, imgGoogleUsu);
                    }
                    imgFaceUsu.setVisibility(View.GONE);
                } else {
                    imgFaceUsu.setProfileId(usu.getUserid());
                    imgGoogleUsu.setVisibility(View.GONE);
                }
            }
        } else if (usu != null) {
            tvNomeUsu.setText(usu.getNome());
            tvEmailUsu.setText(usu.getEmail());
        }

        final MaterialSection sectionMesa = newSection(getString(R.string.mesa),
                R.drawable.ic_mesas, new MesaFragment());
        final MaterialSection sectionToClick = newSection(getString(R.string.relatorios),
                R.drawable.ic_relatorio, new RelatoriosOpcAct());
        // sectionRelatorio is never passed to addSection, so it has no entry of its own and serves
        // only as the target of sectionToClick's listener.
        final MaterialSection sectionRelatorio = newSection(getString(R.string.relatorios),
                R.drawable.ic_relatorio, new RelatoriosOpcAct());
        final MaterialSection sectionCaixa = newSection(getString(R.string.caixa),
                R.drawable.ic_caixa, new CaixaActivity());

        // The addSection order is the order shown in the drawer: tables, cash, clients, reports,
        // database, help.
        addSection(sectionMesa);
        addSection(sectionCaixa);
        addSection(newSection(getString(R.string.clientes),
                R.drawable.ic_cliente, new ClientesFragment()));

        addSection(sectionToClick);

        addSection(newSection(getString(R.string.bancodedados),
                R.drawable.ic_banco, new BDActivity()));
        addSection(newSection(getString(R.string.ajudasobre), R.drawable.ic_ajuda,
                new AjudaFragment()));

        disableLearningPattern();

        // The visible reports entry forwards its click to the hidden reports section
        sectionToClick
                .setOnClickListener(new MaterialSectionListener() {
                    @Override
                    public void onClick(MaterialSection materialSection) {
                        // The public flag is set true just before it is tested, so every click
                        // forwards to sectionRelatorio and then closes the drawer.
                        relatorio = true;
                        if (relatorio) {
                            sectionRelatorio.onClick(sectionRelatorio.getView());
                        }

                        closeDrawer();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are only logged; no request code is acted on.
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
                + data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finishes the drawer. Up from ConcluiActivity then starts MainActivity rather than returning
     * here.
     */
    public void chamaConclui() {
        Intent i = new Intent();
        i.setClass(this, ConcluiActivity.class);
        // This marker makes ConcluiActivity load the first stored user and show its save labels
        // instead of reading a "usuario" extra.
        i.putExtra("chamado", "mocked");
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling finishes this activity, MainActivity is started, which
        // loads the user again and reopens this drawer.
        super.onBackPressed();
        Intent i = new Intent(MockedAccount.this, MainActivity.class);
        startActivity(i);
    }
}
