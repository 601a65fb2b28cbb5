/*
 * Declares an empty public class with no members.
 */
package br.com.tellevia.framework.mobile.gne;

public class Tipos {
}
