package com.itextpdf.text;

/** Replacement for the iText class of this name (iText is AGPL, not used): only the members this project calls, handed on to OpenPDF (com.lowagie.text). */
public class Document {
	final com.lowagie.text.Document doc = new com.lowagie.text.Document();

	public void open() {
		doc.open();
	}

	public void close() {
		doc.close();
	}

	public boolean add(Element elemento) throws DocumentException {
		try {
			return doc.add(elemento.openPdf());
		} catch (com.lowagie.text.DocumentException e) {
			throw new DocumentException(e);
		}
	}

	public boolean addTitle(String titulo) {
		return doc.addTitle(titulo);
	}

	public boolean addAuthor(String autor) {
		return doc.addAuthor(autor);
	}

	public boolean addCreationDate() {
		return doc.addCreationDate();
	}

	/** The OpenPDF document that does the work. */
	public com.lowagie.text.Document openPdf() {
		return doc;
	}
}
