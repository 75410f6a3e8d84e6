/*
 * Once the video is prepared, it is started and at once paused, so playback waits at the start.
 * The activity's media controller is then bound to the video view and shown, so the user starts
 * playback from it.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.zennovo.kmiii.activity.ResPreviewActivity;

public class ResPreviewPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ResPreviewActivity activity;

    public ResPreviewPreparedListener(ResPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoView.requestFocus();
        activity.videoView.start();
        activity.videoView.pause();
        activity.mediaController.setMediaPlayer(activity.videoView);
        activity.videoView.setMediaController(activity.mediaController);
        activity.mediaController.show();
        activity.mediaController.setVisibility(View.VISIBLE);
    }
}
