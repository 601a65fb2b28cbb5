/*
 * Formatting strings made of brace tags for tagged-text printing. Every entry that sets alignment
 * starts with {reset}, so earlier styling does not carry into it.
 */
package util;

public abstract class MImpBT
{
    public static String CENTRALIZA = "{reset}{center}";
    public static String ALINHAESQUERDA = "{reset}{left}";
    public static String ALINHADIREITA = "{reset}{right}";
    public static String AUMENTAALTURA = "";
    public static String AUMENTALARGURA = "";
    public static String AUMENTAALTLARG = "";
    public static String ENTER = "";
    /**
     * Each separator is a centred rule that ends in {br}, and the 48MM versions are shorter than
     * the 80MM ones.
     */
    public static String SEPARADOR_80MM =                 "{reset}{center}==============================================={br}";
    public static String SEPARADOR2_80MM =                "{reset}{center}-----------------------------------------------{br}";
    public static String SEPARADOR_48MM =            "{reset}{center}================================{br}";
    public static String SEPARADOR2_48MM =           "{reset}{center}--------------------------------{br}";

}
