package app.idcard;

import android.media.MediaPlayer;

import app.module.common.ui.dialog.DialogHelper;
import app.module.common.ui.dialog.DialogListeners;

import com.hjq.base.BaseDialog;
import com.hjq.demo.widget.PlayerView;

/**
 * Dialog listener whose action calls the player's completion handler with the stored mediaPlayer;
 * attachment is delegated to DialogHelper.
 */
public final class PlayerDialogListener implements DialogListeners.DialogListener {

    public final MediaPlayer mediaPlayer;
    public final PlayerView player;

    public PlayerDialogListener(PlayerView player, MediaPlayer mediaPlayer) {
        super();
        this.player = player;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final void onDialogAction(BaseDialog dialog) {
        this.player.onCompletion(this.mediaPlayer);
    }

    @Override
    public void onDialogAttached(BaseDialog dialog) {
        DialogHelper.onDialogAttached(this, dialog);
    }
}
