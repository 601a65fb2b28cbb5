/*
 * Stores the four SMTP settings of the EMAIL group and reads or writes them by tag name.
 * inserirTag checks the length of the value for that tag before storing it. pesquisarTag returns
 * the stored value as a char array.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class Email extends Tags {

	private String servidor;
	private String conta;
	private String senha;
	private String porta;

	/**
	 * An unknown tag name throws TelleviaException. A known tag whose setter never ran gives null
	 * from its getter, and toCharArray then throws NullPointerException.
	 */
	char[] pesquisarTag(String parTag) throws TelleviaException {
		String valor = "";
		if (parTag.equals("ServidorSMTP"))
			valor = getServidor();
		else if (parTag.equals("Conta"))
			valor = getConta();
		else if (parTag.equals("Senha"))
			valor = getSenha();
		else if (parTag.equals("Porta"))
			valor = getPorta();
		else
			throw new TelleviaException("Tag não encontrada em <CONFIGURACAO><EMAIL>");

		return valor.toCharArray();

	}

	/**
	 * A null parValor throws NullPointerException at length, before any tag name is checked.
	 */
	void inserirTag(String parTag, String parValor) throws TelleviaException {
		int qtdLetras = parValor.length();
		if (parTag.equals("ServidorSMTP")) {
			// The value must be empty or 5 to 200 characters long. A 4-character value throws,
			// while a 0- or 6-character value is stored.
			if ((qtdLetras >= 5 && qtdLetras <= 200) || qtdLetras == 0)
				setServidor(parValor);
			else
				throw new TelleviaException("Erro na quantidade de caracteres <ServidorSMTP>");
		}

		else if (parTag.equals("Conta")) {
			if ((qtdLetras >= 5 && qtdLetras <= 200) || qtdLetras == 0)
				setConta(parValor);
			else
				throw new TelleviaException("Erro na quantidade de caracteres <Conta>");
		} else if (parTag.equals("Senha")) {
			// Only an upper bound applies here, so an empty password is stored and a 51-character
			// one throws.
			if (qtdLetras <= 50)
				setSenha(parValor);
			else
				throw new TelleviaException("Erro na quantidade de caracteres <Senha>");
		} else if (parTag.equals("Porta")) {
			// Length is the only check and there is no digit test, so "587" and "abcde" both pass
			// and a 6-character value throws.
			if (qtdLetras <= 5)
				setPorta(parValor);
			else
				throw new TelleviaException("Erro na quantidade de caracteres <Porta>");
		} else
			throw new TelleviaException("Tag não encontrada em <CONFIGURACAO><EMAIL>");
	}

	public String getServidor() {
		return servidor;
	}

	public void setServidor(String servidor) {
		this.servidor = servidor;
	}

	public String getConta() {
		return conta;
	}

	public void setConta(String conta) {
		this.conta = conta;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getPorta() {
		return porta;
	}

	public void setPorta(String porta) {
		this.porta = porta;
	}

}
