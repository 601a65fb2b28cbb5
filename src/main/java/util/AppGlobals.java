/*
 * Process-wide mutable state held in public static fields: two identifiers, a first-time flag that
 * starts true, three plan key strings, the web service base address and a single shared printer
 * handle.
 */
package util;

import com.datecs.api.printer.Printer;

public abstract class AppGlobals {

    public static Long CODEMPLOGADO;
    public static Long CODEVENTOVINC;
    public static Boolean PRIMEIRAVEZMESA = true;

    public static final String GP_ANUAL = "panual";
    public static final String GP_MENSAL = "pmensal";
    public static final String GP_VITALICIO = "pvitalicio";

    /**
     * Read once when the class loads: a value set in the system property is used if present,
     * otherwise the built-in default applies.
     */
    public static String baseWebService = System.getProperty("baseWebService", "https://pdv-server.example/ws/rest/");

    public static Printer mPrinter;
}
