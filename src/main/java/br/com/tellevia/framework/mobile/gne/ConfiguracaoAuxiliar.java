/*
 * Holds the values of a <CONFIGURACAO> section as strings. inserirTag maps a tag name to the
 * matching setter and checks the allowed values of the flag tags. pesquisarTag maps the same
 * fifteen tag names to the getters and returns the stored value as a char array. Both methods
 * throw TelleviaException for a name outside that set. The public setters can still be called
 * directly, which skips the flag checks done in inserirTag.
 */
package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

class ConfiguracaoAuxiliar extends Tags{
	// <CONFIGURACAO>
	private String EmpPK;
	private String EmpCK;
	private String EmpCO;
	private String Modelo;
	private String TipoNF;
	private String TipoAmbiente;
	private String EstadoCFe;
	private String Impressora;
	private String idToken;
	private String token;
	/**
	 * These five fields hold flags that inserirTag accepts only as "0" or "1", or "0" to "2" for
	 * impCompleta. The setters themselves store any string.
	 */
	private String salvarPDF;
	private String salvarXML;
	private String cancInutiliza;
	private String impCompleta;
	private String ajustarValor;
	public String getSalvarXML() {
		return salvarXML;
	}

	public void setSalvarXML(String salvarXML) {
		this.salvarXML = salvarXML;
	}

	public String getSalvarPDF() {
		return salvarPDF;
	}

	public void setSalvarPDF(String salvarPDF) {
		this.salvarPDF = salvarPDF;
	}

	String getIdToken() {
		return idToken;
	}

	void setIdToken(String idToken) {
		this.idToken = idToken;
	}

	String getToken() {
		return token;
	}

	void setToken(String token) {
		this.token = token;
	}

	public String getEmpPK() {
		return EmpPK;
	}

	public void setEmpPK(String EmpPK) {
		this.EmpPK = EmpPK;
	}

	public String getEmpCO() {
		return EmpCO;
	}

	public void setEmpCO(String EmpCO) {
		this.EmpCO = EmpCO;
	}

	public String getModelo() {
		return Modelo;
	}

	public void setModelo(String Modelo) {
		this.Modelo = Modelo;
	}

	public String getTipoNF() {
		return TipoNF;
	}

	public void setTipoNF(String TipoNF) {
		this.TipoNF = TipoNF;
	}

	public String getTipoAmbiente() {
		return TipoAmbiente;
	}

	public void setTipoAmbiente(String TipoAmbiente) {
		this.TipoAmbiente = TipoAmbiente;
	}

	public String getEstadoCFe() {
		return EstadoCFe;
	}

	public void setEstadoCFe(String EstadoCFe) {
	this.EstadoCFe = EstadoCFe;
	}
	
