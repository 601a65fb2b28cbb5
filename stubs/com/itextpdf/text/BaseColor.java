package com.itextpdf.text;

/** Replacement for the iText class of this name (iText is AGPL, not used): only the members this project calls, handed on to OpenPDF (com.lowagie.text). */
public class BaseColor {
	public static final BaseColor BLUE = new BaseColor(0, 0, 255);
	public static final BaseColor RED = new BaseColor(255, 0, 0);

	final int r, g, b;

	BaseColor(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
