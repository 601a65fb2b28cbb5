package com.itextpdf.text.pdf;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.itextpdf.text.Image;

import java.util.Map;

/** Replacement for the iText class of this name (iText is AGPL, not used): encodes with zxing and hands the picture to OpenPDF as a 1-bit image. */
public class BarcodeQRCode {
	final BitMatrix matriz;

	/** largura and altura are the smallest size wanted, in modules; the code is never smaller than its own grid. */
	public BarcodeQRCode(String conteudo, int largura, int altura, Map<EncodeHintType, ?> dicas) {
		try {
			matriz = new QRCodeWriter().encode(conteudo, BarcodeFormat.QR_CODE, largura, altura, dicas);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** One bit a module, rows padded to whole bytes; 1 is white in the gray palette. */
	public Image getImage() {
		int w = matriz.getWidth(), h = matriz.getHeight(), linha = (w + 7) / 8;
		byte[] bits = new byte[linha * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				if (!matriz.get(x, y))
					bits[y * linha + x / 8] |= (byte) (0x80 >> (x % 8));
		return new Image(com.lowagie.text.Image.getInstance(w, h, 1, 1, bits));
	}
}
