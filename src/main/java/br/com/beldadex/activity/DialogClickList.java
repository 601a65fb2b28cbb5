/*
 * A non-cancelable dialog offers change, delete or cancel for one list item. Change starts the
 * activity class given to the constructor, passing the item's getAsobjeto value under "objeto".
 * Delete removes the item's code through the given DroidDao. Each button dismisses the dialog, and
 * because the dialog is not cancelable, the buttons are the only way to close it.
 */
package br.com.beldadex.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import br.com.beldadex.R;

import componentes.Entidade;

import droidpersistence.dao.DroidDao;

import java.io.Serializable;

public class DialogClickList extends Dialog {
    Entidade objeto;

    Class<?> classeAlterar = null;
    DroidDao dao;

    public DialogClickList(Context context, Class<?> classe, Entidade item,
                           DroidDao dao) {
        super(context);
        classeAlterar = classe;
        objeto = item;
        this.dao = dao;
        // Called from the constructor, so the layout and listeners are set before the dialog can
        // be shown.
        init();
    }

    public void init() {
        setContentView(R.layout.dialog_click_list);
        setTitle(getContext().getString(R.string.app_name));
        setCancelable(false);

        Button btAlterarDlg = (Button) findViewById(R.id.btAlterarDlg);
        Button btDeletarDlg = (Button) findViewById(R.id.btDeletarDlg);
        Button btCancelarDlg = (Button) findViewById(R.id.btCancelarDlg);

        btAlterarDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chamaTela();
            }
        });

        btDeletarDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by the item's code at once, with no confirmation step, then closes.
                dao.delete(objeto.getCodigo());
                dismiss();
            }
        });

        btCancelarDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void chamaTela() {
        Intent i = new Intent(getContext(), classeAlterar);
        Bundle b = new Bundle();
        // getAsobjeto must return a Serializable object, or this cast throws ClassCastException
        // before the activity starts.
        b.putSerializable("objeto", (Serializable) objeto.getAsobjeto());
        i.putExtras(b);
        getContext().startActivity(i);
        dismiss();
    }
}
