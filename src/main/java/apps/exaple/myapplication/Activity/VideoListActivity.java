/*
 * Lists the video files found under every storage root whose immediate parent folder has the name
 * passed in the "Title" intent extra. onCreate walks each root with Method.Reload_Directory_File
 * into one list, keeps the matching files in VideoList, and hands that list to a FavouriteAdapter
 * on a vertical RecyclerView.
 */
package apps.exaple.myapplication.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.Adapter.FavouriteAdapter;
import apps.exaple.myapplication.Method;
import apps.exaple.myapplication.R;
import apps.exaple.myapplication.StorageUtil;

import java.io.File;
import java.util.ArrayList;

public class VideoListActivity extends AppCompatActivity {
    RecyclerView videoRecycler;
    public ArrayList<File> VideoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // The same extra becomes the screen title; if it is absent, folderName is null,
        // equals(null) is false for every file, and the list stays empty.
        String folderName = getIntent().getStringExtra("Title");
        setTitle(folderName);

        //videos of the storages whose folder has that name, as FolderAdapter counts them
        ArrayList<File> MediaList = new ArrayList<>();
        for (String s : StorageUtil.getStorageDirectories(VideoListActivity.this)) {
            Method.Reload_Directory_File(new File(s), MediaList);
        }
        for (File video : MediaList) {
            // Only the folder name is compared, so two folders both named "Camera" on different
            // volumes both contribute their videos here.
            if (video.getParentFile().getName().equals(folderName)) {
                VideoList.add(video);
            }
        }

        videoRecycler = findViewById(R.id.recycler_video);
        videoRecycler.setLayoutManager(new LinearLayoutManager(VideoListActivity.this));
        videoRecycler.setAdapter(new FavouriteAdapter(VideoListActivity.this, VideoList));
    }
}
