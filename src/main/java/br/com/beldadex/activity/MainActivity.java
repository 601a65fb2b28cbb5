/*
 * Acts only as a router. It fixes the orientation from the screen size, loads the first stored
 * user, and starts the MockedAccount drawer with that user as "info". It then finishes itself, so
 * going back does not return to it.
 */
package br.com.beldadex.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import br.com.beldadex.R;
import br.com.beldadex.dao.UsuarioDao;
import br.com.beldadex.model.Usuario;
import br.com.beldadex.td.UsuarioTD;

import componentes.DroidActivity;

import util.NewMG;

public class MainActivity extends DroidActivity {
    UsuarioDao usuarioDao;
    Usuario usu;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only a result equal to exactly 10 selects landscape; every other size gets portrait.
        if (NewMG.pegaPolegadasDisp(getWindowManager()).equals(10)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        usuarioDao = new UsuarioDao(new UsuarioTD(), dataManager.getDatabase());

        usu = usuarioDao.get(NewMG.getFirstUsu(usuarioDao));
        Intent i = new Intent(MainActivity.this, MockedAccount.class);
        Bundle b = new Bundle();
        b.putSerializable("info", usu);
        i.putExtras(b);
        startActivity(i);
        // Finishing here keeps this routing screen out of the back stack.
        finish();
    }
}
