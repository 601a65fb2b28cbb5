/*
 * The setters only store texts in fields and call atualiza, which does nothing until onCreate has
 * found the views. onCreate then calls atualiza itself, so texts set before show() still appear.
 * The bar colour works the same way through ProgressHelper: aplica acts once both the bar and the
 * colour are known, whichever comes last.
 */
package componentes;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.beldadex.R;

/**
 * Confirmation or progress dialog. Type 3 (warning) shows the title, the text and the confirm and
 * cancel buttons; type 5 (progress) shows the title over a spinning bar and no buttons. The window
 * manager gives the screen width the dialog takes 80% of. The setters return the dialog so the
 * calls can be chained. Cancel, and confirm with no listener, close the dialog.
 */
public class SweetAlertDialog extends Dialog {

    /**
     * Only PROGRESS_TYPE is tested in onCreate; any other value, WARNING_TYPE included, keeps the
     * layout's own visibility for the bar and the button row.
     */
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    int tipo;
    WindowManager windowManager;
    /**
     * A null content or cancel text hides that view; a null confirm text keeps the layout's own
     * label.
     */
    String titulo, conteudo, textoConfirma, textoCancela;
    OnSweetClickListener confirmListener;
    ProgressHelper progressHelper = new ProgressHelper();

    /**
     * Null until onCreate runs; atualiza takes a null tvTitulo to mean the views are not found
     * yet.
     */
    TextView tvTitulo, tvConteudo;
    Button btConfirma, btCancela;

    public SweetAlertDialog(Context context, int tipo, WindowManager windowManager) {
        super(context, R.style.alert_dialog);
        this.tipo = tipo;
        this.windowManager = windowManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sweet_alert_dialog);
        tvTitulo = (TextView) findViewById(R.id.tvTituloSweet);
        tvConteudo = (TextView) findViewById(R.id.tvConteudoSweet);
        btConfirma = (Button) findViewById(R.id.btConfirmaSweet);
        btCancela = (Button) findViewById(R.id.btCancelaSweet);
        progressHelper.barra = (ProgressBar) findViewById(R.id.pbSweet);
        // Applies a colour set through getProgressHelper() before the dialog was created.
        progressHelper.aplica();

        if (tipo == PROGRESS_TYPE) {
            progressHelper.barra.setVisibility(View.VISIBLE);
            // With the button row gone, neither button listener can run.
            findViewById(R.id.llBotoesSweet).setVisibility(View.GONE);
        }
        btConfirma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A confirm listener replaces the default close, so it must dismiss the dialog
                // itself.
                if (confirmListener != null) {
                    confirmListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        btCancela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        atualiza();

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Example: a screen 1080 px wide gives 1080 * 8 / 10 = 864 px; the height follows the
        // content.
        getWindow().setLayout(metrics.widthPixels * 8 / 10, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    void atualiza() {
        if (tvTitulo == null) {
            return;
        }
        tvTitulo.setText(titulo);
        tvConteudo.setText(conteudo);
        tvConteudo.setVisibility(conteudo == null ? View.GONE : View.VISIBLE);
        if (textoConfirma != null) {
            btConfirma.setText(textoConfirma);
        }
        // setText(null) leaves the button empty, and the next line then hides it.
        btCancela.setText(textoCancela);
        btCancela.setVisibility(textoCancela == null ? View.GONE : View.VISIBLE);
    }

    public SweetAlertDialog setTitleText(String texto) {
        titulo = texto;
        atualiza();
        return this;
    }

    public SweetAlertDialog setContentText(String texto) {
        conteudo = texto;
        atualiza();
        return this;
    }

    public SweetAlertDialog setConfirmText(String texto) {
        textoConfirma = texto;
        atualiza();
        return this;
    }

    public SweetAlertDialog setCancelText(String texto) {
        textoCancela = texto;
        atualiza();
        return this;
    }

    /**
     * The listener is read at click time, so it takes effect whether it is set before or after
     * show().
     */
    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    /**
     * Colour of the progress bar; it may be set before the dialog is shown.
     */
    public static class ProgressHelper {
        /**
         * Null until onCreate, just as cor is null until setBarColor; aplica waits for both.
         */
        ProgressBar barra;
        Integer cor;

        public void setBarColor(int cor) {
            this.cor = cor;
            aplica();
        }

        void aplica() {
            if (barra != null && cor != null) {
                // SRC_IN keeps the drawable's shape and alpha and paints all of it in cor.
                barra.getIndeterminateDrawable().setColorFilter(cor, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
