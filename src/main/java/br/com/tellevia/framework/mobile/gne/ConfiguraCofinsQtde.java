/*
 * Stores a COFINSQTDE line in the shared persistence text and file, and guards with
 * verificarMaquinStatus("1,2,3"), setting erro -100 on failure.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class ConfiguraCofinsQtde extends Persistencia
{
	void gerarPersistencia(String novaLinhaPers)
	{
		// No separator is added here, so any line break must come from novaLinhaPers; "X" appends
		// "IMP#COFINSQTDE|X".
		textoPersistencia += "IMP#COFINSQTDE|"+novaLinhaPers;
		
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
			throw new TelleviaException("CF-e não em estado de abertura/venda/totalização."+e.getMessage());
		}
	}
}
