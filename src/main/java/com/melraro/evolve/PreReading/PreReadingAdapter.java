/*
 * Binds PreReadModel items to rows that show an image and a title, and filters them by title. The
 * constructor keeps the caller's list as items and copies it into arraylist. filter clears items
 * and refills it from that copy. A row click reports the row's index in the copy rather than on
 * screen, so the caller can look up its own rows in their original order.
 */
package com.melraro.evolve.PreReading;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melraro.evolve.R;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PreReadingAdapter extends RecyclerView.Adapter<PreReadingAdapter.CCViewHolder> {
    List<PreReadModel> items = Collections.emptyList();
    /**
     * Static, so every instance shares one listener, and the adapter constructed most recently
     * handles clicks for all of them.
     */
    private static RecyclerViewClickListener itemListener;
    private ArrayList<PreReadModel> arraylist;
    LayoutInflater inflater,viewInflater;
    protected Context context;
    public PreReadingAdapter(Context context, List<PreReadModel> items,RecyclerViewClickListener itemListener) {
        Log.i("crt data", "  crt data: 2 " + items);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
        PreReadingAdapter.itemListener = itemListener;
        viewInflater = LayoutInflater.from(this.context);
        this.arraylist = new ArrayList<PreReadModel>();
        // The snapshot taken here is the source filter rebuilds from, so later changes made to
        // items never reach it.
        this.arraylist.addAll(this.items);
    }

    @Override
    public PreReadingAdapter.CCViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.prereading, parent, false);
        final CCViewHolder holder = new CCViewHolder(view);
        // Example: if the filter leaves only the third model, tapping layout position 0 reports
        // index 2.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row shown, by its place in the unfiltered list, which the screen indexes.
                itemListener.onRecycleViewClick(v, arraylist.indexOf(items.get(holder.getLayoutPosition())));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CCViewHolder holder, int position) {
        Log.i("horizontalList size", "" + items.size());
        if (items.size() > 0) {
            holder.imageView.setImageResource(items.get(position).getImage());
            holder.textView.setText(items.get(position).getPre_read_title());
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so an id follows its position and changes whenever the
        // filter rebuilds the rows.
        return i;
    }


    public class CCViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        public CCViewHolder(View view) {
            super(view);
            imageView=view.findViewById(R.id.imageView);
            textView=view.findViewById(R.id.textView);
        }
    }
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        // Example: with titles "Safety Guide" and "Intro", the text "gui" leaves only "Safety
        // Guide". The match is a case-insensitive substring test against each title in arraylist.
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (PreReadModel wp : arraylist) {
                if (wp.getPre_read_title().toLowerCase(Locale.getDefault()).contains(charText)) {
                    items.add(wp);
                }
            }
        }
        // Redraws every row, because the list is rebuilt in place rather than updated item by
        // item.
        notifyDataSetChanged();
    }
}
