package com.itextpdf.text;

/** Replacement for the iText class of this name (iText is AGPL, not used): only the members this project calls, handed on to OpenPDF (com.lowagie.text). */
public class FontFactory {
	public static Font getFont(String nome, float tamanho) {
		return new Font(com.lowagie.text.FontFactory.getFont(nome, tamanho));
	}

	public static Font getFont(String nome, float tamanho, BaseColor cor) {
		com.lowagie.text.Font font = com.lowagie.text.FontFactory.getFont(nome, tamanho);
		font.setColor(cor.r, cor.g, cor.b);
		return new Font(font);
	}
}
