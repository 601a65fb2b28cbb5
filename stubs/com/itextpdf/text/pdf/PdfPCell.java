package com.itextpdf.text.pdf;

import com.itextpdf.text.Phrase;

/** Replacement for the iText class of this name (iText is AGPL, not used): only the members this project calls, handed on to OpenPDF (com.lowagie.text). */
public class PdfPCell {
	final com.lowagie.text.pdf.PdfPCell celula;

	public PdfPCell(Phrase frase) {
		celula = new com.lowagie.text.pdf.PdfPCell(frase.openPdf());
	}

	public void setHorizontalAlignment(int alinhamento) {
		celula.setHorizontalAlignment(alinhamento);
	}

	public void setBorder(int borda) {
		celula.setBorder(borda);
	}
}
