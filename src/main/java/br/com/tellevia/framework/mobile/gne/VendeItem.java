package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class VendeItem extends Persistencia { 



	ConfiguracaoAuxiliar o_c = (ConfiguracaoAuxiliar) Objetos.getInstance(1);


	@Override
	void verificaMaquina() {
		try{
			// Items can be sold only in states 1 and 2.
			verificarMaquinStatus("1,2");
		}catch(TelleviaException e){
			erro = 132;
			throw new TelleviaException("CF-e não em estado de venda ou CF-e não aberto."+e.getMessage());
			
		}
	}
	/**
	 * Acrescenta a linha do item à persistência e, se o CF-e estiver no estado 1, passa-o para o estado 2.
	 *
	 * @param {@link String}  novaLinhaPers - Dados para camada de persistencia
	 */
	@Override
	void gerarPersistencia(String novaLinhaPers) { 
		// The key is "1" followed by Utils.contadorItens, so counter 3 gives "13*...". The counter
		// is only read here, not incremented.
		textoPersistencia+="\n1"+Utils.contadorItens+"*"+novaLinhaPers;
		gerarArquivo(textoPersistencia, "Persistencia.txt");
		// Only the first item moves EstadoCFe from 1 to 2; later items leave state 2 unchanged.
		if(o_c.getEstadoCFe().equals("1")){
			RegAlterarValor_NFCe("CONFIGURACAO\\EstadoCFe", "2");
		}	
		persistenciaMemoria_flag = true;
	}
}
