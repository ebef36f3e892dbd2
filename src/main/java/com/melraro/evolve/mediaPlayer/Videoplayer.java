/*
 * Reads a file path from the launching intent, attaches a MediaController to the VideoView and
 * starts playback in onCreate; onPause pauses and onDestroy stops playback on the same view.
 */
package com.melraro.evolve.mediaPlayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.melraro.evolve.R;

/**
 * Plays the video whose local path is in the extra "video_url", with the standard controls.
 */
public class Videoplayer extends AppCompatActivity {

    /**
     * Stays null when onCreate finishes early for a missing path, which is why onPause and
     * onDestroy check it first.
     */
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        String path = getIntent().getStringExtra("video_url");
        if (path == null) {
            finish();
            return;
        }
        videoView = (VideoView) findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // trim() drops leading and trailing whitespace, so a padded extra still names the file.
        videoView.setVideoPath(path.trim());
        videoView.start();
    }

    @Override
    protected void onPause() {
        if (videoView != null) videoView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) videoView.stopPlayback();
        super.onDestroy();
    }
}
