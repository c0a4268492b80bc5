/*
 * Lists video files as rows showing a Glide thumbnail, the file name and a duration read with
 * MediaMetadataRetriever. A row tap opens VideoPlayActivity with the file path, and each row's
 * option icon opens a popup menu to share, remove from favourites, delete or show properties.
 * favFilterList is the list on screen and favVideoList is a copy of the full set. The search
 * filter rebuilds favFilterList from favVideoList, and removals update both lists. favFilterList
 * is the caller's own list, so filtering and removals change it in place.
 */
package apps.exaple.myapplication.Adapter;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.Activity.VideoPlayActivity;
import apps.exaple.myapplication.DbHandler;
import apps.exaple.myapplication.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.ViewHolder> implements Filterable {

    Context context;
    LayoutInflater inflater;
    public ArrayList<File> favFilterList;
    public ArrayList<File> favVideoList;
    public Uri uri;

    public FavouriteAdapter(Context context, ArrayList<File> favFilterList) {
        this.context = context;
        this.favFilterList = favFilterList;
        // A separate copy, so a search that clears and refills favFilterList can still restore
        // every entry from here.
        this.favVideoList = new ArrayList<>(favFilterList);
        inflater = LayoutInflater.from(context);
    }

    private MediaMetadataRetriever retriever;
    private long time;
    private Intent intent;
    View view;

    @NonNull
    @Override
    public FavouriteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.list_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavouriteAdapter.ViewHolder holder, int position) {
        uri = Uri.fromFile(favFilterList.get(position));
        // thumbnail(0.1f) shows a tenth-size image first while the full frame loads, and
        // centerCrop fills the square view.
        Glide.with(context).load(uri).thumbnail(0.1f).centerCrop().into(holder.imageView);
        holder.title.setText(favFilterList.get(position).getName());

        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, uri);
            // The duration metadata is a millisecond string. A missing value makes parseLong
            // throw, which the catch below logs.
            time = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
        } catch (Exception e) {
            Log.e("MediaMetadataRetriever", "onBindViewHolder: " + e.getMessage());
        }
        // For example, 3725000 ms is shown as 01:02:05.
        holder.time.setText(convertMillieToHMmSs(time));

        holder.option.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(context, holder.option);
                popupMenu.getMenuInflater().inflate(R.menu.fav_option, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The file name is the key passed to DbHandler.DeleteVideo and is also the
                        // name shown in the properties dialog.
                        String videoName = favFilterList.get(position).getName();
                        Dialog dialog;
                        switch (menuItem.getItemId()) {
                            case R.id.share:
                                // Shares a MediaStore content uri from getVideoContentUri rather
                                // than a file uri. The chooser lets the user pick the receiving
                                // app.
                                Intent intent = new Intent()
                                        .setAction(Intent.ACTION_SEND)
                                        .setType("video/*")
                                        .setFlags(0)
                                        .putExtra(Intent.EXTRA_STREAM,
                                                getVideoContentUri(context, favFilterList.get(position)));
                                context.startActivity(Intent.createChooser(intent, "Share Video"));
                                break;
                            // Deletes only the database entry by name. The file stays on disk, and
                            // the row leaves both lists.
                            case R.id.remove_favourite:
                                DbHandler db = new DbHandler(context);
                                db.DeleteVideo(videoName);
                                // Removes the File object from favVideoList before the index
                                // removal, because after favFilterList.remove(position) that
                                // position holds another file.
                                favVideoList.remove(favFilterList.get(position));
                                favFilterList.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, getItemCount());
                                notifyDataSetChanged();
                                break;
                            // Deletes the file from storage as well as its database entry, then
                            // drops it from both lists as remove_favourite does.
                            case R.id.delete:
                                for (int i = 0; i < favFilterList.size(); i++) {
                                    DbHandler db1 = new DbHandler(context);
                                    favFilterList.get(position).delete();
                                    db1.DeleteVideo(favFilterList.get(position).getName());
                                }
                                favVideoList.remove(favFilterList.get(position));
                                favFilterList.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, getItemCount());
                                notifyDataSetChanged();
                                break;
                            case R.id.property:
                                dialog = new Dialog(context);
                                dialog.setContentView(R.layout.item_property);
                                TextView p_name = dialog.findViewById(R.id.p_name);
                                p_name.setText(videoName);
                                // Strips the name from the absolute path to leave the folder, for
                                // example /sdcard/Movies/a.mp4 becomes /sdcard/Movies/.
                                String loaction = favFilterList.get(position).getAbsolutePath().replace(videoName, "");
                                TextView p_location = dialog.findViewById(R.id.p_location);
                                p_location.setText(loaction);
                                long byt = favFilterList.get(position).length();
                                // Integer division rounds down, so 1,572,864 bytes gives 1536 KB
                                // and 1 MB, and files under 1 MB show 0 MB.
                                long kb = byt / 1024;
                                long mb = kb / 1024;
                                TextView p_size = dialog.findViewById(R.id.p_size);
                                // The byte count uses the default locale's grouping, for example
                                // "1 MB (1,572,864 bytes)".
                                String size = mb + " MB" + " (" + NumberFormat.getNumberInstance(Locale.getDefault()).format(byt) + " bytes)";
                                p_size.setText(size);

                                dialog.setTitle("Properties");
                                dialog.show();
                                dialog.getWindow().setGravity(Gravity.CENTER);
                                break;
                        }
                        // Returning true marks every menu click as handled, including ids that
                        // match no case.
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoPlayActivity.class);
                // File.toString gives its path, which is sent under the "videoUri" extra.
                intent.putExtra("videoUri", favFilterList.get(position).toString());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts only the currently filtered rows, not favVideoList.
        return favFilterList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, option;
        public TextView title, time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.pIcon);
            title = itemView.findViewById(R.id.pName);
            time = itemView.findViewById(R.id.timming);
            option = itemView.findViewById(R.id.option);
        }
    }

    @Override
    public Filter getFilter() {
        return fav_videoFilter;
    }

    private Filter fav_videoFilter = new Filter() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            ArrayList<File> filterdList = new ArrayList<>();
            // A null or empty query restores the whole of favVideoList.
            if (charSequence == null || charSequence.length() == 0) {
                filterdList.addAll(favVideoList);
            } else {
                // Lowercases and trims the query and checks for a substring in the lowercased file
                // name, so "cat" matches "My_CAT.mp4".
                String filterdPatteren = charSequence.toString().toLowerCase().trim();
                for (File item : favVideoList) {
                    if (item.getName().toLowerCase().contains(filterdPatteren)) {
                        filterdList.add(item);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filterdList;
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Clears and refills the list in place instead of replacing the reference, so the
            // caller's list passed to the constructor changes too.
            favFilterList.clear();
            favFilterList.addAll((ArrayList) filterResults.values);
            notifyDataSetChanged();
        }
    };

    /**
     * Splits milliseconds into fields: 3725000 gives seconds 3725 % 60 = 5, minutes 62 % 60 = 2
     * and hour 1, so "01:02:05". 65000 gives "01:05" because the hour field is left out when it is
     * zero. Hours wrap at 24.
     */
    public static String convertMillieToHMmSs(long millie) {
        long seconds = (millie / 1000) % 60;
        long minutes = (millie / 60000) % 60;
        long hour = (millie / (1000 * 60 * 60)) % 24;
        String time;
        if (hour > 0) {
            time = String.format("%02d:%02d:%02d", hour, minutes, seconds);
        } else {
            time = String.format("%02d:%02d", minutes, seconds);
        }
        return time;
    }

    // Looks up the MediaStore uri of the file, registering the file when it is not indexed yet.
    public static final Uri getVideoContentUri(Context context, File videoFile) {
        String filePath = videoFile.getAbsolutePath();
        // Searches the MediaStore video table for a row whose DATA column equals the absolute
        // path, fetching only its _ID.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath}, null);
        Uri uri;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/video/media");
            uri = Uri.withAppendedPath(baseUri, "" + id);
        } else if (videoFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            uri = context.getContentResolver().insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            // The file is neither indexed nor on disk, so null is returned and the share intent
            // carries a null stream.
            uri = null;
        }
        // The cursor is closed after whichever branch picked the uri.
        if (cursor != null) {
            cursor.close();
        }
        return uri;
    }
}
