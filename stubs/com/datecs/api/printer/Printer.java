/*
 * Stand-in for the Datecs printer API (com.datecs.api.printer, not served by any registry): only the
 * members the app calls. It writes ESC/POS bytes to the stream it is given (for a Bluetooth printer,
 * the output stream of the RFCOMM socket). Tagged text understood: {reset} {left} {center} {right}
 * {w} (double width) {h} (double height) {br} (new line); text goes out as ISO-8859-1.
 */
package com.datecs.api.printer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Printer {

	private static final int ESC = 0x1B;

	private static final Pattern TAG = Pattern.compile("\\{(reset|left|center|right|w|h|br)\\}");

	private final OutputStream out;

	public Printer(OutputStream out) {
		this.out = out;
	}

	/** Inicializa a impressora (ESC @). */
	public void reset() throws IOException {
		out.write(new byte[] { ESC, '@' });
	}

	public void printTaggedText(String texto) throws IOException {
		int modo = 0;
		int inicio = 0;
		Matcher m = TAG.matcher(texto);
		while (m.find()) {
			out.write(texto.substring(inicio, m.start()).getBytes("ISO-8859-1"));
			inicio = m.end();
			String tag = m.group(1);
			if (tag.equals("br")) {
				out.write('\n');
			} else if (tag.equals("reset")) {
				modo = 0;
				out.write(new byte[] { ESC, '!', 0, ESC, 'a', 0 });
			} else if (tag.equals("w") || tag.equals("h")) {
				modo |= tag.equals("w") ? 0x20 : 0x10;
				out.write(new byte[] { ESC, '!', (byte) modo });
			} else {
				out.write(new byte[] { ESC, 'a', (byte) (tag.equals("left") ? 0 : tag.equals("center") ? 1 : 2) });
			}
		}
		out.write(texto.substring(inicio).getBytes("ISO-8859-1"));
	}

	/** Avança o papel (ESC J n, em pontos). */
	public void feedPaper(int pontos) throws IOException {
		out.write(new byte[] { ESC, 'J', (byte) pontos });
	}

	public void flush() throws IOException {
		out.flush();
	}
}
