package app.liveness.fragment;

import android.app.Fragment;
import android.os.Bundle;

import app.liveness.callback.LifecycleListener;

/**
 * 生命周期监听
 */

public class LivenessFragment extends Fragment {
    /**
     * Null in a fragment that the system recreated (setCallback is not called on it), so each
     * method below forwards only when it is set.
     */
    private LifecycleListener callback;

    public void setCallback(LifecycleListener callback) {
        this.callback = callback;
    }

    /**
     * Each lifecycle method runs super first, then forwards to the callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback != null) callback.create(this.getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.callback != null) this.callback.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.callback != null) this.callback.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.callback != null) this.callback.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.callback != null) this.callback.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.callback != null) this.callback.stop();
    }
}
