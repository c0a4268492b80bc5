/*
 * Shows the user's saved favourite videos in a two-column grid under a banner ad, and lets a
 * search box filter them. onCreate reads the rows from DbHandler, turns each row's "path" value
 * into a File in FavVideoList, and binds that list to a FavouriteAdapter. The options menu's
 * SearchView then sends every text change to that adapter's filter. The query listener relies on
 * onCreate having already run, and its styling depends on the theme field.
 */
package apps.exaple.myapplication.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.Adapter.FavouriteAdapter;
import apps.exaple.myapplication.DbHandler;
import apps.exaple.myapplication.R;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FavouriteActivity extends AppCompatActivity {
    RecyclerView favRecycler;
    public ArrayList<File> FavVideoList = new ArrayList<>();
    RecyclerView.LayoutManager layoutManager;
    private FavouriteAdapter favouriteAdapter;
    private String theme;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        BannerView bannerView = findViewById(R.id.banner_fav);
        bannerView.loadAd(new BannerAdRequest());
          //load favourite video paths
            ArrayList<HashMap<String, String>> FavPath;
            DbHandler mDatabase = new DbHandler(this);
            // Each row is a map keyed by column name, and only the "path" entry is read below.
            FavPath = mDatabase.GetVideos();
        for (int i = 0; i < FavPath.size(); i++) {
            try {
                // If a row has no "path" value, new File(null) throws a NullPointerException,
                // which the catch below swallows. That row is skipped and later rows still load.
                String path = FavPath.get(i).get("path");
                File file = new File(path);
                FavVideoList.add(file);
                  //set adapter
                favRecycler =  findViewById(R.id.recycler_fav);
                layoutManager = new GridLayoutManager(FavouriteActivity.this,2);
                favRecycler.setLayoutManager(layoutManager);
                favouriteAdapter = new FavouriteAdapter(FavouriteActivity.this,FavVideoList);
                favRecycler.setAdapter(favouriteAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //set searching option

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem item = menu.findItem(R.id.actionSearch);
        SearchView searchView = (SearchView) item.getActionView();
        EditText editText =  searchView.findViewById(R.id.search_src_text);
        // The styling sits in a try so that an exception while comparing the theme or colouring
        // the search views is only logged, and the query listener below is still installed.
        try {
            // "dark_theme" gets the light search icon and white text on metaTextColor_light
            // backgrounds. Any other value gets the dark icon and title_color text with the
            // default backgrounds.
            if (theme .equals("dark_theme")){
                item.setIcon(R.drawable.ic_search_);
                editText.setTextColor(getResources().getColor(R.color.white));
                editText.setHintTextColor(getResources().getColor(R.color.white));
                searchView.findViewById(R.id.search_bar).setBackgroundResource(R.color.metaTextColor_light);
                searchView.findViewById(R.id.search_plate).setBackgroundResource(R.color.metaTextColor_light);

            }else {
                item.setIcon(R.drawable.ic_search_dark);
                editText.setTextColor(getResources().getColor(R.color.title_color));
                editText.setHintTextColor(getResources().getColor(R.color.title_color));
            }


        }catch ( Exception e){
            Log.e("search fav_list", "onCreateOptionsMenu: "+e.getMessage() );
        }

        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves the submit to the SearchView's default handling;
                // filtering is driven by text changes instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // adapter is only created when there are favourites
                if (favouriteAdapter != null) {
                    favouriteAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        // Returning true makes the inflated search menu appear in the action bar.
        return true;

    }
}
