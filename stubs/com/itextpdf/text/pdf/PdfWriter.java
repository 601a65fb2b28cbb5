package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;

import java.io.OutputStream;

/** Replacement for the iText class of this name (iText is AGPL, not used): only the members this project calls, handed on to OpenPDF (com.lowagie.text). */
public class PdfWriter {
	/** Attaches a writer to the OpenPDF document behind documento; its pages go to saida. */
	public static void getInstance(Document documento, OutputStream saida) throws DocumentException {
		try {
			com.lowagie.text.pdf.PdfWriter.getInstance(documento.openPdf(), saida);
		} catch (com.lowagie.text.DocumentException e) {
			throw new DocumentException(e);
		}
	}
}
