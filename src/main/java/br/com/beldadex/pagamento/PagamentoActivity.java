/*
 * Runs the checkout screen for one stored order: it loads the order and its items, lets the
 * operator apply a discount, type amounts on a keypad and split the payment into cash, credit or
 * debit entries, then closes the order. Keypad presses feed tvPagPagar, whose TextWatcher
 * reformats the digits as money, while totalPagamento, descontoPagamento and listPagCaixa hold the
 * working state that controlTroco, atualizaCalculo and fazPagamento read. Payment writes the
 * order, a cash movement and each payment entry, then imprimirPedidoTicket prints the order ticket
 * on printer record 1 and chains to imprimirPagamento, which prints the receipt on printer record
 * 2 and returns to MainActivity. Printing goes either to a Bluetooth Printer held in AppGlobals or
 * to a socket opened through TelleviaMobile, with one text layout per manufacturer code, and
 * worker threads report failures back to the UI thread through reprint dialogs.
 */
package br.com.beldadex.pagamento;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import br.com.tellevia.framework.mobile.TelleviaMobile;
import br.com.beldadex.R;
import br.com.beldadex.activity.MainActivity;
import br.com.beldadex.dao.CaixaDao;
import br.com.beldadex.dao.ClienteDao;
import br.com.beldadex.dao.ConfiguracaoDao;
import br.com.beldadex.dao.ImpressoraDao;
import br.com.beldadex.dao.IngredientesDao;
import br.com.beldadex.dao.IngreitpedDao;
import br.com.beldadex.dao.ItensPedidoDao;
import br.com.beldadex.dao.MesasDao;
import br.com.beldadex.dao.ObsItPedDao;
import br.com.beldadex.dao.PagCaixaDao;
import br.com.beldadex.dao.PedidoDao;
import br.com.beldadex.dao.ProdutoDao;
import br.com.beldadex.model.Caixa;
import br.com.beldadex.model.Cliente;
import br.com.beldadex.model.Impressora;
import br.com.beldadex.model.Ingreitped;
import br.com.beldadex.model.ItensPedido;
import br.com.beldadex.model.Mesas;
import br.com.beldadex.model.ObsItPed;
import br.com.beldadex.model.PagCaixa;
import br.com.beldadex.model.Pedido;
import br.com.beldadex.model.Produto;
import br.com.beldadex.td.CaixaTD;
import br.com.beldadex.td.ClienteTD;
import br.com.beldadex.td.ConfiguracaoTD;
import br.com.beldadex.td.ImpressoraTD;
import br.com.beldadex.td.IngredientesTD;
import br.com.beldadex.td.IngreitpedTD;
import br.com.beldadex.td.ItensPedidoTD;
import br.com.beldadex.td.MesasTD;
import br.com.beldadex.td.ObsItPedTD;
import br.com.beldadex.td.PagCaixaTD;
import br.com.beldadex.td.PedidoTD;
import br.com.beldadex.td.ProdutoTD;

import com.datecs.api.printer.Printer;

import componentes.DroidActivity;
import componentes.DroidDialog;
import componentes.MoneyEdittext;
import componentes.UiActivity;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import util.AppGlobals;
import util.MImp;
import util.MImpB;
import util.MImpBT;
import util.MImpI;
import util.NewMG;
import util.TypePrintBlue;

/**
 * Tela de Pagamento
 */

public class PagamentoActivity extends DroidActivity implements UiActivity {

    private static final String LOG_TAG = "PrinterSample";
    private static final String TAG_LOG = PagamentoActivity.class.getSimpleName();
    /**
     * Bluetooth printer captured from AppGlobals in onCreate; only its null check gates the
     * Bluetooth paths, while the print calls themselves go through AppGlobals.mPrinter.
     */
    private Printer mPrinter;
    /**
     * Shared between the ticket worker thread and the ticket print methods: set true before
     * printing, set false by imprimirBematechPed, imprimirTelleviaPed or imprimirElginPed when
     * sending fails, and checked to decide whether the receipt follows or the reprint dialog takes
     * over. It starts as null, so it must be assigned before it is read.
     */
    private Boolean notBreakerItSep;

    static String TAG = "afaLog";
    Button btPagDinheiro, btPagCred, btPagDeb, btPagDesc, btPagLimpar, btPagExato, btPagPagar;
    Button btPagZero, btPagDoisZero, btPagUm, btPagDois, btPagTres, btPagQuatro, btPagCinco, btPagSeis, btPagSete, btPagOito, btPagNove;
    /**
     * Short pickup code printed on tickets and receipts, built from codPedido by getSenhaImp in
     * onCreate.
     */
    String senha;

    /**
     * Order key read from the launching Intent; every query and SQL statement on this screen is
     * built from it.
     */
    Long codPedido;
    /**
     * Counter for new payment entry codes, seeded from pagCaixaDao.max() in onCreate and advanced
     * by one per entry in createPagCaixa.
     */
    Long lastCodPagCaixa;
    /**
     * Written into both the order and the cash movement by fazPagamento.
     */
    public int tipoRecPed = 0;

    /**
     * Working discount and total: they start from the stored order in onCreate, are replaced by
     * DialogDesc, and are what fazPagamento saves and the receipts print.
     */
    Double descontoPagamento = 0.0;
    Double totalPagamento = 0.0;
    Pedido pedido = new Pedido();
    Caixa caixa = new Caixa();
    /**
     * Order items loaded once in onCreate; the ticket methods take the print date from its first
     * element, so it must not be empty when a ticket prints.
     */
    List<ItensPedido> itensPedidoList = new ArrayList<>();
    /**
     * Payment entries added on this screen; they exist only in memory until fazPagamento saves
     * them, and the grid adapter reads this same list object.
     */
    List<PagCaixa> listPagCaixa = new ArrayList<>();
    boolean email = false;
    boolean impressoraR = false;

    /*
    Declaracao dos TextViews para esta tela
     */
    TextView tvPagTotal, tvPagSUbTOtal, tvPagDesc, tvPagPagar, tvPagTroco, tvTrocoPagTxt, tvDescntPedPag, tvTotalPedPag;

    /*
    Declaracao do GridView que exibira o Totalizador de pagamentos
     */
    GridView gvTipoPagRec;

    /*
   Declaracao dos Daos
     */
    ProgressDialog progressPed;
    PedidoDao pedidoDao;
    CaixaDao caixaDao;
    ConfiguracaoDao configuracaoDao;
    ProdutoDao produtoDao;

    ItensPedidoDao itensPedidoDao;
    PagCaixaDao pagCaixaDao;
    IngreitpedDao ingreItPedDao;
    ObsItPedDao obsItPedDao;

    /**
     * Socket printer session opened by TelleviaMobile.inicializar. imprimirPedidoTicket points it
     * at printer record 1 and imprimirPagamento later points it at record 2, so the ticket session
     * has to be closed before the receipt starts.
     */
    TelleviaMobile obj;

    /*
    Declaraco dos botoes
     */
    ImageButton imbPagApagar;

    /**
     * Dialog that takes a money discount and applies it to the whole order. The new total is
     * always computed from the stored order total, not from the current totalPagamento, so a
     * second discount replaces the first: with an order total of 50,00, entering 10,00 gives
     * 40,00, and entering 15,00 afterwards gives 35,00, not 25,00.
     */
    public class DialogDesc extends DroidDialog {

        MoneyEdittext etValorDescDin;
        TextView tvSubTotal;
        Button btSalvar, btCancelar;
        PedidoDao pedidoDao;

        public DialogDesc(Context context, int titulo) {
            super(context, titulo);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_desconto);
            setTitle(R.string.desco);
            setCancelable(false);

            pedidoDao = new PedidoDao(new PedidoTD(), PagamentoActivity.this.dataManager.getDatabase());

            tvSubTotal = (TextView) findViewById(R.id.tvSubTotalDialogDesc);
            etValorDescDin = (MoneyEdittext) findViewById(R.id.etValorDescDin);
            etValorDescDin.setParametros(false, getString(R.string.descontoDin), "descontoped", new Pedido());
            btSalvar = (Button) findViewById(R.id.btSalvarDialogDesc);
            btCancelar = (Button) findViewById(R.id.btCancelarDialogDesc);

            //Carrega dados
            tvSubTotal.setText(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, pedido.getDescontoped()));

