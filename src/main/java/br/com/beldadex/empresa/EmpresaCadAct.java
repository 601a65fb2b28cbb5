/*
 * Shows a form for registering one company and saves it through the save flow inherited from
 * DroidActivity. onCreate builds and binds the fields in initUi, adds them to the inherited comps
 * list, creates the DAO, and then fills the code field from empresaDao.max(). When an "email"
 * extra arrives, that address is shown and the field is locked. incluirBd stores the record with
 * setDao, reloads it and sends it with SincronizationREST. The cancel button, the up arrow, the
 * back key and a successful delete all open LoginNovoAct and finish this screen.
 */
package br.com.beldadex.empresa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import br.com.beldadex.R;
import br.com.beldadex.activity.LoginNovoAct;
import br.com.beldadex.dao.EmpresaDao;
import br.com.beldadex.model.Empresa;
import br.com.beldadex.td.EmpresaTD;
import br.com.beldadex.webservice.SincronizationREST;

import componentes.AnimEdittext;
import componentes.CustomLong;
import componentes.DroidActivity;
import componentes.UiActivity;

import util.GourmetLibrary;
import util.NewMG;

public class EmpresaCadAct extends DroidActivity implements UiActivity {

    AnimEdittext etContatoEmp;
    AnimEdittext etEmailEmp;
    AnimEdittext etFantasiaEmp;
    AnimEdittext etRazaoEmp;
    AnimEdittext etTelefoneEmp;
    Button btCancelEmp;
    Button btSalvarEmp;
    CustomLong tvCodigo;
    CustomLong tvCodMan;

    EmpresaDao empresaDao;

    Empresa empresa;

    String email;
    GourmetLibrary gourmetLibrary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cad_emp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        gourmetLibrary = GourmetLibrary.getInstance();
        initUi(this);
        addComps();
        // The DAO is created only after initUi and addComps; the button listeners set in initUi
        // reach it only when clicked, but the code-field line below needs it at once.
        empresaDao = new EmpresaDao(new EmpresaTD(), dataManager.getDatabase());

        Bundle extras = getIntent().getExtras();
        // Only when extras exist is the email prefilled and disabled; otherwise the user types it.
        if (extras != null) {
            email = getIntent().getExtras().getString("email");

            etEmailEmp.setText(email);
            etEmailEmp.setEnabled(false);
        }

        // Shows whatever empresaDao.max() returns as the code of the new record.
        tvCodigo.setText(empresaDao.max().toString());
    }


    @Override
    public void initUi(Context ctx) {
        // Built in code, not found in the layout; it passes the "long" type, the "codemp" key and
        // an Empresa prototype, like the text fields below.
        tvCodigo = new CustomLong(this);
        tvCodigo.setParametros(true, "long", "codemp", new Empresa());

        etFantasiaEmp = (AnimEdittext) findViewById(R.id.etFantasiaCon);
        etFantasiaEmp.setParametros(true, getString(R.string.fantasia), "fantasiaemp", new Empresa());

        etRazaoEmp = (AnimEdittext) findViewById(R.id.etRazaoSocCon);
        etRazaoEmp.setParametros(false, getString(R.string.razaosoc), "razaoemp", new Empresa());

        etContatoEmp = (AnimEdittext) findViewById(R.id.etContatoCon);
        etContatoEmp.setParametros(true, getString(R.string.contato), "contatoemp", new Empresa());

        etEmailEmp = (AnimEdittext) findViewById(R.id.etEmailCon);
        etEmailEmp.setParametros(true, getString(R.string.email), "emailemp", new Empresa());

        etTelefoneEmp = (AnimEdittext) findViewById(R.id.etTelefoneCon);
        etTelefoneEmp.setParametros(true, getString(R.string.telefone), "telefoneemp", new Empresa());

        // Built in code and given 0L at once, so it has a value without any user input.
        tvCodMan = new CustomLong(this);
        tvCodMan.setParametros(true, "long", "codman", new Empresa());
        tvCodMan.setValor(0L);

        btSalvarEmp = (Button) findViewById(R.id.btSalvarEmp);
        btCancelEmp = (Button) findViewById(R.id.btCancelEmp);
        btSalvarEmp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                salvar();
            }
        });
        btCancelEmp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                chamaLogin();
            }
        });
    }

    /**
     * Adds the seven form components to the inherited comps list; initUi must run first, or null
     * references would be added.
     */
    public void addComps() {
        comps.add(tvCodigo);
        comps.add(etFantasiaEmp);
        comps.add(etRazaoEmp);
        comps.add(etContatoEmp);
        comps.add(etEmailEmp);
        comps.add(etTelefoneEmp);
        comps.add(tvCodMan);
    }

    public void excluir() {
        super.excluir();
    }

    /**
     * The save button calls this, and all the work is done by DroidActivity.
     */
    public boolean salvar() {
        return super.salvar();
    }

    public void alterar() {
        super.alterar();
    }

    public boolean incluirBd() {
        // setDao gets a fresh Empresa and the DAO; its boolean result decides whether the sync
        // below runs.
        boolean result = setDao(new Empresa(), empresaDao);

        if (result) {
            // Reloads the stored company by the code that NewMG.getFirstEmp returns; that
            // company's current code goes to sendEmpresa as codAntigo, with the DAO and the
            // database.
            empresa = empresaDao.get(NewMG.getFirstEmp(empresaDao));
            System.out.println("Empresa salva " + empresaDao.getAll().toString());
            Long codAntigo = empresa.getCodigo();
            SincronizationREST sincronizationREST = new SincronizationREST();
            sincronizationREST.sendEmpresa(this, empresaDao, empresa, codAntigo,dataManager.getDatabase());
        }

        return result;
    }

    public boolean excluirBd() {
        // Deletes by the code of the empresa field, which only incluirBd assigns; only a
        // successful delete leaves for the login screen.
        boolean result = empresaDao.delete(empresa.getCodigo());
        if (result) {
            chamaLogin();
        }
        return result;
    }

    protected boolean validarCampos() {
        return super.validarCampos();
    }

    public void mensagemToast(String mensagem) {
        super.mensagemToast(mensagem);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The up arrow goes to the login screen instead of default up navigation, and reports
            // the event as handled.
            case android.R.id.home:
                chamaLogin();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so leaving this screen always goes through the
        // login screen.
        chamaLogin();
    }

    private void chamaLogin() {
        Intent intent = new Intent(this, LoginNovoAct.class);
        startActivity(intent);
        // Finishing removes this form from the back stack, so back on the login screen does not
        // return here.
        finish();
    }
}
