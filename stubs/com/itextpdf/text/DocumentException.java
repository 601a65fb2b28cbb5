package com.itextpdf.text;

/** Replacement for the iText class of this name (iText is AGPL, not used): only the members this project calls, handed on to OpenPDF (com.lowagie.text). */
public class DocumentException extends Exception {
	public DocumentException(Exception causa) {
		super(causa.getMessage(), causa);
	}
}
