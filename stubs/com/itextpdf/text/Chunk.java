package com.itextpdf.text;

/** Replacement for the iText class of this name (iText is AGPL, not used): only the members this project calls, handed on to OpenPDF (com.lowagie.text). */
public class Chunk implements Element {
	final com.lowagie.text.Chunk chunk;

	public Chunk(String texto, Font font) {
		chunk = new com.lowagie.text.Chunk(texto, font.font);
	}

	public com.lowagie.text.Element openPdf() {
		return chunk;
	}
}
