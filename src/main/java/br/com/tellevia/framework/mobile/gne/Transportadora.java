package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Classe que abstrai a funcionalidade da camada de persistencia<p >
 *
 */
class Transportadora extends Persistencia { 

	/** 
	 * Acrescenta a linha da transportadora à persistência e altera IDE\indPres para 4.
	 *
	 * @param {@link String}  novaLinhaPers - Dados para camada de persistencia
	 */
	@Override
	void gerarPersistencia(String novaLinhaPers) { 
		// The "50*" prefix marks the carrier line; indPres changes only after the file is written.
		textoPersistencia+="\n50*"+novaLinhaPers;
		gerarArquivo(textoPersistencia, "Persistencia.txt");
		
		RegAlterarValor_NFCe("IDE\\indPres", "4");
		persistenciaMemoria_flag = true;

	}

	@Override
	void verificaMaquina() {
		try{
			// Set before the check so that erro already holds -100 if verificarMaquinStatus
			// throws.
			erro = -100; // código de erro caso não exista CF-e aberta
			// Any open CF-e state, 1 through 4, is accepted.
			verificarMaquinStatus("1,2,3,4");
		}catch(TelleviaException e){
			throw new TelleviaException("Não existe CF-e aberta."+e.getMessage());
		}
		
	}



}
