/*
 * Adapts a list of MoreHolder entries into grid cells. Each bind fills the name, has Ion load the
 * logo URL into the image, and sets a tap listener. The listener casts the stored Context to
 * SCItemClickListener and passes it the entry's link. So the context must implement that
 * interface, or the first tap throws ClassCastException.
 */
package app.club.mynameringtone.SplashExit.moreapps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.club.mynameringtone.R;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

/**
 * The more-apps grid: each cell shows an app's icon and name; a tap hands the app's link to the
 * context, which must be a SCItemClickListener.
 */
public class CloseListAdapter extends RecyclerView.Adapter<CloseListAdapter.AppHolder> {

    private Context context;
    private ArrayList<MoreHolder> list;

    /**
     * The list is kept by reference, so later changes to it show only after the adapter is
     * notified. The cast of context happens on tap, not here.
     */
    public CloseListAdapter(Context context, ArrayList<MoreHolder> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell to the parent itself.
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.ad_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        // final lets the listener below capture this entry.
        final MoreHolder app = list.get(position);
        holder.txt_name.setText(app.name);
        // Ion fetches the logo in the background and sets it on the ImageView when it arrives.
        Ion.with(holder.img_logo).load(app.logo);
        // The listener is set again on every bind, so a recycled cell always opens the app it now
        // shows, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SCItemClickListener) context).onSCItemClick(app.link);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class AppHolder extends RecyclerView.ViewHolder {

        ImageView img_logo;
        TextView txt_name;

        AppHolder(View itemView) {
            super(itemView);
            img_logo = itemView.findViewById(R.id.img_logo);
            txt_name = itemView.findViewById(R.id.txt_name);
        }
    }
}
