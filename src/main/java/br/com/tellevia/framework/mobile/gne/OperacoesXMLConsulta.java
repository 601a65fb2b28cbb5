package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

import org.jdom2.Element;

class OperacoesXMLConsulta extends OperacoesComXMLAuxiliar {

	/**
	 * Fetched once per OperacoesXMLConsulta. getInstance(44) returns the same shared object, so
	 * all instances fill and write the same elements.
	 */
	ElementosXMLConsulta gs_consul = (ElementosXMLConsulta) Objetos
			.getInstance(44);

	/**
	 * Gera um XML para processar uma consulta a uma faixa de nota fiscal
	 * 
	 * @param nIni
	 *            número da nota fiscal de inicio da faixa a ser consultada
	 * @param nFim
	 *            número da nota fiscal de fim da faixa a ser consultada
	 * @param serie
	 *            série das notas que estão sendo consultadas
	 * @param chave
	 *            chave de acesso da NFCe
	 * @param dataIn
	 *            data de inicio do intervalo que será consultado
	 * @param dataFim
	 *            data fim do intervalo que será consultado
	 */
	public String gerarXmlConsulta(String nIni, String nFim, String serie,
			String chave, String dataIn, String dataFim) {
		try {

			preencherXmlConsultaNFCe(nIni, nFim, serie, chave, dataIn, dataFim);

			try {
				gs_consul.vinculaXML_RetornaInfo();

				return Utils.gravarArquivoXml(
						gs_consul.Consulta,
						"XML_ConsultaNFCe.xml");

			} catch (Exception e) {

				// If binding fails, a detached clone of Consulta is written instead. This leaves
				// the shared element attached to its current parent.
				Element elemCopy = gs_consul.Consulta.clone();

				elemCopy.detach();

				return Utils.gravarArquivoXml(elemCopy,
						"XML_ConsultaNFCe.xml");
			}

		} catch (Exception exc) {
			// Any failure, including one in the fallback write, surfaces as TelleviaException. It is
			// unchecked, since this method declares no throws clause.
			throw new TelleviaException("Erro ao criar xml de consulta: "
					+ exc.getMessage());
		}
	}

	/**
	 * Gera um XML para processar a consulta de uma única nota fiscal
	 * 
	 * @param numero
	 *            número da nota fiscal a ser consultada
	 * @param serie
	 *            série da nota que está sendo consultada
	 * @param chave
	 *            chave de acesso da NFCe
	 */
	public String gerarXmlConsulta(String numero, String serie, String chave) {
		try {

			// A single note is a range of one: numero is both start and end, and both date bounds
			// are left empty.
			preencherXmlConsultaNFCe(numero, numero, serie, chave, "", "");

			try {
				// An empty chave passes false to vinculaXML_ReImprimir. Any other value passes
				// true.
				if (chave.equals(""))
					gs_consul.vinculaXML_ReImprimir(false);
				else
					gs_consul.vinculaXML_ReImprimir(true);

				return Utils.gravarArquivoXml(
						gs_consul.Consulta,
						"XML_ConsultaNFCe.xml");

			} catch (Exception e) {

				Element elemCopy = gs_consul.Consulta.clone();

				elemCopy.detach();

				return Utils.gravarArquivoXml(elemCopy,
						"XML_ConsultaNFCe.xml");

			}

		} catch (Exception exc) {
			throw new TelleviaException("Erro ao criar xml de consulta: "
					+ exc.getMessage());
		}
	}

	/**
	 * 
	 * @param nIni
	 *            número da nota fiscal de inicio da faixa a ser consultada
	 * @param nFim
	 *            número da nota fiscal de fim da faixa a ser consultada
	 * @param serie
	 *            série das notas que estão sendo consultadas
	 * @param chave
	 *            chave de acesso da NFCe
	 * @param dataIn
	 *            data de inicio do intervalo que será consultado
	 * @param dataFim
	 *            data fim do intervalo que será consultado
	 */
	public void preencherXmlConsultaNFCe(String nIni, String nFim,
			String serie, String chave, String dataIn, String dataFim) {

		// Called before o_c and o_em are read below.
		lerXmlAuxiliar();

		gs_consul.ModeloDocumento.setText("Nfce");

		gs_consul.Versao.setText("3.10");

		gs_consul.tpAmb.setText(o_c.getTipoAmbiente());

		gs_consul.CnpjEmissor.setText(o_em.getCNPJ());

		gs_consul.NumeroInicial.setText(nIni);

		gs_consul.NumeroFinal.setText(nFim);

		gs_consul.Serie.setText(serie);

		gs_consul.ChaveAcesso.setText(chave);

		gs_consul.DataEmissaoInicial.setText(dataIn);

		gs_consul.DataEmissaoFinal.setText(dataFim);

	}
}
