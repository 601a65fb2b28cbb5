package br.com.tellevia.framework.mobile.gne;

/**
 * Acréscimo no item: o mesmo processo de Descontos com o tipo A$.
 */
class Acrescimo extends Descontos {
	Acrescimo() {
		tipo = "A";
	}
}
