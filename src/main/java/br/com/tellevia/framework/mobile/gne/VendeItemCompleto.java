/*
 * Records one sold item in Persistencia.txt. verificaMaquina lets a sale go ahead only in CF-e
 * state 1 or 2. gerarPersistencia adds a line keyed "1" plus the item counter and moves a CF-e
 * from state 1 to 2.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Classe que abstrai a funcionalidade da camada de persistencia<p >
 */
class VendeItemCompleto extends Persistencia { 

	ConfiguracaoAuxiliar o_c = (ConfiguracaoAuxiliar) Objetos.getInstance(1);
	@Override
	void gerarPersistencia(String novaLinhaPers) { 
		// With Utils.contadorItens at 3, the appended line starts "\n13*".
		textoPersistencia+="\n1"+Utils.contadorItens+"*"+novaLinhaPers;
		gerarArquivo(textoPersistencia, "Persistencia.txt");
		if(o_c.getEstadoCFe().equals("1")){
			RegAlterarValor_NFCe("CONFIGURACAO\\EstadoCFe", "2");
		}		
		persistenciaMemoria_flag = true;
	}
	@Override
	void verificaMaquina() {
		try{
			verificarMaquinStatus("1,2");
		}catch(TelleviaException e){
			erro = 132;
			throw new TelleviaException("CF-e não em estado de venda ou CF-e não aberto."+e.getMessage());
		}
		
	}

}
