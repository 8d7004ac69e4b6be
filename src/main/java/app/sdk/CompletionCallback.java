/*
 * Two-outcome callback that SdkFacade.report hands to LogReporter.sendLog.
 */
package app.sdk;

public interface CompletionCallback {
    void onComplete();
    void failed();
}
