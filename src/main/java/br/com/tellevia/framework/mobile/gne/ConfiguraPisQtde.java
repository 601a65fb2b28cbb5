/*
 * Appends an IMP#PISQTDE line to textoPersistencia and saves it; verificaMaquina wraps a rejected
 * "1,2,3" status check, setting erro -100.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class ConfiguraPisQtde extends Persistencia
{
	void gerarPersistencia(String novaLinhaPers)
	{
		textoPersistencia += "IMP#PISQTDE|"+novaLinhaPers;
		
		gerarArquivo(textoPersistencia, "Persistencia.txt");
		
		// Reached only when gerarArquivo returns normally; if it throws, the appended text stays
		// but the flag is not set.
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
