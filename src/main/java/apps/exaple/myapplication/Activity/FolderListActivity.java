/*
 * Home screen that scans every storage root for media files and shows one grid cell per distinct
 * parent-folder name. onCreate runs the steps in a fixed order. It checks permissions and builds
 * the navigation drawer, then setFile fills MediaList and setFolderList derives the static
 * removedDuplicates list. Only then is the FolderAdapter built over both lists. Tapping a folder
 * opens VideoListActivity, and the drawer leads to FavouriteActivity. The search menu filters the
 * folder adapter, and the floating button resumes the last video recorded in the "LastVideo"
 * preferences.
 */
package apps.exaple.myapplication.Activity;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.Adapter.DrawerAdapter;
import apps.exaple.myapplication.Adapter.FolderAdapter;
import apps.exaple.myapplication.Method;
import apps.exaple.myapplication.Model.DrawerItem;
import apps.exaple.myapplication.R;
import apps.exaple.myapplication.StorageUtil;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FolderListActivity extends AppCompatActivity {
    private static final int PERMISSION_CODE = 100;
    /**
     * Static, so these folder names outlive the activity and can be read from other classes. Each
     * onCreate replaces both with fresh objects.
     */
    static Set<String> hashSet;
    public static ArrayList<String> removedDuplicates;

    DrawerLayout drawerLayout;
    NavigationView navigationView;
    RecyclerView recyclerView;

    RecyclerView recyclerDrawer;
    FloatingActionButton fab;
    List<DrawerItem> drawerItemList = new ArrayList<>();
    /**
     * itemTitles and icon are parallel arrays: index j gives the title and icon of drawer row j,
     * so both must keep the same length.
     */
    private String[] itemTitles = {"Home", "Favourites"};
         Integer[] icon = {R.drawable.ic_home, R.drawable.favourite};


    //folder declare
    ArrayList<File> MediaList = new ArrayList<>();
    public ArrayList<String> MediaListTit = new ArrayList<>();
    private String[] allPath;
    private File storage;
    private GridLayoutManager layoutManager;
    FolderAdapter folderAdapter;
    SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    ActionBar actionbar;
    public String theme;
    String lastVideoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_folder_list);
        // setDrawerLayout runs before drawerLayout is assigned below. That works because
        // openDrawer and closeDrawer are only reached from later clicks.
        MultiDex.install(FolderListActivity.this);


        checkPermission();
        setDrawerLayout();
        actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeAsUpIndicator(R.drawable.ic_menu);

        // setFile must finish before setFolderList, and both before the adapter is created,
        // because the adapter receives removedDuplicates as it stands at that moment.
        setFile();
        setFolderList();

        drawerLayout = findViewById(R.id.drawer_view);
        navigationView = findViewById(R.id.nav_view);
        fab = findViewById(R.id.fab);
        // fab has to be assigned first, because setFloatingClick attaches its listener to it
        // straight away.
        setFloatingClick();


        //folder adapter....
        recyclerView = findViewById(R.id.recycler_view_folder);


        int orientation =getResources().getConfiguration().orientation;
        // Portrait shows three folder columns and any other orientation shows five. The layout is
        // picked again whenever the activity is recreated.
        if (orientation== Configuration.ORIENTATION_PORTRAIT){
            layoutManager = new GridLayoutManager(FolderListActivity.this, 3);
        }else {
            layoutManager = new GridLayoutManager(FolderListActivity.this, 5);
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        folderAdapter = new FolderAdapter(FolderListActivity.this, removedDuplicates, MediaList);
        recyclerView.setAdapter(folderAdapter);

        folderAdapter.setIFolclick(new FolderAdapter.IFolClick() {
            @Override
            public void onViewClick(int pos) {
                // pos indexes removedDuplicates, so the folder name and its position are both sent
                // to VideoListActivity as the "Title" and "pos" extras.
                String filename = removedDuplicates.get(pos);
                Intent intent = new Intent(FolderListActivity.this, VideoListActivity.class);
                intent.putExtra("Title", filename);
                intent.putExtra("pos", pos);
                startActivity(intent);
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                openDrawer();
                return true;
            // The search item is consumed here without any other action; filtering is handled by
            // the SearchView listener set in onCreateOptionsMenu.
            case R.id.actionSearch:

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //folder list set data
    public void setFile() {
        // After the loop, storage holds the last root. Each root is passed with the shared
        // MediaList to Method.Reload_Directory_File, and setFolderList then reads whatever that
        // list holds.
        allPath = StorageUtil.getStorageDirectories(FolderListActivity.this);
        //getting video file path from allPath
        for (String s : allPath) {
            storage = new File(s);
            Method.Reload_Directory_File(storage, MediaList);
        }
    }

    public void setFolderList() {
        for (File folder : MediaList) {
            // Every entry is reduced to its parent folder's name, so same-named folders on
            // different paths merge into one cell.
            MediaListTit.add(folder.getParentFile().getName());
        }
        // A LinkedHashSet drops repeated names but keeps the order in which each name first
        // appeared. For example, files in Movies, Camera and Movies again give [Movies, Camera,
        // Movies] and then [Movies, Camera]. MediaListTit is never cleared, so a second call would
        // append to it.
        hashSet = new LinkedHashSet<String>(MediaListTit);
        removedDuplicates = new ArrayList<String>(hashSet);
    }

    //drawer setup
    public void setDrawerLayout() {
        recyclerDrawer =findViewById(R.id.navigation_drawer_list);

        LinearLayoutManager drawerLayoutManager = new LinearLayoutManager(this);
        recyclerDrawer.setLayoutManager(drawerLayoutManager);


        // The loop is bounded by icon.length and also indexes itemTitles, so a shorter titles
        // array would throw an ArrayIndexOutOfBoundsException.
        for (int j = 0; j < icon.length; j++) {
            DrawerItem mItem = new DrawerItem();
            mItem.setImage(icon[j]);
            mItem.setItemName(itemTitles[j]);
            drawerItemList.add(mItem);
        }


        final DrawerAdapter drawerAdapter = new DrawerAdapter(this, drawerItemList);
        recyclerDrawer.setAdapter(drawerAdapter);
        drawerAdapter.notifyDataSetChanged();


        // using adapter set click event
        drawerAdapter.setIclick(new DrawerAdapter.Iclick() {
            @Override
            public void onViewClick(int pos) {
                // Row 0 (Home) only shows a toast and closes the drawer, because this screen is
                // already home. Row 1 opens the favourites, and any other position does nothing.
                switch (pos) {
                    case 0:
                        Toast.makeText(FolderListActivity.this, "" + 0, Toast.LENGTH_SHORT).show();
                        closeDrawer();
                        break;
                    case 1:
                        Intent intent = new Intent(FolderListActivity.this, FavouriteActivity.class);
                        startActivity(intent);
                        closeDrawer();
                        break;

                }
            }
        });
        // switch theme
        drawerAdapter.setSwitchClick(new DrawerAdapter.switchClick() {
            @Override
            public void setSwitchClick(boolean isChecked) {
                // Opens the private "THEME" preferences and keeps an editor in the fields; nothing
                // is written to them in this listener.
                sharedPref = getSharedPreferences("THEME", MODE_PRIVATE);
                editor = sharedPref.edit();

            }
        });

    }

    //drawer open/close
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawers();
    }

    public void checkPermission() {

        int InternalStorage = ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE );
        int SettingStorage = ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_SETTINGS );
        // The toast appears only when neither permission reports PERMISSION_DENIED. Otherwise both
        // are requested together under PERMISSION_CODE.
        if (InternalStorage != PackageManager.PERMISSION_DENIED && SettingStorage != PackageManager.PERMISSION_DENIED) {
            Toast.makeText(this, "Permission already granted", Toast.LENGTH_SHORT).show();
        } else {
            // WRITE_SETTINGS sits at index 0 and WRITE_EXTERNAL_STORAGE at index 1;
            // onRequestPermissionsResult reads grantResults[1] as the storage result, so this
            // order must not change.
            ActivityCompat.requestPermissions( this, new String[]{Manifest.permission.WRITE_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE );
        }
    }

    //search option
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        try {
            // The whole setup sits in a try, so a failed lookup is only logged and the method
            // still returns true to show the menu.
            getMenuInflater().inflate(R.menu.search, menu);
            SearchManager searchManager = (SearchManager) FolderListActivity.this.getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = (SearchView) menu.findItem(R.id.actionSearch).getActionView();
            EditText searchEditText = searchView.findViewById(R.id.search_src_text);

            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            // Integer.MAX_VALUE removes the width cap, so the expanded search field can fill the
            // action bar.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submit and each text change both push the query into the folder adapter's
                    // filter, so results update while typing.
                    folderAdapter.getFilter().filter(query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    folderAdapter.getFilter().filter(newText);
                    return false;
                }
            });

        }catch ( Exception e){
            Log.e("Search", "onCreateOptionsMenu: "+e.getMessage() );
        }
        return true;
    }
    public void setFloatingClick(){
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FolderListActivity.this, VideoPlayActivity.class);
                try {
                    SharedPreferences prefs = FolderListActivity.this.getSharedPreferences("LastVideo", MODE_PRIVATE);
                     lastVideoUri = prefs.getString("VideoUri", null);
                    boolean isVideoExist = prefs.getBoolean("Exist", false);
                    // A stored video is passed on as the "videoUri" extra, and the "LastVideo"
                    // preferences are then cleared, so one saved video can be resumed only once.
                    // With no saved video, the early return keeps the player from starting.
                    if (isVideoExist){
                        intent.putExtra("videoUri", lastVideoUri);
                        getSharedPreferences("LastVideo",MODE_PRIVATE).edit().clear().apply();
                    }else {
                        Toast.makeText(FolderListActivity.this, "Play the video first", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }catch (Exception e){
                    // If reading the preferences throws, the error is logged and the player still
                    // starts below, without the "videoUri" extra.
                    Log.e("floting", "onClick: "+e.getMessage() );

                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CODE && grantResults.length > 0) {
            if (grantResults.length > 0) {
                // WRITE_SETTINGS is checked through Settings.System.canWrite rather than through
                // grantResults. Only the storage result from the request is read.
                boolean setting = Settings.System.canWrite(this);
                boolean InternalStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (InternalStorage) {
                    if (!setting) {
                        // With storage granted but system-settings writing still off, this opens
                        // the system screen for this package. recreate() then reruns onCreate so
                        // the folder scan repeats.
                        Intent intent = new Intent( Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData( Uri.parse( "package:" + getPackageName() ) );
                        startActivity( intent );
                        recreate();
                    }
                } else {
                    Toast.makeText( this, " Permission Denied", Toast.LENGTH_SHORT ).show();
                }
            } else {
                Toast.makeText( this, " Permission Denied", Toast.LENGTH_SHORT ).show();
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
