/*
 * Appends an IMP#COFINSOUTR record to the persistence text and saves it; verificaMaquina reports a
 * failed "1,2,3" status check as erro -100.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class ConfiguraCofinsOutr extends Persistencia
{
	void gerarPersistencia(String novaLinhaPers)
	{
		textoPersistencia += "IMP#COFINSOUTR|"+novaLinhaPers;
		
		gerarArquivo(textoPersistencia, "Persistencia.txt");
		
		// The flag is set only after gerarArquivo returns, so a failed write leaves the text
		// appended but the flag unchanged.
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
			throw new TelleviaException("CF-e não em estado de abertura/venda/totalização."+e.getMessage());
		}
	}
}
