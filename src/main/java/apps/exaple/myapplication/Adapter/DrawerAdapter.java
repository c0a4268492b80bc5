/*
 * Shows the drawer entries as rows inflated from draweritem_layout, each with the entry's text and
 * image resource. A tap on a row is passed on as its position to the Iclick listener set through
 * setIclick, or shows a toast when no listener is set.
 */
package apps.exaple.myapplication.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.Model.DrawerItem;
import apps.exaple.myapplication.R;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {
    List<DrawerItem> drawerItemList;
    Context context;
    Iclick iclick;
    /**
     * Needs to be called before the user taps a row, or the click handler falls back to the toast
     * instead of reporting the position.
     */
    public void setIclick(Iclick iclick){
        this.iclick = iclick;
    }
    LayoutInflater inflater;
    SharedPreferences preferences;
    switchClick switchClick;

    public DrawerAdapter(Context context, List<DrawerItem> drawerItemList) {
        this.context = context;
        this.drawerItemList = drawerItemList;
        // The inflater is built once from the constructor's context and reused for every row
        // created in onCreateViewHolder.
        inflater = LayoutInflater.from(context);
    }

    public interface Iclick {
        void onViewClick(int position);
    }

    public interface switchClick {
        void setSwitchClick(boolean isChecked);
    }

    public void setSwitchClick(switchClick switchClick) {
        this.switchClick = switchClick;
    }

    @NonNull
    @Override
    public DrawerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve against it, and attachToRoot is
        // false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.draweritem_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DrawerAdapter.ViewHolder holder, int position) {
        preferences = context.getSharedPreferences("THEME", Context.MODE_PRIVATE);
        holder.itemName.setText(drawerItemList.get(position).getItemName());
        holder.icon.setImageResource(drawerItemList.get(position).getImage());

        // The listener is replaced on every bind and captures the position it was bound at, so the
        // listener receives that position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iclick != null) {
                    iclick.onViewClick(position);
                }else{
                    Toast.makeText(context, "Somthing wrong with your device", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes the caller makes to it only show after a
        // notify call.
        return drawerItemList.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemName;
        ImageView icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
        }
    }
}
