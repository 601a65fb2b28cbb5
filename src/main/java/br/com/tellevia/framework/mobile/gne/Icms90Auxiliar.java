package br.com.tellevia.framework.mobile.gne;

/**
 * Holds the ICMS90 fields as raw strings, the same tags as ICMS70.
 */
class Icms90Auxiliar extends Icms70Auxiliar {

	Icms90Auxiliar() {
		grupo = "ICMS90";
	}
}
