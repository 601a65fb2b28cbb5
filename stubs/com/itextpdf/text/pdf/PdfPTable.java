package com.itextpdf.text.pdf;

import com.itextpdf.text.Element;

/** Replacement for the iText class of this name (iText is AGPL, not used): only the members this project calls, handed on to OpenPDF (com.lowagie.text). */
public class PdfPTable implements Element {
	final com.lowagie.text.pdf.PdfPTable tabela;

	public PdfPTable(int colunas) {
		tabela = new com.lowagie.text.pdf.PdfPTable(colunas);
	}

	public void addCell(PdfPCell celula) {
		tabela.addCell(celula.celula);
	}

	public void addCell(String texto) {
		tabela.addCell(texto);
	}

	public void setHeaderRows(int linhas) {
		tabela.setHeaderRows(linhas);
	}

	public com.lowagie.text.Element openPdf() {
		return tabela;
	}
}
