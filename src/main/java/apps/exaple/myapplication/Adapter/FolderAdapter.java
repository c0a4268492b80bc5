/*
 * Shows folder names in a grid, each with the number of media files whose parent directory has
 * that name. Taps report the row position to the IFolClick listener, or show a toast when none is
 * set. The search filter matches the names of the media files, not the folder names. It copies the
 * matches into searchListString and shows them in a dialog list, while the grid keeps showing
 * every folder.
 */
package apps.exaple.myapplication.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> implements Filterable {
    Context context;
    LayoutInflater inflater;
    /**
     * count is a scratch counter shared by every bind and reset to zero after each row is counted.
     */
    int count = 0, num;
    public ArrayList<String> FolderList;
    /**
     * Holds the file names found by the most recent search.
     */
    public ArrayList<String> searchListString;
    public ArrayList<File> MediaList;
    IFolClick iFolclick;

    public FolderAdapter(Context context, ArrayList<String> folderList, ArrayList<File> mediaList) {
        searchListString = new ArrayList<>();
        FolderList = new ArrayList<>();
        MediaList = new ArrayList<>();
        this.context = context;
        // The folder and media lists are the caller's own lists, held by reference.
        this.FolderList = folderList;
        inflater = LayoutInflater.from(context);
        this.MediaList = mediaList;
    }

    public void setIFolclick(IFolClick iFolclick) {
        this.iFolclick = iFolclick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.video_folder_grid_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.fName.setText(FolderList.get(position));
        // Scans all of MediaList for each row and matches on the parent directory's name only.
        // Files in /a/Camera and /b/Camera therefore both count toward a folder named "Camera",
        // giving "2 videos".
        for (int i = 0; i < MediaList.size(); i++) {
            if (FolderList.get(position).equals(MediaList.get(i).getParentFile().getName())) {
                ++count;
            }
        }
        holder.fCount.setText(count + " videos");
        // Resets count so the next row starts from zero instead of adding to this row's total.
        count = 0;
        holder.itemView.setTag(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iFolclick != null) {
                    // Passes the position captured at bind time, and the listener maps it back to
                    // FolderList.
                    iFolclick.onViewClick(position);
                } else {
                    Toast.makeText(context, "Somthing wrong with your device", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return FolderList.size();
    }

    public interface IFolClick {
        void onViewClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView fName;
        TextView fCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            fName = itemView.findViewById(R.id.fName);
            fCount = itemView.findViewById(R.id.fCount);

        }
    }

    @Override
    public Filter getFilter() {
        return videoFilter;
    }

    private Filter videoFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            ArrayList<String> filterdList = new ArrayList<>();
            // A null or empty query leaves the result list empty.
            if (charSequence == null || charSequence.length() == 0) {
                Toast.makeText(context, " Empty", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Lowercases and trims the query, then adds the name, not the path, of each
                    // file whose lowercased name contains it. Files with the same name in
                    // different folders therefore appear more than once.
                    String filterdPatteren = charSequence.toString().toLowerCase().trim();
                    for (File item : MediaList) {
                        if (item.getName().toLowerCase().contains(filterdPatteren)) {
                            filterdList.add(item.getName());
                        } else {
                            Toast.makeText(context, "Item Not Match", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Log.e("Search Adapter", "performFiltering: " + e.getMessage());
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filterdList;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            try {
                searchListString.clear();
                // The results replace the previous contents of searchListString.
                searchListString.addAll((List) filterResults.values);
                // The dialog opens only for a non-empty query, so clearing the search empties
                // searchListString without showing anything.
                if (charSequence != null && charSequence.length() > 0) {
                    setSearchDialogListView((List) filterResults.values);
                }
            } catch (Exception e) {
                Log.e("Search Result", "publishResults: " + e.getMessage());
            }
            notifyDataSetChanged();
        }

    };

    /**
     * Builds a new dialog on each call, holding a ListView bound to the given names, which the
     * user can dismiss with back or by tapping outside.
     */
    public void setSearchDialogListView(List<String> filterList) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.search_dialog);
        dialog.setTitle("searchList");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        ListView search_list = dialog.findViewById(R.id.search_list);
        // simple_list_item_1 with its text1 view shows each name as a single line of text.
        ArrayAdapter<String> searchAdapter = new ArrayAdapter<>(dialog.getContext().getApplicationContext(), android.R.layout.simple_list_item_1, android.R.id.text1, filterList);
        search_list.setAdapter(searchAdapter);
        notifyDataSetChanged();
    }

    public void setSearchDialog(ArrayList<File> new_search_list) {

    }

}
