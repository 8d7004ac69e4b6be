package app.idcard;

import android.media.MediaPlayer;

import com.hjq.base.BaseDialog;
import com.hjq.demo.ui.dialog.MessageDialog;
import com.hjq.demo.widget.PlayerView;

/**
 * Dialog listener whose confirm calls the player's completion handler with the stored mediaPlayer;
 * cancel does nothing.
 */
public final class PlayerDialogListener implements MessageDialog.OnListener {

    public final MediaPlayer mediaPlayer;
    public final PlayerView player;

    public PlayerDialogListener(PlayerView player, MediaPlayer mediaPlayer) {
        super();
        this.player = player;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        this.player.onCompletion(this.mediaPlayer);
    }

    @Override
    public void onCancel(BaseDialog dialog) {
    }
}
