/*
 * Shows languages as rows and marks as checked the row whose index equals the int saved under
 * "Key" in StartActivity.shareprefkey. Tapping a row's check image saves that row's index under
 * "Key" and its language code under "lng", redraws the list and closes the hosting activity. The
 * choice is stored as a list position, so a saved index only points at the same language while the
 * list keeps the same order.
 */
package app.club.mynameringtone.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.club.mynameringtone.Activity.StartActivity;
import app.club.mynameringtone.R;

import java.util.ArrayList;

public class LanguageRecycleAdapter extends RecyclerView.Adapter<MainViewHolder> {

    /**
     * The adapter's own list, filled once in the constructor, so adding to or removing from the
     * caller's list later does not change what is shown.
     */
    ArrayList<LanguageData> lngList = new ArrayList<LanguageData>();
    private Context context;
    private LayoutInflater inflater;

    public LanguageRecycleAdapter(Context c, ArrayList<LanguageData> lst) {
        this.context = c;
        inflater =  LayoutInflater.from(context);
        lngList.addAll(lst);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.row_lng, parent, false);
        return new MainViewHolder(view,viewType);
    }

    @Override
    public int getItemCount() {

       return lngList.size();
    }

    @Override
    public void onBindViewHolder(MainViewHolder mainViewHolder, final int position) {

        if (position % 2 == 0) {

            mainViewHolder.ll_background.setBackgroundResource(R.color.white);

        }else {

            mainViewHolder.ll_background.setBackgroundResource(R.color.white);

        }

        Log.e("","Key Change"+ StartActivity.shareprefkey.getInt("Key",0));

        // If nothing has been saved yet, getInt falls back to 0 and the first row shows as
        // checked; with Key 2 saved, the third row gets the filled box and all others the empty
        // one.
        if(position==StartActivity.shareprefkey.getInt("Key",0)){

            mainViewHolder.img_set.setBackgroundResource(R.drawable.checkbox_fill);

        }else {

            mainViewHolder.img_set.setBackgroundResource(R.drawable.checkbox_unfill);
        }

        mainViewHolder.txt_language.setText(lngList.get(position).getLanguageName());

        mainViewHolder.img_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("","lag code"+lngList.get(position).getLanguageCode());

                // The listener captures the position this row was bound with, which is the index
                // written under "Key".
                SharedPreferences.Editor editor = StartActivity.shareprefkey.edit();
                editor.putInt("Key", position);
                editor.putString("lng",lngList.get(position).getLanguageCode());
                // commit writes synchronously, so both values are stored before the activity
                // closes; the context passed to the constructor must be an Activity or the cast
                // below throws ClassCastException.
                editor.commit();
                notifyDataSetChanged();

                ((Activity) context).finish();
            }
        });

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


}
