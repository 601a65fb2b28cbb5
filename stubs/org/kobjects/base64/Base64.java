package org.kobjects.base64;

/** Replacement for the kobjects Base64 class (not served): only the members this project calls, done by the JDK. */
public class Base64 {
	public static String encode(byte[] dados) {
		return java.util.Base64.getEncoder().encodeToString(dados);
	}

	/** Line breaks and other characters outside the alphabet are skipped. */
	public static byte[] decode(String texto) {
		return java.util.Base64.getMimeDecoder().decode(texto);
	}
}
