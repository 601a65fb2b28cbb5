/*
 * Appends payment records to Persistencia.txt, each line prefixed with 3, the payment counter and
 * an asterisk. After recording a payment while EstadoCFe is 3, it switches that state to 4.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class Pagar extends Persistencia {

	ConfiguracaoAuxiliar o_c;
	Pagar()
	{
		super();
	o_c = (ConfiguracaoAuxiliar) Objetos.getInstance(1);
	}
	
	
	
	@Override
	void gerarPersistencia(String novaLinhaPers) 
	{
		textoPersistencia = textoPersistencia + "\n3"+Utils.contadorPagamento+"*" + novaLinhaPers;
	    gerarArquivo(textoPersistencia, "Persistencia.txt");
	    
	    // Only state 3 is moved to 4; in state 4 it is left unchanged.
	    if(o_c.getEstadoCFe().equals("3"))
			RegAlterarValor_NFCe("CONFIGURACAO\\EstadoCFe", "4");
	}



	@Override
	void verificaMaquina(){
		try{
		// Accepts state 3 or 4; a failure sets erro to -134 before rethrowing.
		verificarMaquinStatus("3,4");}
		catch (TelleviaException e) {erro = -134; throw new TelleviaException("CF-e não totalizado ou não em estado de pagamento. "+e.getMessage());}
	}

}
