/*
 * Button that records an operation code and an enable flag alongside its own enabled state.
 */
package componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButon extends Button {

    int operacao;
    boolean habilitar;

    public CustomButon(Context context) {
        super(context);
    }

    public CustomButon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the view's enabled state and records the same flag, so isHabilitar matches isEnabled
     * right after this call.
     */
    public void setParametros(boolean habilitar, int operacao) {

        this.setEnabled(habilitar);
        this.habilitar = habilitar;
        this.operacao = operacao;

    }

    public boolean isHabilitar() {
        return habilitar;
    }

    /**
     * Records the flag only and leaves the view's enabled state as it was.
     */
    public void setHabilitar(boolean habilitar) {
        this.habilitar = habilitar;
    }

    public int getOperacao() {
        return operacao;
    }

    public void setOperacao(int operacao) {
        this.operacao = operacao;
    }
}
