/*
 * A single boolean precondition check, chosen and run by CheckerFactory.
 */
package app.check;

public interface Checker {
    boolean check();
}
