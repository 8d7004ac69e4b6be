/*
 * Declares no members, and the private constructor blocks creating instances.
 */
package app.gson;

public final class GsonConstants {

    private GsonConstants() {
    }
}
