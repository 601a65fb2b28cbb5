package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Replacement for the ksoap2 class of this name (ksoap2 is not served): a SOAP 1.1 envelope, with only
 * the members this project calls. The envelope is written and read with jdom2.
 */
public abstract class SoapEnvelope {
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** The request envelope as XML text, for the transport. */
	public abstract String escreverRequisicao();

	/** Reads the reply envelope the transport received; a SOAP Fault becomes an IOException. */
	public abstract void lerResposta(InputStream resposta) throws IOException;
}
