package com.itextpdf.text;

/** Replacement for the iText class of this name (iText is AGPL, not used): only the members this project calls, handed on to OpenPDF (com.lowagie.text). */
public class Font {
	final com.lowagie.text.Font font;

	Font(com.lowagie.text.Font font) {
		this.font = font;
	}
}
