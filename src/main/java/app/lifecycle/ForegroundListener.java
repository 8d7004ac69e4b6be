/*
 * Receives ActivityTracker's app-level foreground and background transition notifications.
 */
package app.lifecycle;

public interface ForegroundListener {

    void onForeground();

    void onBackground();

}
