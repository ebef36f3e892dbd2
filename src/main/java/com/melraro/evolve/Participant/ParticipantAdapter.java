/*
 * Lists course participants with a name and a status label, and narrows the list by a search
 * string. The constructor keeps the caller's list for display and copies it into arraylist. filter
 * clears the display list and refills it from that copy with the entries whose name contains the
 * query, so the caller's list object changes too. Whole-row taps report the current position to
 * the listener. GetXMLTask downloads an image off the main thread and sets it on an ImageView held
 * through a weak reference.
 */
package com.melraro.evolve.Participant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melraro.evolve.R;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;
import com.melraro.evolve.model.CourseParticipants;
import com.melraro.evolve.quiz.Quiz_Sqlfile;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ParticipantAdapter extends RecyclerView.Adapter<ParticipantAdapter.CCViewHolder> {
    /**
     * These are the shown rows, held as the caller's list itself, so filter changes what the
     * caller sees at each position.
     */
    List<CourseParticipants> participants = Collections.emptyList();
    protected Context context;
    LayoutInflater inflater;
    private RecyclerViewClickListener itemListener;
    LayoutInflater listInflater;
    /**
     * Full copy taken at construction; filter always rebuilds from it, so entries added to the
     * caller's list later never appear after a search.
     */
    private ArrayList<CourseParticipants> arraylist;
    Quiz_Sqlfile quizDatabase;


    public ParticipantAdapter(Context context, List<CourseParticipants> participants,RecyclerViewClickListener itemListener) {
        Log.i("crt data","  crt data: 2 "+participants);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.participants = participants;
        this.itemListener=itemListener;
        listInflater = LayoutInflater.from(this.context);
        this.arraylist = new ArrayList<CourseParticipants>();
        this.arraylist.addAll(participants);
        quizDatabase = new Quiz_Sqlfile(this.context);
    }

    @Override
    public CCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.participant, parent, false);
        final CCViewHolder holder = new CCViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it indexes the filtered list as currently
                // displayed.
                itemListener.onRecycleViewClick(view,holder.getLayoutPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CCViewHolder holder, final int position) {
        Log.i("horizontalList size", "" + participants.size());
        if (participants.size() > 0) {
            Log.i("horizontalList size", " Particiapnt Name: " + participants.get(position).getParticipant_name());
            holder.nameTextView.setText(participants.get(position).getParticipant_name());

            // A Rec_flag of "No" shows In Progress with rounded_corner1; every other value,
            // including "Yes", shows Recommend with rounded_corner2. A null flag would throw.
            if (participants.get(position).getRec_flag().equals("No")) {
                holder.statusTextView.setText("In Progress");
                holder.statusTextView.setBackgroundResource(R.drawable.rounded_corner1);
            } else {
                holder.statusTextView.setText("Recommend");
                holder.statusTextView.setBackgroundResource(R.drawable.rounded_corner2);
            }
        }
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }

    public class CCViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView nameTextView;
        TextView statusTextView;
        ImageView displayImage;
        public CCViewHolder(View view) {
            super(view);
            imageView = (ImageView)view.findViewById(R.id.imageView);
            nameTextView = (TextView)view.findViewById(R.id.textView);
            statusTextView= (TextView)view.findViewById(R.id.status);
            displayImage = (ImageView)view.findViewById(R.id.circleView_display_part);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so the same participant gets a different id when filtering moves
        // it.
        return position;
    }

    /**
     * Matching is a case-insensitive substring test in the default locale. The query "an" keeps
     * every participant whose lowercased name contains "an", and an empty query restores all
     * entries in their original order.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        participants.clear();
        if (charText.length() == 0) {
            participants.addAll(arraylist);
        } else {
            for (CourseParticipants wp : arraylist) {
                if (wp.getParticipant_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    participants.add(wp);
                }
            }
        }
        // One full refresh follows the rebuild, because rows can be removed anywhere in the list.
        notifyDataSetChanged();
    }

    private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * The weak reference keeps a pending download from holding the view in memory.
         */
        private final WeakReference<ImageView> displayImageRef;

        public GetXMLTask(ImageView displayImage) {
            this.displayImageRef = new WeakReference<ImageView>(displayImage);
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            Bitmap map = null;
            // Downloads each URL in turn and returns only the last bitmap.
            for (String url : urls) {
                map = downloadImage(url);
            }
            return map;
        }

        // Sets the Bitmap returned by doInBackground
        @Override
        protected void onPostExecute(Bitmap result) {
            showBitmap(result);
        }

        // Shows the bitmap in the image view
        protected void showBitmap(Bitmap bitmap) {
            final ImageView displayImage = displayImageRef.get();
            displayImage.setImageBitmap(bitmap);
        }

        // Download Bitmap from URL
        private Bitmap downloadImage(String url) {
            Bitmap bitmap = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 1 decodes the image at full resolution.
            options.inSampleSize = 1;
            InputStream stream = null;
            try {
                stream = getHttpConnection(url);
                bitmap = BitmapFactory.decodeStream(stream, null, options);
                // The stream is closed after decoding; an IOException from opening or reading
                // leaves the bitmap null.
                stream.close();

            } catch (IOException e1) {
            }
            return bitmap;
        }

        // Makes HttpURLConnection and returns InputStream
        private InputStream getHttpConnection(String urlString)
                throws IOException {
            InputStream stream = null;
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();

            try {
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("GET");
                httpConnection.connect();

                // Only an HTTP 200 response yields a stream; other codes and any connection
                // exception leave it null.
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    stream = httpConnection.getInputStream();
                }
            } catch (Exception ex) {

            }
            return stream;
        }
    }
}
