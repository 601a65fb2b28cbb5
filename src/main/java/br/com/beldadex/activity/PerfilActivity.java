/*
 * Shows the profile layout with its two account buttons. Both buttons are hidden as soon as the
 * screen is created. Their click listeners call signOutFromGplus and revokeGplusAccess, and
 * neither method has a body, so even if the buttons were shown, a click would change nothing.
 */
package br.com.beldadex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import br.com.beldadex.R;

public class PerfilActivity extends Activity {
    Button btLogoutGoogle, btRevokeAccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfil);

        btLogoutGoogle = (Button) findViewById(R.id.btLogoutGoogle);
        btRevokeAccess = (Button) findViewById(R.id.btRevokeAccess);

        // Hidden before the listeners are attached, so neither button is visible when the screen
        // first appears.
        btLogoutGoogle.setVisibility(View.GONE);
        btRevokeAccess.setVisibility(View.GONE);

        btLogoutGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signOutFromGplus();
            }
        });
        btRevokeAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                revokeGplusAccess();
            }
        });
    }

    private void signOutFromGplus() {
    }

    private void revokeGplusAccess() {
    }
}