	/**
	 * Tag names are matched case-sensitively and do not always equal the field names. For example,
	 * IdToken sets idToken and SalvarXMLPDF sets salvarXML. A null tag throws
	 * NullPointerException, and an unknown tag throws TelleviaException.
	 */
	public void inserirTag(String tag, String valor) throws TelleviaException{
		// Comparison uses String.equals on the tag, so the lookup is exact. For example, "empPK"
		// or "EmpPK " falls through to the final exception.
		if(tag.equals("EmpPK"))
			setEmpPK(valor);
		else if(tag.equals("EmpCK"))
			setEmpCK(valor);
		else if(tag.equals("EmpCO"))
			setEmpCO(valor);
		else if(tag.equals("Modelo"))
			setModelo(valor);
		else if(tag.equals("TipoNF"))
			setTipoNF(valor);
		else if(tag.equals("TipoAmbiente"))
			setTipoAmbiente(valor);
		else if(tag.equals("EstadoCFe"))
				setEstadoCFe(valor);
		else if(tag.equals("Impressora"))
				setImpressora(valor);
		else if(tag.equals("IdToken"))
				setIdToken(valor);
		else if(tag.equals("Token"))
				setToken(valor);
		else if(tag.equals("CancInutilizaAutomatico")){
			// A null valor for any flag tag throws NullPointerException instead of
			// TelleviaException.
			if (valor.equals("0") || valor.equals("1"))
				setCancInutiliza(valor);
			else
				throw new TelleviaException("Valor da tag CancInutilizaAutomatico está invalido");
		}
		else if(tag.equals("SalvarDanfePDF")){
			if (valor.equals("0") || valor.equals("1"))
				setSalvarPDF(valor);
			else
				throw new TelleviaException("Valor da tag SalvarDanfePDF está invalido");
		}else if(tag.equals("SalvarXMLPDF")){
			if (valor.equals("0") || valor.equals("1"))
				setSalvarXML(valor);
			else
				throw new TelleviaException("Valor da tag SalvarXMLPDF está invalido");
		}else if(tag.equals("ImpressaoCompleta")){
			// ImpressaoCompleta is the only flag with a third allowed value, so "2" is accepted
			// here and rejected for every other flag.
			if (valor.equals("0") || valor.equals("1") || valor.equals("2"))
				setImpCompleta(valor);
			else
				throw new TelleviaException("Valor da tag ImpressaoCompleta está invalido");
		}else if(tag.equals("AjustarValorFPgto")){
			if (valor.equals("0") || valor.equals("1"))
				setAjustarValor(valor);
			else
				throw new TelleviaException("Valor da tag AjustarValorFPgto está invalido");
		}else
			throw new TelleviaException("Tag não encontrada em <CONFIGURACAO>");				
	}

	public char[] pesquisarTag(String tag) throws TelleviaException{		
		// Each branch that does not throw overwrites this initial value, so the empty string is
		// never returned on its own.
		String valor = "";
		if(tag.equals("EmpPK"))
			valor = getEmpPK();
		else if(tag.equals("EmpCK"))
			valor = getEmpCK();
		else if(tag.equals("EmpCO"))
			valor = getEmpCO();
		else if(tag.equals("Modelo"))
			valor = getModelo();
		else if(tag.equals("TipoNF"))
			valor = getTipoNF();
		else if(tag.equals("TipoAmbiente"))
			valor = getTipoAmbiente();
		else if(tag.equals("EstadoCFe"))
			valor = getEstadoCFe();
		else if(tag.equals("Impressora"))
			valor = getImpressora();
		else if(tag.equals("IdToken"))
			valor = getIdToken();
		else if(tag.equals("Token"))
			valor = getToken();
		else if(tag.equals("CancInutilizaAutomatico"))
			valor = getCancInutiliza();
		else if(tag.equals("SalvarDanfePDF"))
			valor = getSalvarPDF();
		else if(tag.equals("SalvarXMLPDF"))
			valor = getSalvarXML();
		else if(tag.equals("ImpressaoCompleta"))
			valor = getImpCompleta();
		else if(tag.equals("AjustarValorFPgto"))
			valor = getAjustarValor();
		else
			throw new TelleviaException("Tag não encontrada em <CONFIGURACAO>");
		
		// A tag whose field was never set returns null from its getter, so this call throws
		// NullPointerException rather than returning an empty array.
		return valor.toCharArray();
	}

	String getImpressora() {
		return Impressora;
	}

	void setImpressora(String impressora) {
		Impressora = impressora;
	}

	String getEmpCK() {
		return EmpCK;
	}

	void setEmpCK(String empCK) {
		EmpCK = empCK;
	}

	public String getCancInutiliza() {
		return cancInutiliza;
	}

	public void setCancInutiliza(String cancInutiliza) {
		this.cancInutiliza = cancInutiliza;
	}

	public String getImpCompleta() {
		return impCompleta;
	}

	public void setImpCompleta(String impCompleta) {
		this.impCompleta = impCompleta;
	}

	public String getAjustarValor() {
		return ajustarValor;
	}

	public void setAjustarValor(String ajustarValor) {
		this.ajustarValor = ajustarValor;
	}	
}
