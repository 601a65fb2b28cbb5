package br.com.beldadex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import br.com.beldadex.R;
import br.com.beldadex.dao.EmpresaDao;
import br.com.beldadex.dao.UsuarioDao;
import br.com.beldadex.model.Usuario;
import br.com.beldadex.td.EmpresaTD;
import br.com.beldadex.td.UsuarioTD;
import br.com.beldadex.webservice.SincronizationREST;

import componentes.AnimEdittext;
import componentes.DroidActivity;

import util.NewMG;

/**
 * Login. The user types the e-mail and name that a sign-in would give. With no user stored the
 * profile is completed in ConcluiActivity; with a user but no company the companies of the e-mail
 * are imported from the server; with both, or a user with autologin, home opens.
 */
public class LoginNovoAct extends DroidActivity {
    AnimEdittext etEmailLogin, etNomeLogin;
    Button btEntrarLogin;
    UsuarioDao usuarioDao;
    EmpresaDao empresaDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        usuarioDao = new UsuarioDao(new UsuarioTD(), dataManager.getDatabase());
        empresaDao = new EmpresaDao(new EmpresaTD(), dataManager.getDatabase());

        Usuario usu = usuarioDao.get(NewMG.getFirstUsu(usuarioDao));
        if (usu != null && Integer.valueOf(1).equals(usu.getAutologin())) {
            chamaMain();
            return;
        }

        etEmailLogin = (AnimEdittext) findViewById(R.id.etEmailLogin);
        etEmailLogin.setParametros(true, getString(R.string.email), "email", new Usuario());
        etNomeLogin = (AnimEdittext) findViewById(R.id.etNomeLogin);
        etNomeLogin.setParametros(true, getString(R.string.nome), "nome", new Usuario());
        comps.add(etEmailLogin);
        comps.add(etNomeLogin);
        if (usu != null) {
            etEmailLogin.setValor(usu.getEmail());
            etNomeLogin.setValor(usu.getNome());
        }

        btEntrarLogin = (Button) findViewById(R.id.btEntrarLogin);
        btEntrarLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validarCampos()) {
                    entrar();
                }
            }
        });
    }

    private void entrar() {
        String email = etEmailLogin.getValor().toString();
        if (NewMG.getFirstUsu(usuarioDao) == null) {
            // What a sign-in gives besides e-mail and name: no profile id nor picture; the rest of
            // the profile is typed in ConcluiActivity, under the next free code.
            Usuario usu = new Usuario();
            usu.setCodusu(usuarioDao.max().longValue());
            usu.setEmail(email);
            usu.setNome(etNomeLogin.getValor().toString());
            usu.setUserid("");
            usu.setUrlimagem("");
            usu.setDatanasc("");
            usu.setCidade("");
            usu.setAutologin(0);
            Intent i = new Intent(this, ConcluiActivity.class);
            i.putExtra("usuario", usu);
            startActivity(i);
            finish();
        } else if (NewMG.getFirstEmp(empresaDao) == null) {
            ProgressDialog progress = ProgressDialog.show(this, getString(R.string.app_name), email, true, false);
            new SincronizationREST().importEmpresas(this, empresaDao, dataManager.getDatabase(), email, progress);
        } else {
            chamaMain();
        }
    }

    private void chamaMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
