/*
 * Formatter whose escape sequences are built once in the constructor into fields it inherits. It
 * tracks condensed mode itself, so text width and divider length switch between 57 columns when
 * condensed and 48 otherwise. reiniciarParam clears that state together with the printer reset.
 */
package br.com.tellevia.framework.mobile.gne;

class Tellevia extends Formatacao {

	boolean condensado = false;
	
	public Tellevia(){
		// Alignment here uses ESC 'j' with '1' or '0', and bold on and off use ESC 'E' and ESC
		// 'F', each followed by a zero byte.
		condLiga = ((char)27)+""+(char)15;
		condDesl = ((char)18)+"";
		centLiga = ((char)27)+"j"+""+(char)49+"";
		centDesliga = ((char)27)+"j"+""+(char)48+"";
		justificado = ((char)27)+"j"+""+(char)48+"";
		negritoLiga = ((char)27)+""+((char)69)+""+(char)0+"";
		negritoDesliga = ((char)27)+""+((char)70)+""+(char)0+"";
		sublinhadoLiga = ((char)27)+"-"+""+(char)1;
		sublinhadoDesl = ((char)27)+"-"+""+(char)0;
		reiniciar = ((char)27)+"@";
	}
	
	@Override
	void condensado(StringBuffer bufferImpressao, boolean ativar,boolean todasImpressoras) {
		// todasImpressoras is ignored, and each call records the new state so that later width
		// choices follow it.
		if (ativar){
			bufferImpressao.append(condLiga);
			condensado = true;
		}
			
		else {
			bufferImpressao.append(condDesl);
			condensado = false;
		}
	}

	@Override
	void centralizar(StringBuffer bufferImpressao, boolean ativar) {
		if(ativar)
			bufferImpressao.append(centLiga);
		else
			bufferImpressao.append(centDesliga);
	}

	@Override
	void justificar(StringBuffer bufferImpressao, boolean ativar) {
		bufferImpressao.append(justificado);
	}

	@Override
	void negrito(StringBuffer bufferImpressao, String texto, boolean ativar) {
		if (ativar) {
			bufferImpressao.append(negritoLiga);
			escreverPadrao(texto, bufferImpressao);
		}
		else
			bufferImpressao.append(negritoDesliga);
	}

	@Override
	void escreverPadrao(String texto, StringBuffer bufferImpressao) {
		// For example, the same text wraps at 57 columns after condensado(true) and at 48 after
		// condensado(false) or reiniciarParam.
		if(condensado)
			Utils.escreverPadrao(texto, bufferImpressao, 57);
		else
			Utils.escreverPadrao(texto, bufferImpressao, 48);
	}

	@Override
	void sublinhado(StringBuffer bufferImpressao, boolean ativar) {
		if(ativar)
			bufferImpressao.append(sublinhadoLiga);
		else 
			bufferImpressao.append(sublinhadoDesl);
	}

	@Override
	void gerarQrCode(String texto, StringBuffer strBufferImpressao) {
		// The text and the two fixed arguments "M" and "4" are passed to Utils.montaQrCode, and
		// its result is appended.
		strBufferImpressao.append(Utils.montaQrCode(texto, "M", "4"));		
	}

	@Override
	void linhaDivisoria(StringBuffer bufferImpressao) {
		// The divider is a row of spaces printed between underline on and off. A longer row is
		// used when condensed.
		bufferImpressao.append(sublinhadoLiga);
		if(!condensado)
			bufferImpressao.append("                                                ");
		else
			bufferImpressao.append("                                                         ");	
		bufferImpressao.append(sublinhadoDesl);
	}

	@Override
	void reiniciarParam(StringBuffer strBufferImpressao) {
		strBufferImpressao.append(reiniciar);
		// The flag is cleared so that widths match the printer state after the ESC '@' reset.
		condensado = false;
	}

	@Override
	void escreverVenda(String texto, StringBuffer strBufferImpressao) {
		if(condensado)
			Utils.escrever(texto, strBufferImpressao, 57);
		else
			Utils.escrever(texto, strBufferImpressao, 48);
	}
}
