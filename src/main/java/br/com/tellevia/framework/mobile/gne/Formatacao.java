package br.com.tellevia.framework.mobile.gne;

/**
 * Abstract contract for text formatting. Every abstract method receives a StringBuffer, five of
 * them take a boolean parLiga, and three also take a source string. The public string fields start
 * null and get no values at this level.
 */
public abstract class Formatacao {

	public String condLiga;
	public String condDesl;
	public String negritoLiga;
	public String negritoDesliga;
	public String sublinhadoLiga;
	public String sublinhadoDesl;
	public String centLiga;
	public String centDesliga;
	public String justificado;
	public String reiniciar;

	/**
	 * These abstract methods are package-private, so only a subclass in this package can implement
	 * them. A concrete subclass elsewhere will not compile.
	 */
	abstract void condensado(StringBuffer parNovaLinha , boolean parLiga, boolean limitacaoParam);

	abstract void negrito(StringBuffer parNovaLinha, String parNova, boolean parLiga);

	abstract void sublinhado(StringBuffer parNovaLinha, boolean parLiga);

	abstract void centralizar(StringBuffer parNovaLinha, boolean parLiga);

	abstract void justificar(StringBuffer parNovaLinha, boolean parLiga);

	abstract void reiniciarParam(StringBuffer parNovaLinha);

	abstract void gerarQrCode(String parNovaLinha, StringBuffer parNovalinhaPers);

	abstract void linhaDivisoria(StringBuffer parNovaLinha); 

	abstract void escreverVenda(String parNovaLinha, StringBuffer parNovalinhaPers); 

	abstract void escreverPadrao(String parNovaLinha, StringBuffer parNovalinhaPers); 

}
