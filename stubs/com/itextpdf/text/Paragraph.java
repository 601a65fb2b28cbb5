package com.itextpdf.text;

/** Replacement for the iText class of this name (iText is AGPL, not used): only the members this project calls, handed on to OpenPDF (com.lowagie.text). */
public class Paragraph implements Element {
	final com.lowagie.text.Paragraph paragrafo;

	public Paragraph() {
		paragrafo = new com.lowagie.text.Paragraph();
	}

	public Paragraph(String texto) {
		paragrafo = new com.lowagie.text.Paragraph(texto);
	}

	public Paragraph(String texto, Font font) {
		paragrafo = new com.lowagie.text.Paragraph(texto, font.font);
	}

	public void setAlignment(int alinhamento) {
		paragrafo.setAlignment(alinhamento);
	}

	public com.lowagie.text.Element openPdf() {
		return paragrafo;
	}
}
