package com.itextpdf.text;

/** Replacement for the iText class of this name (iText is AGPL, not used): only the members this project calls, handed on to OpenPDF (com.lowagie.text). */
public class Phrase {
	final com.lowagie.text.Phrase frase;

	public Phrase(String texto) {
		frase = new com.lowagie.text.Phrase(texto);
	}

	/** The OpenPDF phrase that does the work. */
	public com.lowagie.text.Phrase openPdf() {
		return frase;
	}
}
