package app.liveness.fragment;

import android.app.Fragment;
import android.os.Bundle;

import app.liveness.callback.LifecycleListener;

/**
 * 生命周期监听
 */

public class LivenessFragment extends Fragment {
    /**
     * No method below checks this for null. setCallback must run before the fragment is created,
     * or onCreate throws.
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
        callback.create(this.getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.callback.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.callback.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.callback.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.callback.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.callback.stop();
    }
}
