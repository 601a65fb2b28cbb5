package br.com.tellevia.framework.mobile.gne;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

import org.jdom2.Element;

class OperacoesXMLInutilizacao extends OperacoesComXMLAuxiliar {

	ElementosXMlInutilizacao gs_inut;

	public OperacoesXMLInutilizacao() {
		// Shared instance, so every OperacoesXMLInutilizacao fills the same elements, and
		// preencherXml replaces the values of any earlier call.
		gs_inut = (ElementosXMlInutilizacao) Objetos
				.getInstance(41);
	}

	public String gerarXmlInutilizacao(String psznNFInic, String psznNFFim,
			String pszNSerie, String pszJustificativa) {
		try {

			preencherXml(psznNFInic, psznNFFim, pszNSerie, pszJustificativa);

			try {

				gs_inut.vinculaXml();

				return Utils.gravarArquivoXml(
						gs_inut.inutilizacao,
						"XML_Inutilizacao.xml");

			} catch (Exception e) {

				// On a binding failure, a detached clone of inutilizacao is written instead. This
				// leaves the shared element attached where it was.
				Element elemCopy = gs_inut.inutilizacao.clone();

				elemCopy.detach();

				return Utils.gravarArquivoXml(elemCopy,
						"XML_Inutilizacao.xml");

			}

		} catch (Exception exc) {
			throw new TelleviaException(
					"Erro ao criar xml de cancelamento: " + exc.getMessage());
		}
	}

	/**
	 * 
	 * @param psznNFInic
	 *            número da nota fiscal de inicio da faixa a ser inutilizada
	 * @param psznNFFim
	 *            número da nota fiscal de fim da faixa a ser inutilizada
	 * @param pszNSerie
	 *            série das notas que estão sendo inutilizadas
	 * @param pszJustificativa
	 *            justificativa da inutilização
	 */
	public void preencherXml(String psznNFInic, String psznNFFim,
			String pszNSerie, String pszJustificativa) {

		// Runs before o_em and o_c are read below.
		lerXmlAuxiliar();

		gs_inut.modeloDocumento.setText("NFCe");

		gs_inut.versao.setText("3.10");

		gs_inut.cnpjEmissor.setText(o_em.getCNPJ());

		gs_inut.ambiente.setText(o_c.getTipoAmbiente());

		gs_inut.numeroInicial.setText(psznNFInic);

		gs_inut.numeroFinal.setText(psznNFFim);

		gs_inut.serie.setText(pszNSerie);

		gs_inut.justificativa.setText(pszJustificativa);

	}

}
