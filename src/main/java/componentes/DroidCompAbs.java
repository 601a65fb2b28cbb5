/*
 * Declares an empty class with no fields or methods.
 */
package componentes;

public class DroidCompAbs {
}
