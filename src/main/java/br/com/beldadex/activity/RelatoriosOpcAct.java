/*
 * Lets the user choose which of nine report sections to include and a date/time range, then opens
 * RelatorioActivity with those choices and closes itself. Each checkbox listener copies its state
 * into a matching Boolean field. The confirm action in the action bar builds a "between" clause
 * from the date and time pickers and then calls chamaRelatorioActivity, which sends the flags, the
 * clause and the range as separate strings. The confirm path must set databetween before
 * chamaRelatorioActivity runs, or the clause goes out as null.
 */
package br.com.beldadex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import br.com.beldadex.R;

import com.android.vending.billing.IInAppBillingService;

import componentes.DataDialog;
import componentes.DroidActivity;
import componentes.HoraDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import util.IabHelper;
import util.MetodosGenericos;

public class RelatoriosOpcAct extends DroidActivity {

    static String        TAG            = "Afa";
    /**
     * Report section flags, one per checkbox; each stays null until its checkbox is toggled at
     * least once, and that value is what goes into the Intent.
     */
    Boolean prodsaldo;
    Boolean pedido;
    Boolean pedidocan;
    Boolean tipoped;
    Boolean itens;
    Boolean ingre;
    Boolean valgru;
    Boolean qtdgru;
    Boolean caixa;
    /**
     * Quoted range clause built on confirm, for example between 'yyyy-MM-dd 08:00:00' and
     * 'yyyy-MM-dd 18:30:59'; it is null until then.
     */
    private String       databetween;
    SimpleDateFormat dateFormatter;
    CheckBox cbProdSaldoRel;
    CheckBox cbPedidosRel;
    CheckBox cbPedidosCanRel;
    CheckBox cbTipoPedRel;
    CheckBox cbItensRel;
    CheckBox cbIngreRel;
    CheckBox cbValGruRel;
    CheckBox cbQtdGruRel;
    CheckBox cbCaixaRel;
    DataDialog etDataDeRel;
    DataDialog etDataAteRel;
    HoraDialog hdHoraDeRel;
    HoraDialog hdHoraAteRel;
    private boolean premium;
    IInAppBillingService mService;
    IabHelper mHelper;
    View v;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_relatorio);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.relatorios);

        // Create an instance of SimpleDateFormat used for formatting
        // the string display date as dd/MM/yyyy.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy");

        // Check boxes
        cbProdSaldoRel = (CheckBox) findViewById(R.id.cbProdSaldoRel);
        cbPedidosRel = (CheckBox) findViewById(R.id.cbPedidosRel);
        cbPedidosCanRel = (CheckBox) findViewById(R.id.cbPedidosCanRel);
        cbTipoPedRel = (CheckBox) findViewById(R.id.cbTipoPedRel);
        cbItensRel = (CheckBox) findViewById(R.id.cbItensRel);
        cbIngreRel = (CheckBox) findViewById(R.id.cbIngreRel);
        cbValGruRel = (CheckBox) findViewById(R.id.cbValGruRel);
        cbQtdGruRel = (CheckBox) findViewById(R.id.cbQtdGruRel);
        cbCaixaRel = (CheckBox) findViewById(R.id.cbCaixaRel);

        etDataDeRel = (DataDialog) findViewById(R.id.etDataDeRel);
        // Both ends of the range start on today's date; the start time gets 0, 0 and the end time
        // gets 23, 59 below, so by default the range covers the current day.
        etDataDeRel.setEtData(new Date());
        hdHoraDeRel = (HoraDialog) findViewById(R.id.hdHoraDeRel);
        hdHoraDeRel.setParametros(0, 0);

        etDataAteRel = (DataDialog) findViewById(R.id.etDataAteRel);
        etDataAteRel.setEtData(new Date());
        hdHoraAteRel = (HoraDialog) findViewById(R.id.hdHoraAteRel);
        hdHoraAteRel.setParametros(23, 59);

        // All nine listeners write only their own field, so the flags always reflect the last
        // toggle of each box.
        cbProdSaldoRel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prodsaldo = isChecked;
            }
        });
        cbPedidosRel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pedido = isChecked;
            }
        });
        cbPedidosCanRel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pedidocan = isChecked;
            }
        });
        cbTipoPedRel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tipoped = isChecked;
            }
        });
        cbItensRel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                itens = isChecked;
            }
        });
        cbIngreRel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ingre = isChecked;
            }
        });
        cbValGruRel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                valgru = isChecked;
            }
        });
        cbQtdGruRel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                qtdgru = isChecked;
            }
        });
        cbCaixaRel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                caixa = isChecked;
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the range twice: as databetween, and as datade/dataate strings built from
     * dataParaString plus the time text, for example "08:30" becomes "... 08:30:00". The email
     * extra is fixed to false here. finish() removes this screen, so leaving the report does not
     * return to it.
     */
    public void chamaRelatorioActivity() {
        Intent i = new Intent(RelatoriosOpcAct.this, RelatorioActivity.class);
        i.putExtra("prodsaldo", prodsaldo);
        i.putExtra("pedido", pedido);
        i.putExtra("pedidocan", pedidocan);
        i.putExtra("tipoped", tipoped);
        i.putExtra("itens", itens);
        i.putExtra("ingre", ingre);
        i.putExtra("valgru", valgru);
        i.putExtra("qtdgru", qtdgru);
        i.putExtra("caixa", caixa);
        i.putExtra("databetween", databetween);
        i.putExtra("email", false);
        i.putExtra("datade",
                MetodosGenericos.dataParaString(etDataDeRel.getEtData()) + " " + hdHoraDeRel.getTextoHora() + ":00");
        // ":59" on the end time makes the last chosen minute fully included, matching the ":00" on
        // the start.
        i.putExtra("dataate",
                MetodosGenericos.dataParaString(etDataAteRel.getEtData()) + " " + hdHoraAteRel.getTextoHora() + ":59");
        startActivity(i);
        finish();
    }

    /**
     * Back always goes to MainActivity explicitly and closes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added with a title and no id, so onOptionsItemSelected recognises it by
        // comparing titles; both "confirm" strings must match.
        menu.add("confirm").setIcon(R.drawable.ic_done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same path as the back key, to MainActivity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getTitle().equals("confirm")) {
            // Here the dates use the yyyy-MM-dd pattern, unlike the dataParaString form used for
            // the datade and dataate extras.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            databetween = "between '" + df.format(etDataDeRel.getEtData()) + " " + hdHoraDeRel.getTextoHora() + ":00"
                    + "' and '" + df.format(etDataAteRel.getEtData()) + " " + hdHoraAteRel.getTextoHora() + ":59" + "'";
            Log.i("databetween", databetween);
            chamaRelatorioActivity();
        }
        // After confirm, control still falls through to the superclass, and its result is returned
        // instead of true.
        return super.onOptionsItemSelected(item);
    }

}
