package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

/**
 * Define a pesquisa e a inserção de valores por tag.
 * 
 */
abstract class Tags {
	

	/**
	 * Define atributos na classe através da tag. 
	 * 
	 * @param {@link String}  tag - Nome da tag. 
	 * @param {@link String}  valor - opção.
	 * @throws {@link TelleviaException}
	 */
	abstract void inserirTag(String tag,String valor) throws TelleviaException;
	/**
	 * Método que pesquisa opção através da tag. 
	 * 
	 * @param {@link String}  tag - Nome da tag. 
	 * @return @link{char[]}  - opção.
	 * @throws {@link TelleviaException}
	 */
	abstract char[] pesquisarTag(String tag) throws TelleviaException; 




}
