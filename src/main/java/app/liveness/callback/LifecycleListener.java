/*
 * Callbacks for a host's create (with a Context), start, resume, pause, stop and destroy stages.
 */
package app.liveness.callback;

import android.content.Context;

public interface LifecycleListener {
    void start();

    void create(Context context);

    void resume();

    void stop();

    void destroy();

    void pause();
}
