package com.itextpdf.text;

/** Replacement for the iText class of this name (iText is AGPL, not used): only the members this project calls, handed on to OpenPDF (com.lowagie.text). */
public class Image implements Element {
	final com.lowagie.text.Image imagem;

	public Image(com.lowagie.text.Image imagem) {
		this.imagem = imagem;
	}

	public com.lowagie.text.Element openPdf() {
		return imagem;
	}
}
