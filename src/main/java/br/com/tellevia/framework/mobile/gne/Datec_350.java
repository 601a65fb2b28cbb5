/*
 * Emits printer control sequences and text into a caller-supplied StringBuffer for a 48-column
 * layout. Styles are set by ESC '!' with a mode byte, and alignment by ESC 'a' with '1' or '0'.
 * Unlike Datec_250, style bytes do not depend on a condensed flag, and text is passed to Utils
 * without any local wrapping.
 */
package br.com.tellevia.framework.mobile.gne;

class Datec_350 extends Formatacao {

	@Override
	void condensado(StringBuffer strBufferImpressao, boolean ativar,boolean todasImpressoras) {
		// Writes nothing unless todasImpressoras is true.
		if (todasImpressoras){
			if (ativar)
				strBufferImpressao.append(((char) 27) + "!" + ((char) 1));
			else
				strBufferImpressao.append(((char) 27) + "!" + ((char) 0));
		}
		
	}

	@Override
	void centralizar(StringBuffer strBufferImpressao, boolean ativar) {
		if (ativar)
			strBufferImpressao.append(((char) 27) + "a" + ((char) 49));
		else
			strBufferImpressao.append(((char) 27) + "a" + ((char) 48));
	}

	@Override
	void justificar(StringBuffer strBufferImpressao, boolean ativar) {
		strBufferImpressao.append(((char) 27) + "a" + ((char) 48));

	}

	@Override
	void negrito(StringBuffer strBufferImpressao, String texto, boolean ativar) {
		// negrito(false) appends nothing. The bold mode stays active until a later call writes
		// another mode byte, such as sublinhado(false) or reiniciarParam.
		if (ativar) {
			strBufferImpressao.append(((char) 27) + "!" + ((char) 8));
			escreverPadrao(texto, strBufferImpressao);
		} 
	}

	@Override
	void sublinhado(StringBuffer strBufferImpressao, boolean ativar) {
		if (ativar)
			strBufferImpressao.append(((char) 27) + "!" + ((char) 128));
		else
			strBufferImpressao.append(((char) 27) + "!" + ((char) 0));

	}

	@Override
	void gerarQrCode(String texto, StringBuffer strBufferImpressao) {
		String retQRCode;
		String infoQrCode = "";

		byte[] bLSB = new byte[1];
		byte[] bMSB = new byte[1];

		infoQrCode += texto;

		// The text length is split into bytes the same way as in Datec_250. For example, length
		// 260 gives MSB 1 and LSB 4.
		if((infoQrCode.length() >> 8) == 0x00)
		{
			bMSB[0] = (byte) 0x00;
			bLSB[0] = (byte) (infoQrCode.length() & 0xFF);
		}
		else
		{
			if((infoQrCode.length() & 0xFF) == 0x00)
			{
				bMSB[0] = (byte) (infoQrCode.length() >> 8);
				bLSB[0] = (byte) 0x00;
			}
			else
			{
				bMSB[0] = (byte) (infoQrCode.length() >> 8);
				bLSB[0] = (byte) (infoQrCode.length() & 0xFF);
			}
		}
		
		retQRCode = (char) 29 + "" + (char) 81 + "" + (char) 6 + "" + (char) 14 + "" + (char)2 + ""
			+ (char) bLSB[0] + "" + (char) bMSB[0] + "" + infoQrCode;
		
		strBufferImpressao.append(retQRCode);		
	}

	@Override
	void linhaDivisoria(StringBuffer strBufferImpressao) {
		// Appended in whatever style is active, because there is no mode reset before the
		// underscores.
		strBufferImpressao.append("________________________________________________");

	}

	@Override
	void reiniciarParam(StringBuffer strBufferImpressao) {
		strBufferImpressao.append(((char) 27) + "a" + ((char) 48));
		strBufferImpressao.append(((char) 27) + "!" + ((char) 0));
	}

	@Override
	void escreverPadrao(String texto,StringBuffer strBufferImpressao) {
		// Utils receives the whole text at width 48.
		Utils.escreverPadrao(texto, strBufferImpressao, 48);

	}
	
	@Override
	void escreverVenda(String texto, StringBuffer strBufferImpressao) {
		Utils.escrever(texto, strBufferImpressao, 48);
	}

}
