/*
 * Builds a horizontal row holding an EditText and a "?" button and exposes it as a DroidComp
 * field. Every value, hint and enable call goes to the inner EditText. The stored hint serves
 * twice: as the EditText placeholder and as the text the button shows in a toast.
 */
package componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import br.com.beldadex.R;

public class CustomEditText extends LinearLayout implements DroidComp {

    public boolean obrigatorio;
    public String dica;
    public Entidade model;
    public String nomeObjeto;

    /**
     * Created by init, so this is non-null once any constructor returns.
     */
    public EditText editText;
    public Button btInt;

    public CustomEditText(Context context) {
        super(context);

        init();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Each constructor calls this once. Calling it again would add a second text box and a second
     * button to the row.
     */
    public void init() {
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.END);

        editText = new EditText(this.getContext());
        btInt = new Button(this.getContext());
        btInt.setText("?");
        btInt.setBackgroundResource(R.drawable.fundobotao);

        // The EditText is added first, so it sits to the left of the fixed 90-pixel-wide button.
        this.addView(editText, new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.addView(btInt, new ViewGroup.MarginLayoutParams(90, LayoutParams.WRAP_CONTENT));

        // The cast holds because addView converts the given MarginLayoutParams into
        // LinearLayout.LayoutParams before storing them.
        LinearLayout.LayoutParams parametros = (LayoutParams) editText.getLayoutParams();
        parametros.setMargins(90, 0, 0, 0);
        // Zero width with weight 1 makes the EditText take whatever width is left after its
        // 90-pixel left margin and the 90-pixel button. For example, a 600-pixel row leaves 600 -
        // 90 - 90 = 420 pixels for the text.
        parametros.width = 0;
        parametros.weight = 1;
        editText.setLayoutParams(parametros);

        // the "?" button shows the hint as a toast
        btInt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads dica at click time, so a later setParametros call changes what the toast
                // shows.
                Toast toast = Toast.makeText(getContext(), dica, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            }
        });

    }

    @Override
    public void setParametros(boolean obrigatorio, String dica, String nomeObjeto, Entidade model) {
        this.obrigatorio = obrigatorio;
        this.dica = dica;
        this.nomeObjeto = nomeObjeto;
        this.model = model;

        this.editText.setHint(dica);
    }

    @Override
    public void limpar() {
        this.editText.setText("");
    }

    @Override
    public void habilitar(boolean status) {
        // Only the text box is toggled; the "?" button stays clickable.
        this.editText.setEnabled(status);
    }

    @Override
    public void editar(boolean status) {


    }

    @Override
    public boolean eObrigatorio() {
        return obrigatorio;
    }

    @Override
    public boolean eVazio() {
        return this.editText.getText().toString().equals("");
    }

    @Override
    public boolean eValido() {
        return true;
    }

    @Override
    public String getDica() {
        return dica;
    }

    @Override
    public Object getValor() {
        return editText.getText().toString();
    }

    @Override
    public void setValor(Object valor) {
        editText.setText(String.valueOf(valor));

    }

    @Override
    public String getNomeObjeto() {
        return nomeObjeto;
    }

    @Override
    public Entidade getModel() {
        return model;
    }


    public void setModel(Entidade model) {
        this.model = model;
    }
}
