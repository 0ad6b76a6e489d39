/*
 * Handles a MediaPlayer error with the same steps as completion. It releases the player, nulls the
 * player state if it still holds this player, deletes the file and sets the status to
 * CallPhase.Idle.
 */
package app.ui2;

import android.media.MediaPlayer;

import androidx.compose.runtime.MutableState;

import java.io.File;

import components.CoroutineUtils;

public final class PlaybackErrorListener implements android.media.MediaPlayer.OnErrorListener {
    public final MediaPlayer player;
    public final File file;
    public final MutableState playerState;
    public final MutableState statusState;

    public PlaybackErrorListener(MediaPlayer player, File file, MutableState playerState, MutableState statusState) {
        this.player = player;
        this.file = file;
        this.playerState = playerState;
        this.statusState = statusState;
    }
    /**
     * The what and extra codes are ignored. Returning true tells MediaPlayer the error was
     * handled, so its completion listener is not called afterwards.
     */
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            this.player.release();
        } catch (Throwable th) {
            // A failure in release() is logged through handleError so the cleanup steps below
            // still run.
            CoroutineUtils.handleError(th);
        }
        if (this.playerState.getValue() == this.player) {
            this.playerState.setValue(null);
        }
        this.file.delete();
        this.statusState.setValue(CallPhase.Idle);
        return true;
    }
}
