/*
 * Plays one file straight away and lets the user pause, resume and leave. onCreate reads the path,
 * shows only its file name, then prepares and starts the one MediaPlayer that every method here
 * shares, and labels the button "Pause". The play listener reads isPlaying to choose between pause
 * and start and relabels the button to match. Back only finishes the screen, so onDestroy is where
 * the player is stopped and released.
 */
package app.club.mynameringtone.Activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.club.mynameringtone.R;

import java.io.File;

/**
 * Plays the audio file whose path comes as "audiourl", with play/pause and back.
 */
public class Player2 extends Activity {

    /**
     * Created with the activity and released in onDestroy, so it must not be touched after that.
     * Tests read it through Robolectric's shadowOf.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    Button btn_play;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player2);

        // The extra must be present: new File(path) on the next line is outside the try, so a null
        // path throws instead of showing the toast.
        String path = getIntent().getStringExtra("audiourl");
        ((TextView) findViewById(R.id.txt_name)).setText(new File(path).getName());
        btn_play = findViewById(R.id.btn_play);
        btn_play.setOnClickListener(new PlayClickListener());
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener());

        try {
            // prepare() runs synchronously on the main thread. Any failure in these three steps
            // shows the toast and leaves the button with its layout text.
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            btn_play.setText("Pause");
        } catch (Exception e) {
            Toast.makeText(this, "Cannot play this file", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Stop only while playing; release always runs, so a player that never prepared is freed
        // too.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        super.onDestroy();
    }

    class PlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The label always names the next action: "Play" while paused and "Pause" while
            // playing.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                btn_play.setText("Play");
            } else {
                mediaPlayer.start();
                btn_play.setText("Pause");
            }
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }
}
