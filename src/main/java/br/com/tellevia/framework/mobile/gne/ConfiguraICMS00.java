/*
 * Appends an ICMS00 record to the inherited persistence text, saves it, and maps a failed "1,2,3"
 * status check to erro -100.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class ConfiguraICMS00 extends Persistencia 
{
	void gerarPersistencia(String novaLinhaPers)
	{
		textoPersistencia += "IMP#ICMS00|"+novaLinhaPers;
		
		gerarArquivo(textoPersistencia, "Persistencia.txt");
		
		persistenciaMemoria_flag=true;
	}
	
	void verificaMaquina()
	{
		try
		{
			verificarMaquinStatus("1,2,3");
		}
		catch(TelleviaException e)
		{
			erro = -100;
			// The new message keeps the cause's text appended after the fixed prefix, with no
			// space between them.
			throw new TelleviaException("CF-e não em estado de abertura/venda/totalização."+e.getMessage());
		}
	}
}
