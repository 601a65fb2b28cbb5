package br.com.tellevia.framework.mobile.camera;

/**
 * Resultado de uma leitura, entregue ao Handler do chamador em Message.obj.
 */
public class TelleviaScanResult {
	private final String contents;
	private final String formatName;

	public TelleviaScanResult(String contents, String formatName) {
		this.contents = contents;
		this.formatName = formatName;
	}

	/** Texto lido do código. */
	public String getContents() {
		return contents;
	}

	/** Formato do código, como em TIPOCODIGO (ex.: QR_CODE). */
	public String getFormatName() {
		return formatName;
	}
}
