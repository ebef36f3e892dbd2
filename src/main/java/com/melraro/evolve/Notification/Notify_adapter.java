/*
 * Shows notification rows in a RecyclerView and turns a tap on a row's message area into a read
 * update. The constructor receives the row list and a click listener, and opens a Notify_sql
 * helper. onBindViewHolder renders each Notify_data entry as HTML text with its delivery time and
 * read or unread styling. The row click passes the position to the listener, updates the message
 * through Notify_sql by its mobile id, and then starts NotifyActivity.
 */
package com.melraro.evolve.Notification;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melraro.evolve.R;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;

import java.util.Collections;
import java.util.List;

public class Notify_adapter extends RecyclerView.Adapter<Notify_adapter.CCViewHolder> {

    /**
     * Starts as an empty list so getItemCount works before assignment; the constructor replaces it
     * with the caller's list by reference.
     */
    List<Notify_data> notifications = Collections.emptyList();
    protected Context context;
    LayoutInflater inflater;
    /**
     * Static, so every Notify_adapter instance calls whichever listener was passed to the most
     * recently constructed adapter.
     */
    private static RecyclerViewClickListener itemListener;
    Notify_sql notifySql;
    /**
     * Mobile id of the last tapped row; it is set in the message click handler and only logged by
     * the whole-item click.
     */
    int mobileId;
    /**
     * These fields and userId hold the values of the row bound last, not of any particular row,
     * because onBindViewHolder overwrites them on each bind.
     */
    String text, deliveryTime, readStatus, unread;
    int userId;

    public Notify_adapter(Context context, List<Notify_data> notifications,
                          RecyclerViewClickListener itemListener) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.notifications = notifications;
        this.itemListener = itemListener;
        notifySql = new Notify_sql(this.context);
    }

    @Override
    public CCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.detailnotify_list, parent, false);
        final CCViewHolder holder=new CCViewHolder(view);
        // The whole-item listener only logs mobileId; the read update is wired to the inner
        // message layout in onBindViewHolder.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("mobile_id","mobile_id "+mobileId);
            }
        });
        return (CCViewHolder)holder;
    }

    @Override
    public void onBindViewHolder(final CCViewHolder holder, final int position) {
        userId = notifications.get(position).getUser_id();
        text = notifications.get(position).getText();
        deliveryTime = notifications.get(position).getDelivery_time();
        readStatus = notifications.get(position).getRead_status();
        unread = notifications.get(position).getUnread();

        Log.i("user_id","user_id12"+userId);
        Log.i("Title","Title12"+text);
        Log.i("Delivery_time","Delivery_time12"+deliveryTime);
        Log.i("Read_status","Read_status "+readStatus);
        Log.i("UnRead","UnRead "+unread);
        // Android N and later take the flag overload of fromHtml, with compact mode; older
        // versions only have the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.textView.setText(Html.fromHtml(notifications.get(position).getText(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.textView.setText(Html.fromHtml(notifications.get(position).getText()));
        }
        holder.deliveryTextView.setText(notifications.get(position).getDelivery_time());
        // A read status of "0" gets the vodomain text colour, the msg icon and a visible
        // readImage; any other value gets the read styling with readImage hidden. A null status
        // would throw here.
        if(readStatus.equals("0")) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.vodomain_textcolor));
            holder.unreadImage.setImageResource(R.drawable.msg);
            holder.readImage.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.vodo_textcolor));
            holder.unreadImage.setImageResource(R.drawable.msg_read);
            holder.readImage.setVisibility(View.INVISIBLE);
        }
        // The handler reads the layout position when tapped rather than using the bound position,
        // so it follows rows that moved after binding.
        holder. messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemListener.onRecycleViewClick(view, holder.getLayoutPosition());
                // The mobile id comes from the tapped row's current position and is passed to
                // Notify_sql.UpdateMessage before the icon switches to msg_read.
                mobileId = notifications.get(holder.getLayoutPosition()).getMobile_id();
                Log.i("mobile_id","mobile_id "+mobileId);
                notifySql.UpdateMessage(mobileId);
                Toast.makeText(context,"Message Read", Toast.LENGTH_SHORT).show();
                holder.unreadImage.setImageResource(R.drawable.msg_read);
                // NotifyActivity is started from the context given to the constructor, after the
                // database update and toast.
                Intent intent = new Intent(context,NotifyActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public class CCViewHolder extends RecyclerView.ViewHolder{
        LinearLayout messageLayout;
        TextView textView, deliveryTextView;
        ImageView unreadImage,readImage;
        public CCViewHolder(View view) {
            super(view);
            // Each view is looked up once per holder so binding reuses the references; the ids
            // must exist in detailnotify_list or the fields stay null.
            messageLayout = (LinearLayout)view.findViewById(R.id.msg_ll);
            textView = (TextView)view.findViewById(R.id.textView);
            deliveryTextView = (TextView)view.findViewById(R.id.textView2);
            unreadImage = (ImageView)view.findViewById(R.id.msg_u);
            readImage = (ImageView)view.findViewById(R.id.msg_c);
        }
    }
}
