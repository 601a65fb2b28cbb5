package com.itextpdf.text;

/** Replacement for the iText class of this name (iText is AGPL, not used): only the members this project calls, handed on to OpenPDF (com.lowagie.text). */
public interface Element {
	int ALIGN_LEFT = com.lowagie.text.Element.ALIGN_LEFT;
	int ALIGN_CENTER = com.lowagie.text.Element.ALIGN_CENTER;
	int ALIGN_RIGHT = com.lowagie.text.Element.ALIGN_RIGHT;

	/** The OpenPDF element that does the work. */
	com.lowagie.text.Element openPdf();
}
