/*
 * Plays the video whose path comes in the "videoUri" intent extra in a VideoView with a media
 * controller, and starts it at once. It records that path and an Exist flag in the "LastVideo"
 * preferences. Its favourite button stores the file name and path through DbHandler.
 */
package apps.exaple.myapplication.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import apps.exaple.myapplication.DbHandler;
import apps.exaple.myapplication.R;

import java.io.File;

public class VideoPlayActivity extends AppCompatActivity {
    VideoView videoView;
    String videoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoUri = getIntent().getStringExtra("videoUri");
        setContentView(R.layout.activity_video_play);
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(VideoPlayActivity.this));
        videoView.setVideoPath(videoUri);
        videoView.start();

        //remember the last video for the folder list's floating button
        getSharedPreferences("LastVideo", MODE_PRIVATE).edit()
                .putString("VideoUri", videoUri)
                .putBoolean("Exist", true)
                .apply();

        findViewById(R.id.fav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is the last path segment, stored next to the full path:
                // "/sdcard/Movies/holiday.mp4" is stored as "holiday.mp4".
                new DbHandler(VideoPlayActivity.this).InsertVideo(new File(videoUri).getName(), videoUri);
                Toast.makeText(VideoPlayActivity.this, "Added to favourites", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
