package com.itextpdf.text;

/** Replacement for the iText class of this name (iText is AGPL, not used): only the members this project calls, handed on to OpenPDF (com.lowagie.text). */
public class Rectangle {
	public static final int NO_BORDER = com.lowagie.text.Rectangle.NO_BORDER;
}
