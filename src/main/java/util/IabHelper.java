package util;

/**
 * Ajudante de compras no aplicativo. Só é declarado como tipo de campo (RelatoriosOpcAct); nada no
 * aplicativo compra ou verifica licença.
 */
public class IabHelper {
}