            etValorDescDin.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An emptied field shows a zero amount instead of blank text.
                    if (etValorDescDin.length() > 0) {
                        tvSubTotal.setText(etValorDescDin.getText().toString());
                    } else {
                        tvSubTotal.setText(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, 0.00));
                    }
                }
            });

            btCancelar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            btSalvar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field just closes the dialog and leaves the working discount and
                    // total unchanged.
                    if (!etValorDescDin.eVazio()) {
                        Double desconto = Double.valueOf(etValorDescDin.getValor().toString());
                        Double total = pedido.getTotalped() - desconto;
                        // A discount larger than the order total is rejected with a toast and the
                        // dialog stays open; a discount equal to it gives a total of zero and is
                        // accepted.
                        if (total < 0) {
                            PagamentoActivity.this.mensagemToast(getString(R.string.men_desconto));

                        } else {
                            descontoPagamento = desconto;
                            totalPagamento = total;

                            tvPagDesc.setText(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, descontoPagamento));
                            tvPagTotal.setText(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, totalPagamento));
                            // The typed amount is cleared because the total it was compared
                            // against has just changed.
                            tvPagPagar.setText(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, 0.00));

                            // Only on a display for which NewMG.pegaPolegadasDisp returns 10 are
                            // tvDescntPedPag and tvTotalPedPag updated as well.
                            if (NewMG.pegaPolegadasDisp(getWindowManager()).equals(10)) {
                                tvDescntPedPag.setText(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, descontoPagamento));
                                tvTotalPedPag.setText(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, totalPagamento));
                            }
                            dismiss();

                            tvPagPagar.setTextColor(Color.RED);
                        }
                    } else {
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Order of steps matters: the DAOs must exist before the order is read, and the order and its
     * totals must be loaded before initUi, because initUi writes them into the labels and its
     * controlTroco call reads totalPagamento.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pagamento);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        startHelper();

        //Inicia objetos
        pedidoDao = new PedidoDao(new PedidoTD(), dataManager.getDatabase());
        caixaDao = new CaixaDao(new CaixaTD(), dataManager.getDatabase());
        itensPedidoDao = new ItensPedidoDao(new ItensPedidoTD(), dataManager.getDatabase());
        pagCaixaDao = new PagCaixaDao(new PagCaixaTD(), dataManager.getDatabase());
        configuracaoDao = new ConfiguracaoDao(new ConfiguracaoTD(), dataManager.getDatabase());
        produtoDao = new ProdutoDao(new ProdutoTD(), dataManager.getDatabase());

        // Payment codes start from the largest stored code; intValue narrows it to int before the
        // cast back to long.
        lastCodPagCaixa = (long) pagCaixaDao.max().intValue();

        // Captured once, so a printer connected after this screen opens is not seen by the
        // Bluetooth checks.
        mPrinter = AppGlobals.mPrinter;

        /*
        Carrega valores passados por parametro na intent
         */
        Bundle extras = getIntent().getExtras();
        // Without extras codPedido stays null and getSenhaImp is skipped, so senha stays unset.
        if (extras != null) {
            codPedido = getIntent().getExtras().getLong("codPedido");
            senha = getSenhaImp(codPedido);
        }

        /*
       Busca pedido a ser listado
        */
        pedido = pedidoDao.get(codPedido);

        /*
        Valores totais e descontos
         */
        totalPagamento = pedido.getTotalped();
        descontoPagamento = pedido.getDescontoped();

        // Items are queried by the raw codped value; this list backs ticket printing, while the
        // receipt and e-mail paths query the items again.
        itensPedidoList = itensPedidoDao.getAllbyClause("codped = " + codPedido, null, null, null, null);

        //Inicia componentes

        initUi(this);
        addComps();
    }

    void startHelper() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult("+requestCode + "," +resultCode + "," + data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void comprarEmail() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The item gets no id, so onOptionsItemSelected matches it by its title "email".
        MenuItem menComprarEmail = menu.add("email");
        menComprarEmail.setIcon(R.drawable.ic_email).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up asks for confirmation in a dialog that cannot be dismissed by tapping outside; Cancel
        // just closes it and keeps the sale.
        if (item.getItemId() == android.R.id.home) {
            AlertDialog.Builder builder;
            // LOLLIPOP and newer use the Material alert theme, older releases the Holo dialog
            // theme; the same choice is repeated in both print error dialogs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Dialog);
            }
            builder.setCancelable(false)
                    .setTitle(getString(R.string.desejasair))
                    .setMessage(getString(R.string.vendacan2))
                    .setPositiveButton(getString(R.string.simdesejo), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Leaving through Up discards the sale: the order and its items are
                            // deleted and its table freed before returning to the menu.
                            itensPedidoDao.executaSql("delete from pedido where codped= " + codPedido);
                            itensPedidoDao.executaSql("delete from itenspedido where codped= " + codPedido);
                            itensPedidoDao.executaSql("update mesas set statusmesa = 0 where codmesa = " + pedido.getCodmesa());

                            Intent it = new Intent(PagamentoActivity.this, MainActivity.class);
                            startActivity(it);

                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setNegativeButton(getString(R.string.cancelar),null)
                    .show();
            return true;
        } else if (item.getTitle().equals("email")) {

            email = true;

            if (!email) {
                comprarEmail();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds every view, fills the totals from the loaded order, installs the money formatters and
     * all click handlers, then calls controlTroco once so the balance label matches the empty
     * payment list. It must run after pedido and totalPagamento are loaded.
     */
    @Override
    public void initUi(Context ctx) {

        tvPagSUbTOtal = (TextView) findViewById(R.id.tvPagSubTotal);
        tvPagDesc = (TextView) findViewById(R.id.tvPagDesc);
        tvPagTotal = (TextView) findViewById(R.id.tvPagTotal);
        tvPagPagar = (TextView) findViewById(R.id.tvPagPagar);
        tvPagTroco = (TextView) findViewById(R.id.tvPagTroco);
        tvTrocoPagTxt = (TextView) findViewById(R.id.tvTrocoPagTxt);
        tvDescntPedPag = (TextView) findViewById(R.id.tvDescntPedPag);
        tvTotalPedPag = (TextView) findViewById(R.id.tvTotalPedPag);
        gvTipoPagRec = (GridView) findViewById(R.id.gvTipoPagRec);

        btPagDinheiro = (Button) findViewById(R.id.btDinheiroPag);
        btPagCred = (Button) findViewById(R.id.btCredPag);
        btPagDeb = (Button) findViewById(R.id.btDebPag);
        imbPagApagar = (ImageButton) findViewById(R.id.imbPagApagar);
        btPagDesc = (Button) findViewById(R.id.btPagDesc);
        btPagLimpar = (Button) findViewById(R.id.btPagLimpar);
        btPagExato = (Button) findViewById(R.id.btPagExato);
        btPagPagar = (Button) findViewById(R.id.btPagPagar);

        btPagZero = (Button) findViewById(R.id.btPagZero);
        btPagDoisZero = (Button) findViewById(R.id.btPagDoisZero);
        btPagUm = (Button) findViewById(R.id.btPagUm);
        btPagDois = (Button) findViewById(R.id.btPagDois);
        btPagTres = (Button) findViewById(R.id.btPagTres);
        btPagQuatro = (Button) findViewById(R.id.btPagQuatro);
        btPagCinco = (Button) findViewById(R.id.btPagCinco);
        btPagSeis = (Button) findViewById(R.id.btPagSeis);
        btPagSete = (Button) findViewById(R.id.btPagSete);
        btPagOito = (Button) findViewById(R.id.btPagOito);
        btPagNove = (Button) findViewById(R.id.btPagNove);

        // Red marks an amount below the total; atualizaCalculo switches it to green once the typed
        // amount reaches totalPagamento.
        tvPagPagar.setTextColor(Color.RED);

        if (pedido != null) {
            tvPagSUbTOtal.setText(NewMG.doubleParaStringTextMoney(this, pedido.getSubtotalped()));
            tvPagDesc.setText(NewMG.doubleParaStringTextMoney(this, pedido.getDescontoped()));
            tvPagTotal.setText(NewMG.doubleParaStringTextMoney(this, pedido.getTotalped()));
        }

        // Keeps tvPagPagar as a money string: all non-digits are stripped and the digits are read
        // as cents. With 0,00 shown, pressing 5 gives 0,005, digits 0005, 0.05, shown as 0,05;
        // pressing 0 then gives 0,050, shown as 0,50. DecimalFormat uses the default locale's
        // symbols, so the separators follow the device language.
        tvPagPagar.addTextChangedListener(new TextWatcher() {

            boolean mEditing = false;

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // replace() fires this watcher again; mEditing turns that nested call into a no-op
                // so the formatting runs once per change.
                if (!mEditing) {
                    mEditing = true;

                    String digits = s.toString().replaceAll("\\D", "");
                    NumberFormat nf = new DecimalFormat("#,##0.00");
                    try {
                        String formatted = nf.format(Double.parseDouble(digits) / 100);
                        s.replace(0, s.length(), formatted);
                    } catch (NumberFormatException nfe) {
                        // Text with no digits makes parseDouble fail, so the field is emptied
                        // instead of formatted.
                        s.clear();
                    }

                    mEditing = false;

                }
            }
        });

        // Same cents formatting for the change and balance field, so values written by
        // controlTroco and atualizaCalculo are normalized the same way.
        tvPagTroco.addTextChangedListener(new TextWatcher() {

            boolean mEditing = false;

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if (!mEditing) {
                    mEditing = true;

                    String digits = s.toString().replaceAll("\\D", "");
                    NumberFormat nf = new DecimalFormat("#,##0.00");
                    try {
                        String formatted = nf.format(Double.parseDouble(digits) / 100);
                        s.replace(0, s.length(), formatted);
                    } catch (NumberFormatException nfe) {
                        s.clear();
                    }

                    mEditing = false;

                }
            }
        });

        // Each keypad digit is appended and the watcher shifts the value one decimal place: 1,23
        // followed by 4 becomes 12,34. atualizaCalculo then recolors the field and recomputes the
        // change against the total.
        btPagUm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPagPagar.append("1");
                atualizaCalculo();
            }
        });

        btPagDois.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPagPagar.append("2");
                atualizaCalculo();
            }
        });

        btPagTres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPagPagar.append("3");
                atualizaCalculo();
            }
        });

        btPagQuatro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPagPagar.append("4");
                atualizaCalculo();
            }
        });

        btPagCinco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPagPagar.append("5");
                atualizaCalculo();
            }
        });

        btPagSeis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPagPagar.append("6");
                atualizaCalculo();
            }
        });

        btPagSete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPagPagar.append("7");
                atualizaCalculo();
            }
        });

        btPagOito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPagPagar.append("8");
                atualizaCalculo();
            }
        });

        btPagNove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPagPagar.append("9");
                atualizaCalculo();
            }
        });

        btPagZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPagPagar.append("0");
                atualizaCalculo();
            }
        });

        // Appending two zeros multiplies the amount by 100: 0,12 becomes 12,00.
        btPagDoisZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPagPagar.append("00");
                atualizaCalculo();
            }
        });

        // Backspace drops the last character and the watcher reformats, so 12,34 becomes 12,3,
        // digits 123, shown as 1,23. On an empty field nothing is removed but the totals are still
        // recomputed.
        imbPagApagar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String texto = tvPagPagar.getText().toString();
                String resultado;

                if (texto.length() > 0) {
                    resultado = texto.substring(0, texto.length() - 1);
                    tvPagPagar.setText(resultado);
                }

                atualizaCalculo();
            }
        });

        // Clears both fields; entries already in listPagCaixa stay, so the grid and the balance
        // they produce are not reset here.
        btPagLimpar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPagPagar.setText("0,00");
                tvPagTroco.setText("0,00");
                atualizaCalculo();
            }
        });

        btPagDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogDesc dialogDesc = new DialogDesc(PagamentoActivity.this, R.string.desco);
                dialogDesc.show();
            }
        });

        // Fills the field with what is still owed: with a total of 50,00 and 30,00 already added,
        // it shows 20,00. When nothing is owed it does nothing.
        btPagExato.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Double vlrApagTroco = totalPagamento - vlrsPagCaixa();
                if (vlrApagTroco > 0) {
                    tvPagPagar.setText(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, vlrApagTroco));
                    atualizaCalculo();
                }
            }
        });

        // Payment runs only when the added entries cover the total, for example 40,00 plus 20,00
        // against 55,00; an amount typed but not yet added as an entry does not count.
        btPagPagar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (totalPagamento - vlrsPagCaixa() <= 0) {
                    fazPagamento();
                } else {
                    mensagemToast(getString(R.string.valorInferior));
                }
            }
        });
        // The three payment buttons turn the typed amount into an entry of type 0, 1 or 2, which
        // getTipoPag labels as cash, credit or debit.
        btPagDinheiro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createPagCaixa(0);
            }
        });

        btPagCred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createPagCaixa(1);
            }
        });

        btPagDeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createPagCaixa(2);
            }
        });

        // The grid adapter wraps listPagCaixa itself, so position i is the tapped entry; it is
        // removed, the typed amount reset and the balance and grid redrawn.
        gvTipoPagRec.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listPagCaixa.remove(listPagCaixa.get(i));
                tvPagPagar.setText(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, 0.00));
                controlTroco();
                alimentaGridPags();
            }
        });

        // Shows the initial balance owed before any entry is added.
        controlTroco();

    }

    /**
     * Adds the typed amount as a pending entry only when it is positive and something is still
     * owed. The entry may exceed the remaining balance; the excess is then shown as change by
     * controlTroco and taken off the last entry in fazPagamento.
     */
    public void createPagCaixa(int tipoPag) {
        if (NewMG.removeTextMoney(tvPagPagar) > 0 && totalPagamento - vlrsPagCaixa() > 0) {
            PagCaixa pagCaixa = new PagCaixa();

            // Takes the current counter value, then advances it, so consecutive entries get
            // consecutive codes.
            pagCaixa.setCodpag(lastCodPagCaixa++);
            pagCaixa.setTipopag(tipoPag);
            pagCaixa.setVlrpag(NewMG.removeTextMoney(tvPagPagar));
            listPagCaixa.add(pagCaixa);

            tvPagPagar.setText(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, 0.00));

            controlTroco();
            alimentaGridPags();
        }
    }

    /**
     * Shows either the amount still owed or the change, always as a non-negative value. With a
     * total of 40,00 and entries of 50,00, remaining is -10,00, so the label switches to troco and
     * 10,00 is shown; a remaining amount of exactly 0 also shows as troco.
     */
    private void controlTroco() {
        Double vlrApagTroco = totalPagamento - vlrsPagCaixa();
        if (vlrApagTroco > 0) {
            tvTrocoPagTxt.setText(R.string.apagar);
        } else {
            tvTrocoPagTxt.setText(R.string.troco);
            vlrApagTroco = vlrsPagCaixa() - totalPagamento;
        }

        tvPagTroco.setText(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, vlrApagTroco));
    }

    /**
     * Sums the pending entries; an empty list gives 0.0. It is recomputed on every check, so it
     * always reflects the current list.
     */
    private Double vlrsPagCaixa() {
        Double d = 0.0;
        for (PagCaixa pagCaixa : listPagCaixa) {
            d += pagCaixa.getVlrpag();
        }
        return d;
    }

    /**
     * A new adapter is set on each change instead of notifying the old one, which makes the grid
     * redraw from listPagCaixa.
     */
    private void alimentaGridPags() {
        PagCaixaAdapter pagCaixaAdapter = new PagCaixaAdapter(listPagCaixa);
        gvTipoPagRec.setAdapter(pagCaixaAdapter);
    }

    /**
     * Grid adapter over the payment list it is given; getItem returns null and getItemId 0, and
     * the click handler indexes listPagCaixa directly instead.
     */
    public class PagCaixaAdapter extends BaseAdapter {

        private List<PagCaixa> lista;

        public PagCaixaAdapter(List<PagCaixa> lista) {
            this.lista = lista;
        }

        @Override
        public int getCount() {
            return lista.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PagCaixa pagcaixa = lista.get(position);

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.item_pagcaixa, null);

            TextView tvPagcaivlr = (TextView) view.findViewById(R.id.tvPagcaivlr);
            TextView tvPagcaitp = (TextView) view.findViewById(R.id.tvPagcaitp);

            // One text view gets the type label from getTipoPag and the other the formatted
            // amount.
            tvPagcaivlr.setText(getTipoPag(pagcaixa.getTipopag()));
            tvPagcaitp.setText(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, pagcaixa.getVlrpag()));

            return view;
        }
    }

    /*
    metodo que Insere as movs no caixa, baixa pedido e mesa
     */
    public void fazPagamento() {
        // The order is marked with status 2 and takes the working total and discount, so a
        // discount set through DialogDesc is what gets stored.
        pedido.setTiporecped(tipoRecPed);
        pedido.setStatusped(2);
        pedido.setTotalped(totalPagamento);
        pedido.setDescontoped(descontoPagamento);
        // The table is released by SQL before the try block, so this update stands even if saving
        // the order or the cash movement fails below.
        pedidoDao.executaSql("UPDATE MESAS SET STATUSMESA = 0 WHERE CODMESA = " + pedido.getCodmesa());

        // The cash movement key is taken from caixaDao.max() and narrowed through intValue.
        caixa.setCodmovcaixa((long) caixaDao.max().intValue());
        caixa.setDatamovcaixa(new Date());
        // The description is the order label and code plus the table text from getDescMesa, which
        // is empty for table code 2000.
        caixa.setDescrimovcaixa(getString(R.string.ped) + " " + pedido.getCodped() + getDescMesa(pedido.getCodmesa()));
        caixa.setTipomovcaixa(1);
        caixa.setTiporecmovcaixa(tipoRecPed);
        caixa.setValormovcaixa(totalPagamento);
        caixa.setCodemp(AppGlobals.CODEMPLOGADO);
        caixa.setCodeve(AppGlobals.CODEVENTOVINC);//Pega o evento

        // The order is merged first, then the cash movement saved; an exception in either skips
        // the payment entries and all printing, leaving only a stack trace.
        try {
            //Encerra pedido e salva no caixa
            pedidoDao.merge(pedido, pedido.getCodigo());
            caixaDao.save(caixa);

            impressoraR = true;

            // Change to subtract so the stored amounts add up to the total: with a total of 30,00
            // and entries of 20,00 cash and 20,00 credit, troco is 10,00 and the credit entry is
            // saved as 10,00.
            Double troco = vlrsPagCaixa() - totalPagamento;

            for (PagCaixa pagCaixa : listPagCaixa) {
                // Only the last entry in the list absorbs the change; the others keep their
                // amounts.
                if (troco > 0 && listPagCaixa.indexOf(pagCaixa) == listPagCaixa.size() - 1) {
                    pagCaixa.setVlrpag(pagCaixa.getVlrpag() - troco);
                }
                // Each entry is linked to the cash movement saved above before it is stored.
                pagCaixa.setCodmovcaixa(caixa.getCodmovcaixa());
                pagCaixaDao.save(pagCaixa);
            }

            if (impressoraR) {
                // The order ticket prints first and chains to the receipt through
                // imprimirPagamento.
                imprimirPedidoTicket();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks the 80 mm or 48 mm layout from the printer's Bluetooth model and prints on a new
     * thread, so the caller returns at once; any other model prints nothing and the screen stays
     * open.
     */
    private void printPagamento(final String cab, final String rod, final String descCli, final String descMesa, final List<ItemPedidoDescPag> listItensPedStr, final Impressora impressora) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                if (impressora.getModeloimpblu() == TypePrintBlue.MOD_IMP_BLUETOOTH_80MM.getStatus()) {

                    printPagamento80MM(cab, listItensPedStr, rod);

                } else if (impressora.getModeloimpblu() == TypePrintBlue.MOD_IMP_BLUETOOTH_48MM.getStatus()) {

                    printPagamento48MM(cab, listItensPedStr, rod);
                }
            }
        }).start();
    }

    /**
     * Builds one tagged-text buffer for a wide Bluetooth printer: header, order code and current
     * time, one row per item with name, padding, quantity, unit price and line total, then the
     * totals block and footer. The unit price is total divided by quantity, so 15,00 for 2 prints
     * as "  7.50".
     */
    private void printPagamento80MM(String cab, List<ItemPedidoDescPag> listItensPedStr, String rod) {

        StringBuffer textBuffer = new StringBuffer();

        textBuffer.append(MImpBT.CENTRALIZA + getString(R.string.men_extpag) + MImpBT.ENTER);
        textBuffer.append(MImpBT.SEPARADOR2_80MM);
        textBuffer.append(MImpBT.CENTRALIZA + substitui(cab) + MImpBT.ENTER);
        textBuffer.append(MImpBT.SEPARADOR2_80MM);
        textBuffer.append(MImpBT.ALINHAESQUERDA + "Pedido: " + codPedido + MImpBT.ENTER);
        textBuffer.append(NewMG.dataHoraImp(PagamentoActivity.this, new Date()) + MImpBT.ENTER);
        textBuffer.append(MImpBT.SEPARADOR2_80MM);
        textBuffer.append(MImpBT.CENTRALIZA + getString(R.string.produto) + "                   " + getString(R.string.qtd2) + " x  " +
                getString(R.string.valun) + " = " + getString(R.string.total) + MImpBT.ENTER);
        textBuffer.append(MImpBT.SEPARADOR2_80MM);

        for (ItemPedidoDescPag it : listItensPedStr) {

            // Names are cut to 26 characters by tamanhoNome and padded by tabulacaoBlueT so the
            // quantity column starts at the same place on every row.
            textBuffer.append(MImpBT.ALINHAESQUERDA + substitui(tamanhoNome(it.getDescProd())) + tabulacaoBlueT(it.getDescProd()) +
                    espacamentoInt(it.getQtdIt()) + "x  " + espacamentoValUnit((it.getTotalIt() / it.getQtdIt())) + "  = " +
                    espacamentoValUnit(it.getTotalIt()) + MImpBT.ENTER);
        }

        textBuffer.append(MImpBT.SEPARADOR2_80MM);
        textBuffer.append(MImpBT.ALINHAESQUERDA + getString(R.string.SUBTOTAL) + ":  " + espacamentoRdp(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, pedido.getSubtotalped())) + MImpBT.ENTER);
        textBuffer.append(getAcrescimo(getString(R.string.ACRESCIMO)) + espacamentoRdp(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, pedido.getVlracresped())) + MImpBT.ENTER);
        textBuffer.append(getDesconto(getString(R.string.DESCONTO)) + espacamentoRdp(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, descontoPagamento)) + MImpBT.ENTER);
        textBuffer.append(getString(R.string.total) + ":     " + espacamentoRdp(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, totalPagamento)) + MImpBT.ENTER);
        textBuffer.append(MImpBT.SEPARADOR2_80MM);
        textBuffer.append(MImpBT.CENTRALIZA + substitui(rod) + MImpBT.ENTER);
        textBuffer.append("http://loja.example" + MImpBT.ENTER);

        // reset, print, feed and flush run in that order on the shared printer, and abreMenu
        // closes the screen only after flush succeeds. On IOException only the stack trace is
        // printed and the screen stays open.
        try {
            AppGlobals.mPrinter.reset();
            AppGlobals.mPrinter.printTaggedText(textBuffer.toString());
            AppGlobals.mPrinter.feedPaper(110);
            AppGlobals.mPrinter.flush();
            Log.d(LOG_TAG, "Pos Print Text");
            abreMenu();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Narrow layout: the product name gets its own line and the quantity, unit price and total
     * follow on the next, so no tab padding is used.
     */
    private void printPagamento48MM(String cab, List<ItemPedidoDescPag> listItensPedStr, String rod) {

        StringBuffer textBuffer = new StringBuffer();

        textBuffer.append(MImpBT.CENTRALIZA + getString(R.string.men_extpag) + MImpBT.ENTER);
        textBuffer.append(MImpBT.SEPARADOR2_48MM);
        textBuffer.append(MImpBT.CENTRALIZA + substitui(cab) + MImpBT.ENTER);
        textBuffer.append(MImpBT.SEPARADOR2_48MM);
        textBuffer.append(MImpBT.ALINHAESQUERDA + "Pedido: " + codPedido + MImpBT.ENTER);
        textBuffer.append(NewMG.dataHoraImp(PagamentoActivity.this, new Date()) + MImpBT.ENTER);
        textBuffer.append(MImpBT.SEPARADOR2_48MM);
        textBuffer.append(MImpBT.ALINHAESQUERDA + getString(R.string.produto) + MImpBT.ENTER + getString(R.string.qtd2) + " x  " +
                getString(R.string.valun) + " = " + getString(R.string.total) + MImpBT.ENTER);
        textBuffer.append(MImpBT.SEPARADOR2_48MM);

        for (ItemPedidoDescPag it : listItensPedStr) {

            textBuffer.append(MImpBT.ALINHAESQUERDA + substitui(tamanhoNome(it.getDescProd())) + MImpBT.ENTER + espacamentoInt(it.getQtdIt()) + "x  " + espacamentoValUnit(it.getTotalIt() / it.getQtdIt()) + "  = " +
                    espacamentoValUnit(it.getTotalIt()) + MImpBT.ENTER);
        }

        textBuffer.append(MImpBT.SEPARADOR2_48MM);
        textBuffer.append(MImpBT.ALINHAESQUERDA + getString(R.string.SUBTOTAL) + ":  " + espacamentoRdp(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, pedido.getSubtotalped())) + MImpBT.ENTER);
        textBuffer.append(getAcrescimo(getString(R.string.ACRESCIMO)) + espacamentoRdp(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, pedido.getVlracresped())) + MImpBT.ENTER);
        textBuffer.append(getDesconto(getString(R.string.DESCONTO)) + espacamentoRdp(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, descontoPagamento)) + MImpBT.ENTER);
        textBuffer.append(getString(R.string.total) + ":     " + espacamentoRdp(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, totalPagamento)) + MImpBT.ENTER);
        textBuffer.append(MImpBT.SEPARADOR2_48MM);
        textBuffer.append(MImpBT.CENTRALIZA + substitui(rod) + MImpBT.ENTER);
        textBuffer.append("http://loja.example" + MImpBT.ENTER);

        try {
            AppGlobals.mPrinter.reset();
            AppGlobals.mPrinter.printTaggedText(textBuffer.toString());
            AppGlobals.mPrinter.feedPaper(110);
            AppGlobals.mPrinter.flush();
            Log.d(LOG_TAG, "Pos Print Text");
            abreMenu();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
   Impressao do comprovante de pagamento
    */

    private void imprimirPagamento() {
        // Runs on a worker thread after the ticket. It reads printer record 2 for the receipt and
        // reassigns obj to its socket; when receipts are disabled or the printer is inactive or
        // has no address, it goes straight to abreMenu.
        Boolean delivery = false;
        String enderecoDel = "";
        String telDel = "";
        String tipoDel = "";

        itensPedidoDao = new ItensPedidoDao(new ItensPedidoTD(), dataManager.getDatabase());
        ImpressoraDao impDao = new ImpressoraDao(new ImpressoraTD(), dataManager.getDatabase());
        Impressora imp = impDao.get(2L);
        ingreItPedDao = new IngreitpedDao(new IngreitpedTD(), dataManager.getDatabase());
        obsItPedDao = new ObsItPedDao(new ObsItPedTD(), dataManager.getDatabase());

        // obj now points at printer 2, so any ticket session on printer 1 must already be closed.
        obj = TelleviaMobile.inicializar("@SOCKET(HOST=" + imp.getIpimp() + ";PORT=" + imp.getPortaimp() + ")");

        // getImppagamento turns the receipt off entirely; then the screen just returns to the
        // menu.
        if (imp.getImppagamento()) {
            String descCli = getDescCli(pedido.codcli);
            String descMesa = getDescMesa(pedido.codmesa);

            // Table code 2000 marks a delivery order: the customer's address and phone are looked
            // up, and order type 21 or 22 picks the entrega or retirada label.
            if (pedido.codmesa.equals(2000L)) {
                delivery = true;
                enderecoDel = getEnderecoCli(pedido.getCodcli());
                telDel = getTelCli(pedido.getCodcli());
                if (pedido.getTipoped().equals(21)) {
                    tipoDel = getString(R.string.entrega);
                } else if (pedido.getTipoped().equals(22)) {
                    tipoDel = getString(R.string.retirada);
                }
            }

            // Items are read again from the database, not from itensPedidoList, and reduced to
            // code, quantity, cleaned name and line total for the receipt.
            List<ItensPedido> listItens = itensPedidoDao.getAllbyClause("codped = " + pedido.getCodped(), null, null, null, null);
            List<ItemPedidoDescPag> listItensPedStr = new ArrayList<>();
            for (ItensPedido it : listItens) {
                ItemPedidoDescPag ipd = new ItemPedidoDescPag();
                ipd.setCodItPed(it.getCoditped());
                ipd.setQtdIt(it.getQtdeitped());
                ipd.setDescProd(getDescProd(it.getCodprod()));
                ipd.setTotalIt(it.getTotalitped());
                listItensPedStr.add(ipd);
            }

            // Bluetooth wins when the record is active, flagged Bluetooth and a printer was
            // captured; otherwise an active record with a non-empty IP and port prints over the
            // socket.
            if (imp.getStatusimp().equals(1) && imp.getEhbluetooth() && mPrinter != null) {

                printPagamento(imp.getCabimp(), imp.getRodimp(), descCli, descMesa, listItensPedStr, imp);

            } else if (imp.getStatusimp().equals(1) && !imp.getIpimp().equals("") && !imp.getPortaimp().equals("")) {

                // A manufacturer code of 0 selects the Bematech layout and 1 the Tellevia layout.
                // Any other code uses the Elgin layout.
                if (impDao.get(2L).getFabricanteimp().equals(0)) {
                    imprimirBematech(imp.getCabimp(), imp.getRodimp(), descCli, descMesa, listItensPedStr, delivery, enderecoDel, telDel, tipoDel);

                } else if (impDao.get(2L).getFabricanteimp().equals(1)) {
                    imprimirTellevia(imp.getCabimp(), imp.getRodimp(), descCli, descMesa, listItensPedStr, delivery, enderecoDel, telDel, tipoDel);

                } else {
                    imprimirElgin(imp.getCabimp(), imp.getRodimp(), descCli, descMesa, listItensPedStr, delivery, enderecoDel, telDel, tipoDel);
                }
            } else {
                abreMenu();
            }
        } else {
            abreMenu();
        }

    }

    /**
     * Starts MainActivity and finishes this screen; it is how every successful receipt print ends.
     */
    private void abreMenu() {

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        this.finish();
    }

    /**
     * Sends the receipt in four command groups over obj: header with cab, senha and customer; sale
     * code, table, order date and column titles; one command per item; then totals in enlarged
     * font, normal mode, footer and cut. A non-zero iniciarComunicacao result or any exception
     * shows the receipt reprint dialog on the UI thread; on success the session is closed and the
     * screen returns to the menu.
     */
    public void imprimirBematech(String cab, String rod, String descCli, String descMesa, List<ItemPedidoDescPag> listItensPedStr,
                                 Boolean delivery, String enderecoDel, String telDel, String tipoDel) {

        try {
            if (obj.iniciarComunicacao() == 0) {

                obj.enviarComando(MImpB.REINICIA_IMPRESSORA +
                        MImpB.CENTRALIZA + getString(R.string.men_extpag) + MImpB.ENTER +
                        MImpB.SEPARADOR + MImpB.ENTER +

                        substitui(cab) + MImpB.ENTER + MImpB.ALINHAESQUERDA +

                        MImpB.SEPARADOR + MImpB.ENTER +
                        getString(R.string.senha) + ": " + senha + MImpB.ENTER +
                        getString(R.string.cliente) + ": " + descCli + MImpB.ENTER);

                obj.enviarComando(getString(R.string.venda) + ": " + codPedido + "       " + descMesa + MImpB.ENTER +
                        NewMG.dataHoraImp(PagamentoActivity.this, pedido.getDataped()) + MImpB.ENTER + MImpB.SEPARADOR + MImpB.ENTER +
                        getString(R.string.produto) + "                   " + getString(R.string.qtd2) + " x  " + getString(R.string.valun) + " = " + getString(R.string.total) + MImpB.ENTER +
                        MImpB.SEPARADOR2 + MImpB.ENTER);

                for (ItemPedidoDescPag it : listItensPedStr) {

                    // tabulacaoB pads names of up to 26 characters to a 27-character field so the
                    // quantity column lines up: a 20-character name gets 7 spaces.
                    obj.enviarComando(substitui(tamanhoNome(it.getDescProd())) + tabulacaoB(it.getDescProd()) + espacamentoInt(it.getQtdIt()) + "x  " + espacamentoValUnit((it.getTotalIt() / it.getQtdIt())) + "  = " +
                            espacamentoValUnit(it.getTotalIt()) + MImpB.ENTER);

                }

                obj.enviarComando(MImpB.SEPARADOR + MImpB.ENTER +
                        MImpB.AUMENTA_FONTE +
                        getString(R.string.SUBTOTAL) + ":  " + espacamentoRdp(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, pedido.getSubtotalped())) + MImpB.ENTER +
                        getAcrescimo(getString(R.string.ACRESCIMO)) + espacamentoRdp(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, pedido.getVlracresped())) + MImpB.ENTER +
                        getDesconto(getString(R.string.DESCONTO)) + espacamentoRdp(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, descontoPagamento)) + MImpB.ENTER +
                        getString(R.string.total) + ":     " + espacamentoRdp(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, totalPagamento)) + MImpB.ENTER +

                        MImpB.INI_MODO_NORMAL + MImpB.SEPARADOR + MImpB.ENTER + MImpB.CENTRALIZA +
                        substitui(rod) + MImpB.ENTER +
                        "http://loja.example/" + MImpB.GUILHOTINA);

                obj.fecharComunicacao();
                abreMenu();
            } else {
                PagamentoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogErrorPrint(PagamentoActivity.this, getString(R.string.impnotresp));
                    }
                });
            }
        } catch (Exception e) {
            net.qiujuer.genius.util.Log.e("logException", e.toString());
            obj.fecharComunicacao();
            PagamentoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogErrorPrint(PagamentoActivity.this, getString(R.string.impnotresp));
                }
            });
        }
    }

    /**
     * Same receipt structure and error handling as imprimirBematech, using the MImp command set
     * and tabulacaoD padding.
     */
    public void imprimirTellevia(String cab, String rod, String descCli, String descMesa, List<ItemPedidoDescPag> listItensPedStr,
                               Boolean delivery, String enderecoDel, String telDel, String tipoDel) {

        try {
            if (obj.iniciarComunicacao() == 0) {

                obj.enviarComando(MImp.REINICIA_IMPRESSORA +
                        MImp.CENTRALIZA + getString(R.string.men_extpag) + MImp.ENTER +
                        MImp.SEPARADOR + MImp.ENTER +

                        substitui(cab) + MImp.ENTER + MImp.ALINHAESQUERDA +
                        MImp.SEPARADOR + MImp.ENTER +
                        getString(R.string.senha) + ": " + senha + MImpB.ENTER +
                        getString(R.string.cliente) + ": " + descCli + MImp.ENTER);

                obj.enviarComando(getString(R.string.venda) + ": " + codPedido + "       " + descMesa + MImp.ENTER +
                        NewMG.dataHoraImp(PagamentoActivity.this, pedido.getDataped()) + MImp.ENTER + MImp.SEPARADOR + MImp.ENTER +
                        getString(R.string.produto) + "                  " + getString(R.string.qtd2) + " x  " + getString(R.string.valun) + " = " + getString(R.string.total) + MImp.ENTER +
                        MImp.SEPARADOR2 + MImp.ENTER);

                for (ItemPedidoDescPag it : listItensPedStr) {

                    obj.enviarComando(substitui(tamanhoNome(it.getDescProd())) + tabulacaoD(it.getDescProd()) + espacamentoInt(it.getQtdIt()) + "x  " +
                            espacamentoValUnit((it.getTotalIt() / it.getQtdIt())) + "  = " +
                            espacamentoValUnit(it.getTotalIt()) + MImp.ENTER);
                }

                obj.enviarComando(MImp.SEPARADOR + MImp.ENTER + MImp.AUMENTA_FONTE +
                        getString(R.string.SUBTOTAL) + ":  " + espacamentoRdp(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, pedido.getSubtotalped())) + MImp.ENTER +
                        getAcrescimo(getString(R.string.ACRESCIMO)) + espacamentoRdp(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, pedido.getVlracresped())) + MImp.ENTER +
                        getDesconto(getString(R.string.DESCONTO)) + espacamentoRdp(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, descontoPagamento)) + MImp.ENTER +
                        getString(R.string.total) + ":     " + espacamentoRdp(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, totalPagamento)) + MImp.ENTER +
                        MImp.INI_MODO_NORMAL + MImp.SEPARADOR + MImp.ENTER + MImp.CENTRALIZA +

                        substitui(rod) + MImp.ENTER +
                        "http://loja.example/" + MImp.GUILHOTINA);
                obj.fecharComunicacao();
                abreMenu();
            } else {
                PagamentoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogErrorPrint(PagamentoActivity.this, getString(R.string.impnotresp));
                    }
                });
            }
        } catch (Exception e) {
            net.qiujuer.genius.util.Log.e("logException", e.toString());
            obj.fecharComunicacao();
            PagamentoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogErrorPrint(PagamentoActivity.this, getString(R.string.impnotresp));
                }
            });
        }
    }

    /**
     * Same receipt structure with the MImpI commands and tabulacaoI padding; the totals block is
     * sent without a font change.
     */
    public void imprimirElgin(String cab, String rod, String descCli, String descMesa, List<ItemPedidoDescPag> listItensPedStr,
                              Boolean delivery, String enderecoDel, String telDel, String tipoDel) {
        try {

            if (obj.iniciarComunicacao() == 0) {

                obj.enviarComando(MImpI.REINICIA_IMPRESSORA +
                        MImpI.CENTRALIZA + getString(R.string.men_extpag) + MImpI.ENTER +
                        MImpI.SEPARADOR + MImpI.ENTER +

                        substitui(cab) + MImpI.ENTER + MImpI.ALINHAESQUERDA +

                        MImpI.SEPARADOR + MImpI.ENTER + getString(R.string.senha) + ": " + senha + MImpB.ENTER +
                        getString(R.string.cliente) + ": " + descCli + MImpI.ENTER);

                obj.enviarComando(getString(R.string.venda) + ": " + codPedido + "       " + descMesa + MImpI.ENTER +
                        NewMG.dataHoraImp(PagamentoActivity.this, pedido.getDataped()) + MImpI.ENTER + MImpI.SEPARADOR + MImpI.ENTER +
                        getString(R.string.produto) + "                  " + getString(R.string.qtd2) + " x  " + getString(R.string.valun) + " = " + getString(R.string.total) + MImpI.ENTER +
                        MImpI.SEPARADOR2 + MImpI.ENTER);

                for (ItemPedidoDescPag it : listItensPedStr) {

                    obj.enviarComando(substitui(tamanhoNome(it.getDescProd())) + tabulacaoI(it.getDescProd()) + espacamentoInt(it.getQtdIt()) + "x  " + espacamentoValUnit(it.getTotalIt() / it.getQtdIt()) + "  = " +
                            espacamentoValUnit(it.getTotalIt()) + MImpI.ENTER
                    );
                }

                obj.enviarComando(MImpI.SEPARADOR + MImpI.ENTER +
                        getString(R.string.SUBTOTAL) + ":  " + espacamentoRdp(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, pedido.getSubtotalped())) + MImpI.ENTER +
                        getAcrescimo(getString(R.string.ACRESCIMO)) + espacamentoRdp(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, pedido.getVlracresped())) + MImpI.ENTER +
                        getDesconto(getString(R.string.DESCONTO)) + espacamentoRdp(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, descontoPagamento)) + MImpI.ENTER +
                        getString(R.string.total) + ":     " + espacamentoRdp(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, totalPagamento)) + MImpI.ENTER +
                        MImpI.SEPARADOR + MImpI.ENTER + MImpI.CENTRALIZA +
                        substitui(rod) + MImpI.ENTER +
                        "http://loja.example/" + MImpI.GUILHOTINA);

                obj.fecharComunicacao();
                abreMenu();

            } else {
                PagamentoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogErrorPrint(PagamentoActivity.this, getString(R.string.impnotresp));
                    }
                });
            }
        } catch (Exception e) {

            net.qiujuer.genius.util.Log.e("logException", e.toString());
            obj.fecharComunicacao();

            PagamentoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogErrorPrint(PagamentoActivity.this, getString(R.string.impnotresp));
                }
            });
        }
    }

    // inicia Dialog de erro

    private void dialogErrorPrintPed(final Activity ac, String msg) {

        // Shown when the order ticket fails. Sim restarts imprimirPedidoTicket from the beginning,
        // re-reading printer 1 and printing every row again; Não gives up on the ticket and goes
        // on to the receipt.
        try {

            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Dialog);
            }
            builder.setTitle(R.string.app_name);
            builder.setMessage(msg + " " + ac.getString(R.string.reprint));

            builder.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    imprimirPedidoTicket();
                }
            });

            builder.setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    // The receipt goes to the network printer, so it runs off the UI thread.
                    new Thread(new Runnable() {
                        public void run() {
                            imprimirPagamento();
                        }
                    }).start();
                }
            });
            builder.show();
        } catch (Exception e) {
            // A failure to build or show the dialog is only logged, and the flow stops here.
            net.qiujuer.genius.util.Log.e("AfaLog", e.getMessage());
        }
    }

    /**
     * Shown when the receipt fails. Sim also goes back to imprimirPedidoTicket, so the ticket
     * prints again before the receipt is retried; Não returns to MainActivity without a receipt.
     */
    private void dialogErrorPrint(final Activity ac, String msg) {
        try {

            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Dialog);
            }
            builder.setTitle(R.string.app_name);
            builder.setMessage(msg + " " + ac.getString(R.string.reprintpag));

            builder.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    imprimirPedidoTicket();
                }
            });

            builder.setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    Intent choiceTable = new Intent(ac, MainActivity.class);
                    ac.startActivity(choiceTable);
                    ac.finish();
                }
            });

            builder.show();
        } catch (Exception e) {
            net.qiujuer.genius.util.Log.e("AfaLog", e.getMessage());
        }
    }

    /*
    metodos auxiliares
     */
    public String getAcrescimo(String s) {

        // Adds the colon plus zero, one or two spaces depending on the device language so the
        // printed value after the label starts in the same column; languages other than pt, en and
        // es get the en spacing.
        if (Locale.getDefault().getLanguage().equals("pt")) {
            return s + ": ";

        } else if (Locale.getDefault().getLanguage().equals("en")) {
            return s + ":  ";

        } else if (Locale.getDefault().getLanguage().equals("es")) {
            return s + ":";
        } else {
            return s + ":  ";
        }
    }

    public String getDesconto(String s) {

        // Same alignment idea for the discount label: es gets one space after the colon, every
        // other language two.
        if (Locale.getDefault().getLanguage().equals("pt")) {
            return s + ":  ";

        } else if (Locale.getDefault().getLanguage().equals("en")) {
            return s + ":  ";

        } else if (Locale.getDefault().getLanguage().equals("es")) {
            return s + ": ";
        } else {
            return s + ":  ";
        }

    }

    /**
     * Builds a plain-text copy of the order in the background and hands it to an e-mail app
     * through ACTION_SEND. Each item line shows name, quantity, unit price and total, followed by
     * its ingredient changes, type 1 as com and others as sem, and its notes.
     */
    public void enviarEmail(final Long codcli) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {

            }

            @SuppressWarnings("deprecation")
            @Override
            protected String doInBackground(Void... params) {
                String resposta = "";

                ItensPedidoDao itensPedidoDao = new ItensPedidoDao(new ItensPedidoTD(), dataManager.getDatabase());
                IngreitpedDao ingreItPedDao = new IngreitpedDao(new IngreitpedTD(), dataManager.getDatabase());
                ObsItPedDao itensObsItDao = new ObsItPedDao(new ObsItPedTD(), dataManager.getDatabase());
                ImpressoraDao impDao = new ImpressoraDao(new ImpressoraTD(), dataManager.getDatabase());
                ClienteDao cliDao = new ClienteDao(new ClienteTD(), dataManager.getDatabase());
                Cliente cli = cliDao.get(codcli);

                List<ItensPedido> listItens = itensPedidoDao.getAllbyClause("codped = " + pedido.getCodped(), null, null, null, null);
                String itens = "";
                for (ItensPedido it : listItens) {
                    // The unit price is the line total divided by quantity, formatted by
                    // NewMG.doubleParaStringText and padded by identaValor.
                    itens += identaProd(getDescProd(it.getCodprod())) + " - " +
                            identaQtd(it.getQtdeitped()) + " - " +
                            identaValor(NewMG.doubleParaStringText(it.getTotalitped() / it.getQtdeitped())) + " - " +
                            identaValor(NewMG.doubleParaStringText(it.getTotalitped())) + "\n";

                    List<Ingreitped> ingreiped = ingreItPedDao.getAllbyClause("coditped = " + it.getCoditped(), null, null, null, null);
                    for (Ingreitped ingit : ingreiped) {
                        if (ingit.getTipoIngre().equals(1)) {
                            itens += "     " + getString(R.string.com) + " " + getDescIngre(ingit.getCodingre()) + "\n";
                        } else {
                            itens += "     " + getString(R.string.sem) + " " + getDescIngre(ingit.getCodingre()) + "\n";
                        }
                    }

                    List<ObsItPed> listObs = itensObsItDao.getAllbyClause("coditped = " + it.getCoditped(), null, null, null, null);
                    for (ObsItPed obs : listObs) {
                        itens += "     Obs: " + obs.getNomeObs() + "\n";
                    }
                }

                String mensagem = NewMG.dataHoraImp(PagamentoActivity.this, pedido.getDataped()) + "\n"
                        + getString(R.string.pedido) + ": " + pedido.getCodped() + "\n"
                        + getDescMesa(pedido.getCodmesa()) + "\n" +
                        "------------------------------------------------------------" + "\n" +
                        getString(R.string.produto) + "                   - " + getString(R.string.qtd2) + " - " + getString(R.string.valun) + " - " + getString(R.string.total) + "\n" +
                        "------------------------------------------------------------" + "\n" +
                        itens +
                        "------------------------------------------------------------" + "\n" +
                        getString(R.string.SUBTOTAL) + ": " + NewMG.doubleParaStringTextMoney(PagamentoActivity.this, pedido.getSubtotalped()) + "\n" +
                        getString(R.string.DESCONTO) + ": " + NewMG.doubleParaStringTextMoney(PagamentoActivity.this, descontoPagamento) + "\n" +
                        "TOTAL: " + NewMG.doubleParaStringTextMoney(PagamentoActivity.this, totalPagamento);

                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("message/rfc822");

                // Without a stored customer the recipient array holds a single empty string.
                if (cli == null) {
                    i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
                } else {
                    i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{cli.getEmailcli()});
                }
                // The subject comes from the e-mail subject field of printer record 2.
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, impDao.get(2l).getAssuntoemail() + " - " + getString(R.string.pedviamovel));
                i.putExtra(android.content.Intent.EXTRA_TEXT, mensagem);
                startActivity(i);
                return resposta;
            }

            @Override
            protected void onPostExecute(String result) {

            }
        }.execute();
    }

    /**
     * Opens a DAO and queries on each call; the customer must exist, since the result of get is
     * used directly.
     */
    public String getDescCli(Long cod) {
        ClienteDao dao = new ClienteDao(new ClienteTD(), dataManager.getDatabase());
        return dao.get(cod).getNomecli();
    }

    public String getEnderecoCli(Long cod) {
        ClienteDao dao = new ClienteDao(new ClienteTD(), dataManager.getDatabase());
        // Address and complement are joined by " - ", from two separate lookups of the same
        // customer.
        return dao.get(cod).getEndcli() + " - " + dao.get(cod).getCompcli();
    }

    public String getTelCli(Long cod) {
        ClienteDao dao = new ClienteDao(new ClienteTD(), dataManager.getDatabase());
        return dao.get(cod).getTelefonecli();
    }

    /**
     * Returns the table label prefixed with " - " for appending after an order code, or an empty
     * string for table code 2000: a table whose descmesa is 5 gives " - 5".
     */
    public String getDescMesa(Long cod) {

        String s;

        if (cod.equals(2000L)) {
            s = "";

        } else {
            MesasDao dao = new MesasDao(new MesasTD(), dataManager.getDatabase());
            Mesas mesa = dao.get(cod);
            s = " - " + mesa.descmesa;

        }
        return s;
    }

    /**
     * Pads product names for the e-mail's columns. A 14-character name is kept as is; 13 gets one
     * space to 14, and a 4-character name gets 21 spaces to 25. Names longer than 14 are cut to 13
     * characters and, because tam still holds the original length, get no padding.
     */
    public String identaProd(String desc) {

        int tam = desc.length();

        if (tam > 14) {
            desc = desc.substring(0, 13);

        }

        if (tam == 13) {
            desc = desc + " ";

        } else if (tam == 12) {
            desc = desc + "  ";

        } else if (tam == 11) {
            desc = desc + "    ";

        } else if (tam == 10) {
            desc = desc + "       ";

        } else if (tam == 9) {
            desc = desc + "        ";

        } else if (tam == 8) {
            desc = desc + "           ";

        } else if (tam == 7) {
            desc = desc + "              ";

        } else if (tam == 6) {
            desc = desc + "                ";

        } else if (tam == 5) {
            desc = desc + "                   ";

        } else if (tam == 4) {
            desc = desc + "                     ";

        } else if (tam == 3) {
            desc = desc + "                        ";

        } else if (tam == 2) {
            desc = desc + "                           ";

        } else if (tam == 1) {
            desc = desc + "                              ";

        }
        return desc;
    }

    /**
     * Right-aligns a formatted money value by prefixing spaces. In pt, values of length 7 to 11
     * become 13 characters, and in es lengths 6 to 11 do the same; other languages give 13 for
     * length 6 and 14 for lengths 7 to 11. Any other length is returned unpadded; a 9-character
     * value in pt gets 4 spaces.
     */
    public String espacamentoRdp(String valor) {

        String spaceadd;

        if (Locale.getDefault().getLanguage().equals("pt")) {

            if (valor.length() == 7) {
                spaceadd = "      ";

            } else if (valor.length() == 8) {
                spaceadd = "     ";

            } else if (valor.length() == 9) {
                spaceadd = "    ";

            } else if (valor.length() == 10) {
                spaceadd = "   ";

            } else if (valor.length() == 11) {
                spaceadd = "  ";
            } else {
                spaceadd = "";
            }
            return spaceadd + valor;

        } else if (Locale.getDefault().getLanguage().equals("es")) {
            if (valor.length() == 6) {
                spaceadd = "       ";

            } else if (valor.length() == 7) {
                spaceadd = "      ";

            } else if (valor.length() == 8) {
                spaceadd = "     ";

            } else if (valor.length() == 9) {
                spaceadd = "    ";

            } else if (valor.length() == 10) {
                spaceadd = "   ";

            } else if (valor.length() == 11) {
                spaceadd = "  ";
            } else {
                spaceadd = "";
            }
            return spaceadd + valor;

        } else {
            if (valor.length() == 6) {
                spaceadd = "       ";

            } else if (valor.length() == 7) {
                spaceadd = "       ";

            } else if (valor.length() == 8) {
                spaceadd = "      ";

            } else if (valor.length() == 9) {
                spaceadd = "     ";

            } else if (valor.length() == 10) {
                spaceadd = "    ";

            } else if (valor.length() == 11) {
                spaceadd = "   ";
            } else {
                spaceadd = "";
            }
            return spaceadd + valor;
        }
    }

    //tellevia
    public String tabulacaoD(String nome) {

        // Tellevia padding between the name and the quantity column. Shorter names get more
        // horizontal tabs, and names of 26 or more characters get nothing.
        if (nome.length() <= 6) {

            return MImp.TABHRZ + MImp.TABHRZ + MImp.TABHRZ + "   ";

        } else if (nome.length() <= 14) {

            return MImp.TABHRZ + MImp.TABHRZ + "   ";

        } else if (nome.length() <= 22) {

            return MImp.TABHRZ + "   ";

        } else if (nome.length() <= 23) {

            // Names of 23, 24 and 25 characters get 3, 2 and 1 spaces, so each ends at 26
            // characters.
            return "   ";

        } else if (nome.length() <= 24) {

            return "  ";


        } else if (nome.length() <= 25) {

            return " ";
        } else
            return "";
    }

    //bematech
    public String tabulacaoB(String nome) {

        // Names of up to 7 characters get two tabs and up to 15 one tab, each plus 11 spaces; from
        // 16 to 26 the spaces shrink by one per character so name plus padding is always 27 wide,
        // and longer names get nothing.
        if (nome.length() <= 7) {

            return MImp.TABHRZ + MImp.TABHRZ + "           ";

        } else if (nome.length() <= 15) {

            return MImp.TABHRZ + "           ";

        } else if (nome.length() <= 16) {

            return "           ";

        } else if (nome.length() <= 17) {

            return "          ";

        } else if (nome.length() <= 18) {

            return "         ";

        } else if (nome.length() <= 19) {

            return "        ";

        } else if (nome.length() <= 20) {

            return "       ";

        } else if (nome.length() <= 21) {

            return "      ";

        } else if (nome.length() <= 22) {

            return "     ";
        } else if (nome.length() <= 23) {

            return "    ";
        } else if (nome.length() <= 24) {

            return "   ";
        } else if (nome.length() <= 25) {

            return "  ";
        } else if (nome.length() <= 26) {

            return " ";
        } else
            return "";
    }

    // bluetooth
    public String tabulacaoBlueT(String nome) {

        // Same shape as tabulacaoB with one space less: from 16 to 25 characters name plus padding
        // is 26 wide, and a 26-character name, the most tamanhoNome allows, gets none.
        if (nome.length() <= 7) {

            return MImp.TABHRZ + MImp.TABHRZ + "          ";

        } else if (nome.length() <= 15) {

            return MImp.TABHRZ + "          ";

        } else if (nome.length() <= 16) {

            return "          ";

        } else if (nome.length() <= 17) {

            return "         ";

        } else if (nome.length() <= 18) {

            return "        ";

        } else if (nome.length() <= 19) {

            return "       ";

        } else if (nome.length() <= 20) {

            return "      ";

        } else if (nome.length() <= 21) {

            return "     ";

        } else if (nome.length() <= 22) {

            return "    ";
        } else if (nome.length() <= 23) {

            return "   ";
        } else if (nome.length() <= 24) {

            return "  ";
        } else if (nome.length() <= 25) {

            return " ";
        } else
            return "";
    }

    //elgin
    public String tabulacaoI(String nome) {
        // Returns the same padding as tabulacaoBlueT, for the imprimirElgin receipt.
        if (nome.length() <= 7) {
            return MImp.TABHRZ + MImp.TABHRZ + "          ";
        } else if (nome.length() <= 15) {
            return MImp.TABHRZ + "          ";
        } else if (nome.length() <= 16) {
            return "          ";
        } else if (nome.length() <= 17) {
            return "         ";
        } else if (nome.length() <= 18) {
            return "        ";
        } else if (nome.length() <= 19) {
            return "       ";
        } else if (nome.length() <= 20) {
            return "      ";
        } else if (nome.length() <= 21) {
            return "     ";
        } else if (nome.length() <= 22) {
            return "    ";
        } else if (nome.length() <= 23) {
            return "   ";
        } else if (nome.length() <= 24) {
            return "  ";
        } else if (nome.length() <= 25) {
            return " ";
        } else
            return "";
    }

    /**
     * Left-aligns a quantity in a three-character field: 5 becomes "5  ", 12 becomes "12 " and 123
     * stays "123". Four or more digits keep the initial single space.
     */
    public String espacamentoInt(Integer inteiro) {

        String spaceadd = " ";

        if (inteiro.toString().length() < 2) {
            spaceadd = "  ";

        } else if (inteiro.toString().length() < 3) {
            spaceadd = " ";

        } else if (inteiro.toString().length() < 4) {
            spaceadd = "";
        }

        return inteiro + spaceadd;
    }

    /**
     * Caps names at 26 characters, the widest the tabulation helpers handle.
     */
    public String tamanhoNome(String nome) {

        if (nome.length() > 26) {

            return nome.subSequence(0, 26).toString();

        }

        return nome;
    }

    /**
     * Only single digits are padded, with two leading spaces, so 7 becomes "  7" while 12 stays
     * "12".
     */
    public String identaQtd(Integer qtd) {

        String qtdStr = "" + qtd;

        Integer tam = qtdStr.length();

        if (tam == 1) {
            qtdStr = "  " + qtdStr;
        }

        return qtdStr;
    }

    /**
     * Pads formatted values for the e-mail: length 4 gets five leading spaces and length 5 three;
     * other lengths are unchanged.
     */
    public String identaValor(String valor) {
        Integer tam = valor.length();

        if (tam == 4) {
            valor = "     " + valor;

        } else if (tam == 5) {

            valor = "   " + valor;
        }

        return valor;
    }

    /**
     * Rounds half-up to two decimals and right-aligns in six characters: 7.5 becomes "  7.50",
     * 12.5 becomes " 12.50" and 125 becomes "125.00". BigDecimal.toString always uses a dot,
     * unlike the locale-formatted totals.
     */
    public String espacamentoValUnit(Double valor) {
        String spaceadd = "";

        if (BigDecimal.valueOf(valor).setScale(2, RoundingMode.HALF_UP).toString().length() < 5) {
            spaceadd = "  ";

        } else if (BigDecimal.valueOf(valor).setScale(2, RoundingMode.HALF_UP).toString().length() < 6) {
            spaceadd = " ";

        } else if (BigDecimal.valueOf(valor).setScale(2, RoundingMode.HALF_UP).toString().length() < 7) {
            spaceadd = "";
        }

        return spaceadd + BigDecimal.valueOf(valor).setScale(2, RoundingMode.HALF_UP).toString();
    }

    /*
    Metodo responsavel por calcular pagamento e troco
     */
    public void atualizaCalculo() {
        // Compares only the typed amount with totalPagamento, leaving out entries already in
        // listPagCaixa, which controlTroco does include. Typing 30,00 against a total of 25,00
        // turns the field green and shows 5,00; below the total it stays red and shows 0,00.
        if (NewMG.removeTextMoney(tvPagPagar) >= totalPagamento) {

            tvPagPagar.setTextColor(this.getResources().getColor(R.color.green_600));
        } else {
            tvPagPagar.setTextColor(Color.RED);
        }

        Double troco = NewMG.removeTextMoney(tvPagPagar) - totalPagamento;

        if (troco >= 0) {
            tvPagTroco.setText(NewMG.doubleParaStringTextMoney(PagamentoActivity.this, troco));
        } else {
            tvPagTroco.setText("0,00");
        }
    }

    @Override
    public void addComps() {

    }

    /**
     * Maps entry types 0, 1 and 2 to the cash, credit and debit labels; any other value gives an
     * empty label.
     */
    private String getTipoPag(int tipopag) {
        return tipopag == 0 ? getString(R.string.dinheiro) : tipopag == 1 ? getString(R.string.credito) : tipopag == 2 ? getString(R.string.debito) : "";
    }

    /*
    metodo que imprime o pedido em impressora bluetooth
     */
    private void printPedBlue80MM(List<ItemPedidoDesc> listItensPedStr, List<ItemIngreDesc> listItensIngreStr, List<ObsItPed> listObs) {

        // Builds the order ticket for a wide Bluetooth printer: enlarged title, date of the first
        // order item, then each printable row with its ingredient lines and notes. Errors are
        // shown as a toast, and the calling thread goes on to the receipt either way.
        StringBuffer textBuffer = new StringBuffer();

        textBuffer.append(MImpBT.CENTRALIZA + MImpBT.AUMENTAALTLARG + getString(R.string.men_extped));
        textBuffer.append(MImpBT.ENTER);
        textBuffer.append(MImpBT.ENTER);
        // itensPedidoList.get(0) requires at least one order item.
        textBuffer.append(MImpBT.ALINHAESQUERDA + MImpBT.AUMENTAALTURA + NewMG.dataHoraImp(this, itensPedidoList.get(0).getDataitped()));
        textBuffer.append(MImpBT.ENTER);
        textBuffer.append(getString(R.string.qtd2) + " - " + getString(R.string.produto));
        textBuffer.append(MImpBT.ENTER);

        for (ItemPedidoDesc c : listItensPedStr) {

            if (c.getImprimeProd()) {

                textBuffer.append(MImpBT.ALINHAESQUERDA + MImpBT.AUMENTAALTURA + c.getQtdIt() + " - " + c.getDescProd());
                textBuffer.append(MImpBT.ENTER);

                // Ingredients and notes are gathered for the whole order, so each row picks out
                // its own by codItPed.
                for (ItemIngreDesc itp : listItensIngreStr) {

                    if (itp.getCodItPed().equals(c.getCodItPed())) {

                        textBuffer.append("      " + itp.getTipoIngre() + " - " + itp.getDescIngre());
                        textBuffer.append(MImpBT.ENTER);
                    }
                }

                for (ObsItPed oitp : listObs) {

                    if (c.getCodItPed().equals(oitp.getCodItped())) {

                        textBuffer.append("      Obs: " + substitui(oitp.getNomeObs()));
                        textBuffer.append(MImpBT.ENTER);
                    }
                }
            }
        }

        try {

            AppGlobals.mPrinter.reset();
            AppGlobals.mPrinter.printTaggedText(textBuffer.toString());
            AppGlobals.mPrinter.feedPaper(110);
            AppGlobals.mPrinter.flush();
        } catch (IOException e) {

            // Called from a worker thread, so the toast is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PagamentoActivity.this, "Erro na impressão do Pedido", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Same ticket as printPedBlue80MM without the enlarged text sizes.
     */
    private void printPedBlue48MM(List<ItemPedidoDesc> listItensPedStr, List<ItemIngreDesc> listItensIngreStr, List<ObsItPed> listObs) {

        StringBuffer textBuffer = new StringBuffer();

        textBuffer.append(MImpBT.CENTRALIZA + getString(R.string.men_extped));
        textBuffer.append(MImpBT.ENTER);
        textBuffer.append(MImpBT.ENTER);
        textBuffer.append(MImpBT.ALINHAESQUERDA + NewMG.dataHoraImp(this, itensPedidoList.get(0).getDataitped()));
        textBuffer.append(MImpBT.ENTER);
        textBuffer.append(getString(R.string.qtd2) + " - " + getString(R.string.produto));
        textBuffer.append(MImpBT.ENTER);

        for (ItemPedidoDesc c : listItensPedStr) {

            if (c.getImprimeProd()) {

                textBuffer.append(MImpBT.ALINHAESQUERDA + c.getQtdIt() + " - " + c.getDescProd());
                textBuffer.append(MImpBT.ENTER);

                for (ItemIngreDesc itp : listItensIngreStr) {

                    if (itp.getCodItPed().equals(c.getCodItPed())) {

                        textBuffer.append("      " + itp.getTipoIngre() + " - " + itp.getDescIngre());
                        textBuffer.append(MImpBT.ENTER);
                    }
                }

                for (ObsItPed oitp : listObs) {

                    if (c.getCodItPed().equals(oitp.getCodItped())) {

                        textBuffer.append("      Obs: " + substitui(oitp.getNomeObs()));
                        textBuffer.append(MImpBT.ENTER);
                    }
                }
            }
        }

        try {
            AppGlobals.mPrinter.reset();
            AppGlobals.mPrinter.printTaggedText(textBuffer.toString());
            AppGlobals.mPrinter.feedPaper(110);
            AppGlobals.mPrinter.flush();
        } catch (IOException e) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PagamentoActivity.this, "Erro na impressão do Pedido", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Runs on the caller's thread; imprimirPedidoTicket calls it from its worker thread.
     */
    private void printBluetoothPed(final List<ItemPedidoDesc> listItensPedStr, final List<ItemIngreDesc> listItensIngreStr, final List<ObsItPed> listObs, final Impressora impressora) {

        // Any model other than the two known widths prints nothing.
        if (impressora.getModeloimpblu() == TypePrintBlue.MOD_IMP_BLUETOOTH_80MM.getStatus()) {

            printPedBlue80MM(listItensPedStr, listItensIngreStr, listObs);

        } else if (impressora.getModeloimpblu() == TypePrintBlue.MOD_IMP_BLUETOOTH_48MM.getStatus()) {

            printPedBlue48MM(listItensPedStr, listItensIngreStr, listObs);

        }
    }

    /*
    Impressao do ticket do pedido, seguida do comprovante de pagamento
     */
    private void imprimirPedidoTicket() {

        // Reads printer record 1 for the ticket and opens obj on its socket, then gathers items,
        // ingredients and notes before choosing Bluetooth, socket or no ticket. It runs on the UI
        // thread from fazPagamento and the two reprint dialogs, so the printing itself is moved to
        // worker threads.
        ImpressoraDao impDao = new ImpressoraDao(new ImpressoraTD(), dataManager.getDatabase());
        Impressora imp = impDao.get(1l);
        ingreItPedDao = new IngreitpedDao(new IngreitpedTD(), dataManager.getDatabase());
        obsItPedDao = new ObsItPedDao(new ObsItPedTD(), dataManager.getDatabase());

        obj = TelleviaMobile.inicializar("@SOCKET(HOST=" + imp.getIpimp() + ";PORT=" + imp.getPortaimp() + ")");

        // The table is read from a fresh copy of the order rather than the in-memory pedido.
        String descMesa = getDescMesa(pedidoDao.get(codPedido).getCodmesa());

        List<Ingreitped> listIngre = new ArrayList<>();
        List<ObsItPed> listObs = new ArrayList<>();
        final List<ItemPedidoDesc> listItensPedStr = new ArrayList<>();

        // In the normal mode every item becomes one row with its full quantity, and getImpProd
        // marks whether that row is printed.
        if (!imp.getItensseparados()) {//Não imprime itens separados

            for (ItensPedido it : itensPedidoList) {
                ItemPedidoDesc ipd = new ItemPedidoDesc();
                ipd.setCodItPed(it.getCoditped());
                ipd.setQtdIt(it.getQtdeitped());
                ipd.setDescProd(getDescProd(it.getCodprod()));
                ipd.setImprimeProd(getImpProd(it.getCodprod()));

                listItensPedStr.add(ipd);
                listIngre.addAll(ingreItPedDao.getAllbyClause("coditped = " + it.getCoditped(), null, null, null, null));
                listObs.addAll(obsItPedDao.getAllbyClause("coditped = " + it.getCoditped(), null, null, null, null));
            }
        } else {//Imprime itens separados

            // In separate mode only products with imprimeprod 1 are kept, each added as many times
            // as its quantity with quantity 1: 3 units give 3 rows, each later printed as its own
            // ticket. Ingredients and notes are still collected for every item.
            for (ItensPedido it : itensPedidoList) {
                Produto produto = produtoDao.get(it.getCodprod());
                if (produto.getImprimeprod() == 1) {

                    ItemPedidoDesc ipd = new ItemPedidoDesc();

                    for (int x = 0; x < it.getQtdeitped(); x++) {
                        ipd.setCodItPed(it.getCoditped());
                        ipd.setQtdIt(1);
                        ipd.setDescProd(getDescProd(it.getCodprod()));
                        ipd.setImprimeProd(getImpProd(it.getCodprod()));

                        listItensPedStr.add(ipd);
                    }
                }
                listIngre.addAll(ingreItPedDao.getAllbyClause("coditped = " + it.getCoditped(), null, null, null, null));
                listObs.addAll(obsItPedDao.getAllbyClause("coditped = " + it.getCoditped(), null, null, null, null));
            }
        }

        // Ingredient rows get readable names and com or sem labels here, before any thread starts.
        final List<ItemIngreDesc> listItensIngreStr = new ArrayList<>();
        for (Ingreitped it : listIngre) {
            ItemIngreDesc ipd = new ItemIngreDesc();
            ipd.setCodItPed(it.getCoditped());
            ipd.setDescIngre(getDescIngre(it.getCodingre()));
            ipd.setTipoIngre(getTipoIngre(it.getTipoIngre()));
            listItensIngreStr.add(ipd);
        }

        // Bluetooth path. It requires active status, the Bluetooth flag and a connected AppGlobals.mPrinter
        // captured in onCreate.
        if (imp.getStatusimp().equals(1) && imp.getEhbluetooth() && mPrinter != null) {

            // The ticket and then the receipt are printed in turn on a single worker thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!imp.getItensseparados()) {

                        printBluetoothPed(listItensPedStr, listItensIngreStr, listObs, imp);

                    } else {
                        for (ItemPedidoDesc ipd : listItensPedStr) {

                            List<ItemPedidoDesc> listIPD = new ArrayList<>();

                            listIPD.add(ipd);

                            // In separate mode each unit is printed in turn on this thread.
                            printBluetoothPed(listIPD, listItensIngreStr, listObs, imp);
                        }
                    }

                    // The receipt starts after the ticket has been sent to the printer.
                    imprimirPagamento();
                }
            }).start();

        } else if (imp.getStatusimp().equals(1) && !imp.getIpimp().equals("") && !imp.getPortaimp().equals("")) {

            // Shown before the worker threads start; the ticket methods dismiss it on success or
            // failure.
            progressPed = ProgressDialog.show(this, getString(R.string.app_name), getString(R.string.aguardimpped), false, false);

            if (!imp.getItensseparados()) {

                // Non-separate mode picks the layout once by manufacturer code 0, 1 or other, each
                // on its own thread that opens the session, prints the whole ticket and then
                // chains to the receipt.
                if (impDao.get(1l).getFabricanteimp().equals(0)) {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // A non-zero return from iniciarComunicacao offers the reprint dialog,
                            // as the separate-items path does.
                            if (obj.iniciarComunicacao() == 0) {
                                notBreakerItSep = true;
                                imprimirBematechPed(descMesa, listItensPedStr, listItensIngreStr, listObs, true);

                                // Communication with printer 1 is closed before imprimirPagamento,
                                // because imprimirPagamento reassigns obj to printer 2. After a
                                // failed ticket the reprint dialog takes over instead.
                                if (notBreakerItSep) {
                                    obj.fecharComunicacao();
                                    imprimirPagamento();
                                }
                            } else {
                                callDialogReprint();
                            }
                        }
                    }).start();

                } else if (impDao.get(1l).getFabricanteimp().equals(1)) {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (obj.iniciarComunicacao() == 0) {
                                notBreakerItSep = true;
                                imprimirTelleviaPed(descMesa, listItensPedStr, listItensIngreStr, listObs, true);

                                if (notBreakerItSep) {
                                    obj.fecharComunicacao();

                                    imprimirPagamento();
                                }
                            } else {
                                callDialogReprint();
                            }
                        }
                    }).start();

                } else {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (obj.iniciarComunicacao() == 0) {
                                notBreakerItSep = true;
                                imprimirElginPed(descMesa, listItensPedStr, listItensIngreStr, listObs, true);

                                if (notBreakerItSep) {
                                    obj.fecharComunicacao();
                                    imprimirPagamento();
                                }
                            } else {
                                callDialogReprint();
                            }
                        }
                    }).start();
                }

            } else {
                System.out.println("AfaLog, Imprime Separados");

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Reset before each run. A print failure in
                        // imprimirBematechPed/TelleviaPed/ElginPed sets it to false, and the
                        // remaining units are then skipped.
                        notBreakerItSep = true;
                        // x counts rows from 1 so isLast is true only for the final row, and a
                        // single-row list is always last: with 3 rows it is false, false, true.
                        Integer x = 1;
                        if (obj.iniciarComunicacao() == 0) {

                            for (ItemPedidoDesc ipd : listItensPedStr) {

                                // Once a row fails, notBreakerItSep stays false and the later rows
                                // are skipped rather than retried.
                                if (notBreakerItSep) {
                                    List<ItemPedidoDesc> listIPD = new ArrayList<>();

                                    listIPD.add(ipd);

                                    Boolean isLast = true;
                                    if(listItensPedStr.size() > 1) {
                                        isLast = x.equals(listItensPedStr.size());
                                    }

                                    // The manufacturer code is read from printer 1 again for each
                                    // row.
                                    if (impDao.get(1l).getFabricanteimp().equals(0)) {

                                        imprimirBematechPed(descMesa, listIPD, listItensIngreStr, listObs, isLast);

                                    } else if (impDao.get(1l).getFabricanteimp().equals(1)) {

                                        imprimirTelleviaPed(descMesa, listIPD, listItensIngreStr, listObs, isLast);

                                    } else {
                                        imprimirElginPed(descMesa, listIPD, listItensIngreStr, listObs, isLast);

                                    }

                                    x += 1;
                                }
                            }

                            // When a unit failed, the loop stopped early and the reprint dialog
                            // takes over instead of the receipt.
                            if (notBreakerItSep) {
                                obj.fecharComunicacao();
                                imprimirPagamento();
                            }

                        } else {
                            notBreakerItSep = false;
                            callDialogReprint();

                        }
                    }
                }).start();
            }

        } else {
            // With printer 1 inactive or unreachable the ticket is skipped, and only the receipt
            // is handled, on a worker thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    imprimirPagamento();
                }
            }).start();
        }
    }

    /**
     * Posts to the UI thread: closes the progress dialog shown by imprimirPedidoTicket and offers
     * the ticket reprint dialog. progressPed must already exist, which holds on the socket paths
     * that call this.
     */
    private void callDialogReprint() {

        PagamentoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressPed.dismiss();
                dialogErrorPrintPed(PagamentoActivity.this, getString(R.string.impnotresp));
            }
        });
    }

    /**
     * Sends one ticket over the already open obj session: header with senha and the first item's
     * date, then each printable row with its ingredients and notes, then a cut. It leaves the
     * session open on success so the caller can send more rows; on any exception it clears
     * notBreakerItSep, closes the session and shows the reprint dialog.
     */
    public void imprimirTelleviaPed(String descMesa, List<ItemPedidoDesc> listItensPedStr, List<ItemIngreDesc> listItensIngreStr, List<ObsItPed> listObs, Boolean isLast) {
        try {
            obj.enviarComando(MImp.REINICIA_IMPRESSORA +
                    MImp.CENTRALIZA + getString(R.string.men_extped) + MImp.ENTER + MImp.ALINHAESQUERDA + MImp.SEPARADOR + MImp.ENTER +
                    getString(R.string.senha) + ": " + senha + MImpB.ENTER +
                    NewMG.dataHoraImp(this, itensPedidoList.get(0).getDataitped()) + MImp.ENTER);

            obj.enviarComando(getString(R.string.qtd2) + " - " + getString(R.string.produto) + MImp.ENTER + MImp.SEPARADOR + MImp.ENTER);

            for (ItemPedidoDesc c : listItensPedStr) {

                if (c.getImprimeProd()) {

                    obj.enviarComando(c.getQtdIt() + " - " + c.getDescProd() + MImp.ENTER);

                    for (ItemIngreDesc itp : listItensIngreStr) {

                        if (itp.getCodItPed().equals(c.getCodItPed())) {

                            obj.enviarComando("      " + itp.getTipoIngre() + " - " + itp.getDescIngre() + MImp.ENTER);

                        }
                    }

                    for (ObsItPed oitp : listObs) {

                        if (c.getCodItPed().equals(oitp.getCodItped())) {

                            obj.enviarComando("      Obs: " + substitui(oitp.getNomeObs()) + MImp.ENTER);
                        }
                    }
                }
            }

            obj.enviarComando(MImp.GUILHOTINA);

            // Dismissed after each successful ticket; in separate mode this runs once per row.
            progressPed.dismiss();

        } catch (Exception e) {

            notBreakerItSep = false;

            PagamentoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressPed.dismiss();
                    dialogErrorPrintPed(PagamentoActivity.this, getString(R.string.impnotresp));
                }
            });

            obj.fecharComunicacao();
            net.qiujuer.genius.util.Log.e("AfaLog", e.getMessage());
        }
    }

    /**
     * Same ticket as imprimirTelleviaPed with the MImpB commands; rows are printed in enlarged
     * font and normal mode is restored before the cut.
     */
    public void imprimirBematechPed(String descMesa, List<ItemPedidoDesc> listItensPedStr, List<ItemIngreDesc> listItensIngreStr, List<ObsItPed> listObs, Boolean isLast) {

        try {
            obj.enviarComando(MImpB.REINICIA_IMPRESSORA +
                    MImpB.CENTRALIZA + getString(R.string.men_extped) + MImpB.ENTER +
                    MImpB.ALINHAESQUERDA + MImpB.SEPARADOR + MImpB.ENTER +
                    getString(R.string.senha) + ": " + senha + MImpB.ENTER +
                    NewMG.dataHoraImp(this, itensPedidoList.get(0).getDataitped()) + MImpB.ENTER);

            obj.enviarComando(getString(R.string.qtd2) + " - " + getString(R.string.produto) + MImpB.ENTER + MImpB.SEPARADOR + MImpB.ENTER);

            obj.enviarComando(MImpB.AUMENTA_FONTE);

            for (ItemPedidoDesc c : listItensPedStr) {

                if (c.getImprimeProd()) {

                    obj.enviarComando(c.getQtdIt() + " - " + c.getDescProd() + MImpB.ENTER);

                    for (ItemIngreDesc itp : listItensIngreStr) {

                        if (itp.getCodItPed().equals(c.getCodItPed())) {

                            obj.enviarComando("      " + itp.getTipoIngre() + " - " + itp.getDescIngre() + MImpB.ENTER);
                        }
                    }

                    for (ObsItPed oitp : listObs) {

                        if (c.getCodItPed().equals(oitp.getCodItped())) {

                            obj.enviarComando("      Obs: " + substitui(oitp.getNomeObs()) + MImpB.ENTER);
                        }
                    }
                }
            }

            obj.enviarComando(MImpB.INI_MODO_NORMAL);
            obj.enviarComando(MImpB.GUILHOTINA);

            progressPed.dismiss();

        } catch (Exception e) {

            notBreakerItSep = false;

            PagamentoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressPed.dismiss();
                    dialogErrorPrintPed(PagamentoActivity.this, getString(R.string.impnotresp));
                }
            });

            obj.fecharComunicacao();
            net.qiujuer.genius.util.Log.e("AfaLog", e.getMessage());
        }
    }

    /**
     * Keeps the last three digits of the order code and zero-pads to three: 5 gives 005, 1007
     * gives 007 and 12345 gives 345. Codes up to 999 are used whole.
     */
    private String getSenhaImp(Long codPedido) {
        String sen = codPedido.toString();
        if (codPedido > 999) {
            sen = sen.substring(sen.length() - 3, sen.length());
        }

        Long l = Long.valueOf(sen);

        System.out.println("getSenhaImp " + l);

        if (l < 10) {
            return "00" + l;

        } else if (l < 100) {
            return "0" + l;

        } else if (l < 1000) {
            return "" + l;
        }
        return l.toString();
    }

    /**
     * Same ticket with the MImpI commands and enlarged rows; unlike imprimirBematechPed, no
     * normal-mode command is sent before the cut.
     */
    public void imprimirElginPed(String descMesa, List<ItemPedidoDesc> listItensPedStr, List<ItemIngreDesc> listItensIngreStr, List<ObsItPed> listObs, Boolean isLast) {
        try {

            obj.enviarComando(MImpI.REINICIA_IMPRESSORA +
                    MImpI.CENTRALIZA + getString(R.string.men_extped) + MImpI.ENTER +
                    MImpI.ALINHAESQUERDA + MImpI.SEPARADOR + MImpI.ENTER +
                    getString(R.string.senha) + ": " + senha + MImpB.ENTER +
                    NewMG.dataHoraImp(this, itensPedidoList.get(0).getDataitped()) + MImpI.ENTER);

            obj.enviarComando(getString(R.string.qtd2) + " - " + getString(R.string.produto) + MImpI.ENTER + MImpI.SEPARADOR + MImpI.ENTER);

            obj.enviarComando(MImpI.AUMENTA_TAM_FONTE);

            for (ItemPedidoDesc c : listItensPedStr) {

                if (c.getImprimeProd()) {

                    obj.enviarComando(c.getQtdIt() + " - " + c.getDescProd() + MImpI.ENTER);

                    for (ItemIngreDesc itp : listItensIngreStr) {

                        if (itp.getCodItPed().equals(c.getCodItPed())) {

                            obj.enviarComando("      " + itp.getTipoIngre() + " - " + itp.getDescIngre() + MImpI.ENTER);
                        }
                    }

                    for (ObsItPed oitp : listObs) {

                        if (c.getCodItPed().equals(oitp.getCodItped())) {

                            obj.enviarComando("      Obs: " + substitui(oitp.getNomeObs()) + MImpI.ENTER);
                        }
                    }
                }
            }

            obj.enviarComando(MImpI.GUILHOTINA);

            progressPed.dismiss();

        } catch (Exception e) {

            notBreakerItSep = false;
            PagamentoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressPed.dismiss();
                    dialogErrorPrintPed(PagamentoActivity.this, getString(R.string.impnotresp));
                }
            });

            obj.fecharComunicacao();
            net.qiujuer.genius.util.Log.e("AfaLog", e.getMessage());
        }
    }

    public String getTipoIngreIt(Integer tipo) {
        // Fixed Portuguese labels, unlike getTipoIngre which uses string resources: 1 gives "Com "
        // and any other value "Sem ".
        return tipo.equals(1) ? "Com " : "Sem ";
    }

    /**
     * Opens a DAO and queries on each call, so building a list costs one query per item; the
     * product must exist. The name is passed through substitui.
     */
    public String getDescProd(Long cod) {
        ProdutoDao dao = new ProdutoDao(new ProdutoTD(), dataManager.getDatabase());
        return substitui(dao.get(cod).getDescrprod());
    }

    /**
     * True only when imprimeprod is exactly 1.
     */
    public Boolean getImpProd(Long cod) {
        ProdutoDao dao = new ProdutoDao(new ProdutoTD(), dataManager.getDatabase());
        return dao.get(cod).getImprimeprod() == 1 ? true : false;
    }

    /**
     * 1 maps to the com label and every other value to sem.
     */
    public String getTipoIngre(Integer tipo) {
        return tipo == 1 ? getString(R.string.com) : getString(R.string.sem);
    }

    public String getDescIngre(Long cod) {
        IngredientesDao dao = new IngredientesDao(new IngredientesTD(), dataManager.getDatabase());
        return substitui(dao.get(cod).getDescingre());
    }

    /**
     * Ticket row: the item code used to match ingredients and notes, the quantity, the printable
     * name and whether the row is printed.
     */
    public class ItemPedidoDesc {

        private Long codItPed;
        private Integer qtdIt;
        private String descProd;
        private Boolean imprimeProd;

        public ItemPedidoDesc() {
        }

        public Long getCodItPed() {
            return codItPed;
        }

        public void setCodItPed(Long codItPed) {
            this.codItPed = codItPed;
        }

        public String getDescProd() {
            return descProd;
        }

        public void setDescProd(String descProd) {
            this.descProd = descProd;
        }

        public Integer getQtdIt() {
            return qtdIt;
        }

        public void setQtdIt(Integer qtdIt) {
            this.qtdIt = qtdIt;
        }

        public Boolean getImprimeProd() {
            return imprimeProd;
        }

        public void setImprimeProd(Boolean imprimeProd) {
            this.imprimeProd = imprimeProd;
        }

        @Override
        public String toString() {
            return "ItemPedidoDesc{" +
                    "codItPed=" + codItPed +
                    ", descProd='" + descProd + '\'' +
                    ", qtdIt=" + qtdIt +
                    ", imprimeProd=" + imprimeProd +
                    '}';
        }
    }

    /**
     * Replaces accented vowels and ç or ñ with their plain letters, keeping case, and logs the
     * text before and after: "Pão de Açúcar" becomes "Pao de Acucar". Characters outside these
     * sets pass through unchanged.
     */
    public String substitui(String nome) {
        Log.i("afalog", "substitui " + nome);
        String s = nome.replaceAll("[ãâàáä]", "a").replaceAll("[êèéë]", "e").replaceAll("[îìíï]", "i")
                .replaceAll("[õôòóö]", "o").replaceAll("[ûúùü]", "u").replaceAll("[ÃÂÀÁÄ]", "A")
                .replaceAll("[ÊÈÉË]", "E").replaceAll("[ÎÌÍÏ]", "I").replaceAll("[ÕÔÒÓÖ]", "O")
                .replaceAll("[ÛÙÚÜ]", "U").replace('ç', 'c').replace('Ç', 'C').replace('ñ', 'n')
                .replace('Ñ', 'N');
        Log.i("afalog", "substitui " + s);
        return s;
    }

    /**
     * Ingredient line for a ticket: the owning item code, the readable ingredient name and the com
     * or sem label.
     */
    public class ItemIngreDesc {

        private Long codItPed;
        private String descIngre;
        private String tipoIngre;

        public ItemIngreDesc() {
        }

        public Long getCodItPed() {
            return codItPed;
        }

        public void setCodItPed(Long codItPed) {
            this.codItPed = codItPed;
        }

        public String getDescIngre() {
            return descIngre;
        }

        public void setDescIngre(String descIngre) {
            this.descIngre = descIngre;
        }

        public String getTipoIngre() {
            return tipoIngre;
        }

        public void setTipoIngre(String tipoIngre) {
            this.tipoIngre = tipoIngre;
        }
    }

    /**
     * Receipt row: item code, line total, quantity and printable name; the unit price is derived
     * at print time as total divided by quantity.
     */
    public class ItemPedidoDescPag {

        private Long codItPed;
        private Double totalIt;
        private Integer qtdIt;
        private String descProd;

        public ItemPedidoDescPag() {
        }

        public Long getCodItPed() {
            return codItPed;
        }

        public void setCodItPed(Long codItPed) {
            this.codItPed = codItPed;
        }

        public String getDescProd() {
            return descProd;
        }

        public void setDescProd(String descProd) {
            this.descProd = descProd;
        }

        public Integer getQtdIt() {
            return qtdIt;
        }

        public void setQtdIt(Integer qtdIt) {
            this.qtdIt = qtdIt;
        }

        public Double getTotalIt() {
            return totalIt;
        }

        public void setTotalIt(Double totalIt) {
            this.totalIt = totalIt;
        }
    }
}
