/*
 * Emits printer control sequences and text into a caller-supplied StringBuffer for a 42-column
 * layout. Styles are set by ESC '!' followed by one mode byte, and alignment by ESC 'a' followed
 * by '1' or '0'. negrito and sublinhado choose their mode byte from the condensado field, and
 * escreverPadrao wraps long text before handing it to Utils.
 */
package br.com.tellevia.framework.mobile.gne;

class Datec_250 extends Formatacao{
	
	
	/**
	 * No method here assigns this field, so while it stays false negrito and sublinhado use their
	 * non-condensed mode bytes.
	 */
	boolean condensado = false;
	
	
	@Override
	void condensado(StringBuffer strBufferImpressao, boolean ativar,boolean todasImpressoras) {
		if (todasImpressoras){
			if (ativar)
				strBufferImpressao.append(((char) 27) + "!" + ((char) 1));
			else
				strBufferImpressao.append(((char) 27) + "!" + ((char) 17));
		}
		
	}

	@Override
	void centralizar(StringBuffer strBufferImpressao, boolean ativar) {
		if (ativar){
			strBufferImpressao.append(((char) 27) + "a" + ((char) 49));
		}
		else
		{
			strBufferImpressao.append(((char) 27) + "a" + ((char) 48));
		}
			
	}
	
	@Override
	void justificar(StringBuffer strBufferImpressao, boolean ativar) {
			// Always selects the same alignment as centralizar(false), whatever the value of
			// ativar.
			strBufferImpressao.append(((char) 27) + "a" + ((char) 48));
	}

	@Override
	void negrito(StringBuffer strBufferImpressao,String texto,boolean ativar) {
	
		// Enabling writes the mode byte and then the text through this class's wrapping
		// escreverPadrao. Disabling writes only the mode byte that returns to the base style, with
		// no text.
		if (ativar){
			if(condensado)
				strBufferImpressao.append(((char) 27) + "!" + ((char) 9));
			else
				strBufferImpressao.append(((char) 27) + "!" + ((char) 25));
			escreverPadrao(texto, strBufferImpressao);
		}
		else{
			if(condensado)
				strBufferImpressao.append(((char) 27) + "!" + ((char) 1));
			else
				strBufferImpressao.append(((char) 27) + "!" + ((char) 17));
		}
	}

	@Override
	void sublinhado(StringBuffer strBufferImpressao, boolean ativar) {
		if(ativar)
			if(condensado)
				strBufferImpressao.append(((char) 27)+ "!" + ((char) 129));
			else
				strBufferImpressao.append(((char) 27)+ "!" + ((char) 145));
		else
			if(condensado)
				strBufferImpressao.append(((char) 27)+ "!" + ((char) 01));
			else
				strBufferImpressao.append(((char) 27)+ "!" + ((char) 17));
	}

	@Override
	void gerarQrCode(String texto, StringBuffer strBufferImpressao) {
		
		String retQRCode;
		String infoQrCode = "";

		byte[] bLSB = new byte[1];
		byte[] bMSB = new byte[1];

		infoQrCode += texto;

		// Splits the text length into a high and a low byte. For example, length 100 gives MSB 0
		// and LSB 100, and length 300 gives MSB 1 and LSB 44 (300 >> 8 = 1, 300 & 0xFF = 44). The
		// inner branches produce the same bytes as the plain computation.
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
		
		// The five fixed header bytes are followed by the low length byte, then the high one, then
		// the payload.
		retQRCode = (char) 29 + "" + (char) 81 + "" + (char) 6 + "" + (char) 14 + "" + (char) 2 + ""
			+ (char) bLSB[0] + "" + (char) bMSB[0] + "" + infoQrCode;
		
		strBufferImpressao.append(retQRCode);		
	}

	@Override
	void linhaDivisoria(StringBuffer strBufferImpressao) {
		// Resets the style mode before the rule, so the underscores print in the base style.
		strBufferImpressao.append(((char) 27) + "!" + ((char) 17));
		strBufferImpressao.append("__________________________________________");		
	}

	@Override
	void reiniciarParam(StringBuffer strBufferImpressao) {
		// Writes the same bytes as centralizar(false) followed by condensado(false, true).
		strBufferImpressao.append(((char) 27) + "a" + ((char) 48));
		strBufferImpressao.append(((char) 27) + "!" + ((char) 17));
		
	}

	void escreverPadrao(String texto, StringBuffer strBufferImpressao){
		// Text over 42 characters is split into words. Asterisks are removed first, and spaces are
		// turned into asterisks to act as the separator. A chunk is flushed once adding the next
		// word would reach 38 characters, for example 30 characters plus an 8-character word plus
		// a space gives 39. Each flushed chunk is printed wrapped in asterisks.
		if (texto.length() > 42) {
			String textoNovo = "";
			String[] palavras = texto.replace("*", "").replace(" ", "*").split("\\*");

			for (int i = 0; i < palavras.length; i++) {
				if ((textoNovo + palavras[i] + " ").length() >= 38) {
					Utils.escreverPadrao("*" + textoNovo.trim() + "*", strBufferImpressao, 42);
					textoNovo = "";
				}
				textoNovo += palavras[i] + " ";
			}

			Utils.escreverPadrao("*" + textoNovo.trim() + "*", strBufferImpressao, 42);
		} else {
			Utils.escreverPadrao(texto, strBufferImpressao, 42);
		}
		
	}
	
	@Override
	void escreverVenda(String texto, StringBuffer strBufferImpressao) {
		// Sale lines go through Utils.escrever at the same 42-column width, with no wrapping here.
		Utils.escrever(texto, strBufferImpressao, 42);
	}
	
	

}
