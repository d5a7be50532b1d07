/*
 * Holds one language row's views, looked up by id once when the holder is created so each bind can
 * reuse them. The ids must exist in the row_lng layout the adapter inflates, or the lookups return
 * null.
 */
package app.club.mynameringtone.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.club.mynameringtone.R;

public class MainViewHolder extends RecyclerView.ViewHolder {

    CheckBox checkb;
    public TextView txt_language;
    public ImageButton img_set;
    public LinearLayout ll_background;

    public MainViewHolder(View itemView, int viewType) {
        super(itemView);

        txt_language = itemView.findViewById(R.id.txt_language);
        img_set = itemView.findViewById(R.id.img_set);
        ll_background = itemView.findViewById(R.id.ll_background);
        checkb = itemView.findViewById(R.id.checkb);

    }
}
