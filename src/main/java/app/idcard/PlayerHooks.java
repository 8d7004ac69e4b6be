/*
 * Static hook points for binding, unbinding, starting, pausing, stopping and releasing a player,
 * each taking the player and its callback.
 */
package app.idcard;

import com.hjq.demo.widget.PlayerView;

public final class PlayerHooks {

    /**
     * Every body here is empty, so each call returns at once and changes no state.
     */
    public static void bindPlayer(PlayerView.PlayerCallback callback, PlayerView player) {
        // no-op
    }

    public static void unbindPlayer(PlayerView.PlayerCallback callback, PlayerView player) {
        // no-op
    }

    public static void onPlayerStart(PlayerView.PlayerCallback callback, PlayerView player) {
        // no-op
    }

    public static void onPlayerPause(PlayerView.PlayerCallback callback, PlayerView player) {
        // no-op
    }

    public static void onPlayerStop(PlayerView.PlayerCallback callback, PlayerView player) {
        // no-op
    }

    public static void onPlayerRelease(PlayerView.PlayerCallback callback, PlayerView player) {
        // no-op
    }
}
