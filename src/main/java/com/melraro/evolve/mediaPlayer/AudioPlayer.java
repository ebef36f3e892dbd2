/*
 * Sets up one MediaPlayer per screen. The trimmed path goes to setDataSource and preparation runs
 * asynchronously. The button toggles pause and start while the listeners keep its label in step. A
 * failure in setDataSource closes the screen; an error later disables the button.
 */
package com.melraro.evolve.mediaPlayer;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melraro.evolve.R;

import java.io.IOException;

/**
 * Plays the extra "audio_url" (a local path, or a server URL from ContentsListActivity, which puts
 * a leading space before it) with a play/pause button. Playback stops when the screen is closed.
 */
public class AudioPlayer extends AppCompatActivity {

    MediaPlayer player;
    Button playButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);
        String url = getIntent().getStringExtra("audio_url");
        // Without the extra there is nothing to play, so the screen closes at once.
        if (url == null) {
            finish();
            return;
        }
        url = url.trim();
        ((TextView) findViewById(R.id.audio_title)).setText(url.substring(url.lastIndexOf('/') + 1));
        playButton = (Button) findViewById(R.id.audio_play);

        player = new MediaPlayer();
        try {
            player.setDataSource(url);
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "Unable to play the file", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The player becomes usable only here, so the button is enabled and playback
                // starts without a tap.
                playButton.setEnabled(true);
                mp.start();
                playButton.setText("Pause");
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setText("Play");
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(AudioPlayer.this, "Unable to play the file", Toast.LENGTH_SHORT).show();
                playButton.setEnabled(false);
                // Returning true marks the error as handled, so the completion listener is not
                // called afterwards.
                return true;
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaying()) {
                    player.pause();
                    playButton.setText("Play");
                } else {
                    player.start();
                    playButton.setText("Pause");
                }
            }
        });
        // Returns at once; a network stream is prepared off the UI thread, and onPrepared follows.
        player.prepareAsync();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // player is still null when onCreate closed for a missing extra; otherwise release
            // frees the decoder whether or not it ever played.
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
