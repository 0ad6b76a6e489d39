/*
 * Cleans up when a MediaPlayer finishes playback. It releases the player, clears the shared player
 * state only if the state still refers to this player, deletes the file, and sets the status state
 * to CallPhase.Idle.
 */
package app.ui2;

import android.media.MediaPlayer;

import androidx.compose.runtime.MutableState;

import java.io.File;

import components.CoroutineUtils;

public final class PlaybackCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    public final MediaPlayer player;
    public final File file;
    public final MutableState playerState;
    public final MutableState statusState;

    public PlaybackCompletionListener(MediaPlayer player, File file, MutableState playerState, MutableState statusState) {
        this.player = player;
        this.file = file;
        this.playerState = playerState;
        this.statusState = statusState;
    }
    @Override
    public final void onCompletion(MediaPlayer completed) {
        try {
            this.player.release();
        } catch (Throwable th) {
            // A failure in release() goes to CoroutineUtils.handleError instead of propagating, so
            // the state reset and file deletion below still run.
            CoroutineUtils.handleError(th);
        }
        // The identity check leaves the state alone when it holds a different player.
        if (this.playerState.getValue() == this.player) {
            this.playerState.setValue(null);
        }
        // The boolean result of delete() is ignored, so a file that cannot be deleted raises no
        // error.
        this.file.delete();
        this.statusState.setValue(CallPhase.Idle);
    }
}
