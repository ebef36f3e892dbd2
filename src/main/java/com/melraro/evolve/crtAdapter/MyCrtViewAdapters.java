/*
 * Binds scheduled-course rows into a RecyclerView by pairing each CRT in crtList with the
 * ScheduledCourses entry at the same index. Each bind sets the title, start date and score, tints
 * a download icon from row counts in the local DBHandler and Quiz_Sqlfile tables, and writes a
 * status badge several times in sequence, so the last write that applies wins. filter narrows both
 * lists together from copies kept at construction and then refreshes the view. Row clicks go to a
 * shared listener, and a nested AsyncTask checks a URL with a HEAD request off the main thread
 * before opening a browser intent.
 */
package com.melraro.evolve.crtAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melraro.evolve.R;
import com.melraro.evolve.crtStaticModel.CRT;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.model.ScheduledCourses;
import com.melraro.evolve.quiz.Quiz_Sqlfile;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * crtList and scheduledCourses must stay the same length and order, because getItemCount counts
 * crtList while onBindViewHolder reads scheduledCourses at the same position.
 */
public class MyCrtViewAdapters extends RecyclerView.Adapter<MyCrtViewAdapters.CCViewHolder> {
    LayoutInflater inflater;
    LayoutInflater secondInflater;
    /**
     * This is the list object passed in by the caller; filter clears and refills it in place
     * instead of replacing it.
     */
    List<CRT> crtList = Collections.emptyList();
    protected Context context;
    /**
     * Copy of the constructor's CRTs, kept as the source that filter searches and restores from
     * after crtList has been cleared.
     */
    private ArrayList<CRT> arraylist;

    /**
     * Shared by every bind rather than local, so a row whose start date fails to parse keeps the
     * value computed for the previously bound row.
     */
    long dayDiff = 0;
    String startDate = "";
    List<ScheduledCourses> scheduledCourses = Collections.emptyList();
    /**
     * Reference to the full schedule list; filter only reassigns scheduledCourses, so this one
     * keeps every entry in the original order.
     */
    private List<ScheduledCourses> allScheduledCourses = Collections.emptyList();
    DBHandler db;
    Quiz_Sqlfile quizDb;
    /**
     * Static, so every instance of this adapter uses the listener from the most recently
     * constructed one.
     */
    private static RecyclerViewClickListener itemListener;

    int counter = 0;
    String label = "";

    public MyCrtViewAdapters(Context context, List<CRT> crtList, ArrayList<ScheduledCourses> scheduledCourses, RecyclerViewClickListener itemListener) {
        Log.i("crt data", "  crt data: " + 2 + " "+crtList);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.crtList = crtList;
        this.itemListener = itemListener;
        // Both fields point to the same list object at first; they only differ after filter
        // assigns a new filtered list.
        this.scheduledCourses = scheduledCourses;
        this.allScheduledCourses = scheduledCourses;
        secondInflater = LayoutInflater.from(this.context);
        arraylist = new ArrayList<>();
        arraylist.addAll(this.crtList);
        quizDb = new Quiz_Sqlfile(context);
        db = new DBHandler(context);
}

    @Override
    public CCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.edel_crt, parent, false);
        final CCViewHolder viewHolder = new CCViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not at bind time, so it matches the
                // row's current place in the layout.
                itemListener.onRecycleViewClick(view, viewHolder.getLayoutPosition());
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CCViewHolder holder, int position) {

        Log.i("horizontalList size", "" + crtList.size());
        // An empty crtList binds nothing, although getItemCount would already report zero rows.
        if (crtList.size() > 0) {
            int dmode_id = crtList.get(position).getDmode_id();
            String userid = String.valueOf(scheduledCourses.get(position).getUser_id());
            String dmodeid = String.valueOf(scheduledCourses.get(position).getDmode_id());
            String schedule_course_id = String.valueOf(scheduledCourses.get(position).getSchedule_course_id());
            String course_id = String.valueOf(scheduledCourses.get(position).getCourse_id());
            String mettingUrl = String.valueOf(scheduledCourses.get(position).getMeeting_url());
            // Integer.parseInt throws NumberFormatException if the attempt value is not a plain
            // integer, which aborts the bind.
            int attemptCourse = Integer.parseInt(scheduledCourses.get(position).getAttempt());
            Log.d("attempt_course",""+attemptCourse);

            holder.p.setText(scheduledCourses.get(position).getSchedule_course_title());

            // The where clause is built by plain concatenation of the numeric ids, so the ids have
            // to format as bare numbers for the query to match.
            String quizwhere = "user_id="+userid + " and dmode_id="+dmodeid + " and schedule_course_id="+schedule_course_id;
            Log.i("", " MyCrtViewAdapter Count: " +quizDb.Quiz_Count(quizwhere));
            // Any quiz row for this user, mode and course greys the icon; a later branch below can
            // still recolour it.
            if( quizDb.Quiz_Count(quizwhere) != 0){
                holder.u.setColorFilter(Color.parseColor("#808080"), PorterDuff.Mode.SRC_ATOP);
            }

            // Counts quiz rows whose attempt_status is not 'ANS'; zero means every matching quiz
            // has been answered.
            if( quizDb.Quiz_Count(quizwhere+" and attempt_status!='ANS'") == 0 ){
                holder.s.setText("Completed");
                holder.s.setBackgroundResource(R.drawable.rounded_corner_com);
            }else{
                holder.s.setText("Completed");
                holder.s.setBackgroundResource(R.drawable.rounded_corner_inp);
            }


            // Only the first matching condition tints the icon, grey when its count is zero and
            // green otherwise; if none matches, the tint from the quiz check above stays.
            if (crtList.get(position).getPre_reading_enable() == 1) {
                String where = "schedule_course_id=" + crtList.get(position).getSchedule_course_id();
                Log.i("", " Pre Reading where: " + where);
                Log.i("", " Pre Reading Count: " + (db.Prereading_Count(where)));
                if (db.Prereading_Count(where)==0) {
                    holder.u.setColorFilter(Color.parseColor("#808080"), PorterDuff.Mode.SRC_ATOP);
                }else{
                    holder.u.setColorFilter(Color.parseColor("#009637"), PorterDuff.Mode.SRC_ATOP);
                }
            } else if (crtList.get(position).getNext_screen_id() == 2) {
                String where = "schedule_course_id=" + crtList.get(position).getSchedule_course_id();
                Log.i("", " Session where: " + where);
                Log.i("", " Session Count: " + (db.Session_Count(where)));
                if (db.Session_Count(where)==0) {
                    holder.u.setColorFilter(Color.parseColor("#808080"), PorterDuff.Mode.SRC_ATOP);
                }else{
                    holder.u.setColorFilter(Color.parseColor("#009637"), PorterDuff.Mode.SRC_ATOP);
                }
            } else if(crtList.get(position).getNext_screen_id()==3) {
                String where = "schedule_course_id=" + crtList.get(position).getSchedule_course_id();
                Log.i("", " Session where: " + where);
                Log.i("", " Session Count: " + (db.Property_Count(where)));
                if (db.Property_Count(where)==0) {
                    holder.u.setColorFilter(Color.parseColor("#808080"), PorterDuff.Mode.SRC_ATOP);
                }else{
                    holder.u.setColorFilter(Color.parseColor("#009637"), PorterDuff.Mode.SRC_ATOP);
                }
            }else if(crtList.get(position).getNext_screen_id()==4) {
                String where = "schedule_course_id=" + crtList.get(position).getSchedule_course_id();
                Log.i("", " Session where: " + where);
                Log.i("", " Session Count: " + (db.Subject_Count(where)));
                if (db.Subject_Count(where)==0) {
                    holder.u.setColorFilter(Color.parseColor("#808080"), PorterDuff.Mode.SRC_ATOP);
                }else{
                    holder.u.setColorFilter(Color.parseColor("#009637"), PorterDuff.Mode.SRC_ATOP);
                }
            }else if(crtList.get(position).getNext_screen_id()==5) {
                String where = "schedule_course_id=" + crtList.get(position).getSchedule_course_id();
                Log.i("", " Content where: " + where);
                Log.i("", " Content Count: " + (db.Content_Count(where)));
                // For next screen 5, dmode 3 takes its count from the session table and every
                // other mode from the content table.
                if (dmode_id == 3) {
                    if (db.Session_Count(where) ==0) {
                        holder.u.setColorFilter(Color.parseColor("#808080"), PorterDuff.Mode.SRC_ATOP);
                    }else{
                        holder.u.setColorFilter(Color.parseColor("#009637"), PorterDuff.Mode.SRC_ATOP);
                    }
                }else{
                    if (db.Content_Count(where)==0) {
                        holder.u.setColorFilter(Color.parseColor("#808080"), PorterDuff.Mode.SRC_ATOP);
                    }else{
                        holder.u.setColorFilter(Color.parseColor("#009637"), PorterDuff.Mode.SRC_ATOP);
                    }
                }

            }else if(crtList.get(position).getNext_screen_id()==6) {
                String where = "schedule_course_id=" + crtList.get(position).getSchedule_course_id();
                Log.i("", " Content where: " + where);
                Log.i("", " Content Count: " + (db.Participant_Count(where)));
                if (db.Participant_Count(where)==0) {
                    holder.u.setColorFilter(Color.parseColor("#808080"), PorterDuff.Mode.SRC_ATOP);
                }else{
                    holder.u.setColorFilter(Color.parseColor("#009637"), PorterDuff.Mode.SRC_ATOP);
                }
            }


            // An unparsable start date gives an empty string, so the date view is cleared rather
            // than left with an old value.
            String date = DateFormatchange(scheduledCourses.get(position).getSchedule_start_date());
            holder.q.setText(date);
            // Cleared on each bind so that a recycled holder does not keep text from an earlier
            // row.
            holder.r.setText("");

            // For example, a percent of 80 is shown as "Score :-80".
            String str_score = "Score :-" + scheduledCourses.get(position).getPercent();
            holder.t.setText(str_score);


            // Reset on every bind because the "Not Started" branch turns the text white and
            // holders are reused.
            holder.s.setTextColor(Color.BLACK);
            holder.s.setTypeface(null, Typeface.BOLD);

            // Unlike quizwhere, this clause has no user_id, so it counts quiz rows of all users
            // for the course.
            String quiz_statusCwhere = "dmode_id=" + dmodeid + " and schedule_course_id=" + schedule_course_id + " and course_id=" + course_id;
            // Mode 5 is always shown as in progress; every other mode reads Completed only when no
            // quiz row lacks an 'ANS' status.
            if (scheduledCourses.get(position).getDmode_id() == 5) {
                holder.s.setText("In Progress");
                holder.s.setBackgroundResource(R.drawable.rounded_corner_inp);
            }else {
                if( quizDb.Quiz_Count(quiz_statusCwhere + " and attempt_status!='ANS'") == 0 ){
                    holder.s.setText("Completed");
                    holder.s.setBackgroundResource(R.drawable.rounded_corner_com);
                }else{
                    holder.s.setText("In Progress");
                    holder.s.setBackgroundResource(R.drawable.rounded_corner_inp);
                }
            }

            // String equals is case-sensitive, so "Inprocess" and "InProcess" reach different
            // branches, and only the second one consults the quiz counts.
            if (scheduledCourses.get(position).getStatus().equals("Inprocess")) {
                holder.s.setText("In Progress");
                holder.s.setBackgroundResource(R.drawable.rounded_corner_inp);
            } else if (scheduledCourses.get(position).getStatus().equals("UpComing")) {
                holder.s.setText("UpComing");
                holder.s.setBackgroundResource(R.drawable.rounded_corner_up);
            }else if (scheduledCourses.get(position).getStatus().equals("InProcess")) {
                if (scheduledCourses.get(position).getDmode_id() == 5) {
                    holder.s.setText("In Progress");
                    holder.s.setBackgroundResource(R.drawable.rounded_corner_inp);
                }else {
                    if( quizDb.Quiz_Count(quiz_statusCwhere + " and attempt_status!='ANS'") == 0 ){
                        holder.s.setText("Completed");
                        holder.s.setBackgroundResource(R.drawable.rounded_corner_com);
                    }else{
                        holder.s.setText("In Progress");
                        holder.s.setBackgroundResource(R.drawable.rounded_corner_inp);
                    }
                }
            } else if (scheduledCourses.get(position).getStatus().equals("Completed")) {
                holder.s.setText("Completed");
                holder.s.setBackgroundResource(R.drawable.rounded_corner_com);
            } else {
                if (scheduledCourses.get(position).getDmode_id() == 5) {
                    holder.s.setText("In Progress");
                    holder.s.setBackgroundResource(R.drawable.rounded_corner_inp);
                } else {
                    if( quizDb.Quiz_Count(quiz_statusCwhere + " and attempt_status!='ANS'") == 0 ){
                        holder.s.setText("Completed");
                        holder.s.setBackgroundResource(R.drawable.rounded_corner_com);
                    }else{
                        holder.s.setText("In Progress");
                        holder.s.setBackgroundResource(R.drawable.rounded_corner_inp);
                    }
                }
            }


            startDate = scheduledCourses.get(position).getSchedule_start_date();
            // Custom date format
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = null;
            Date d2 = null;
            // Formatting the current time and parsing it back drops the milliseconds, so both
            // dates have whole-second precision.
            String currentDateTimeString = format.format(new Date());

            try {
                d1 = format.parse(startDate);
                d2 = format.parse(currentDateTimeString);

                //in milliseconds
                long diff = d2.getTime() - d1.getTime();
                dayDiff = diff;

                System.out.println("Days: " + TimeUnit.DAYS.convert(dayDiff, TimeUnit.MILLISECONDS));
                // TimeUnit conversion truncates toward zero: 3 days 23 hours gives 3, and a start
                // date 2 days in the future gives -2.
                dayDiff = TimeUnit.DAYS.convert(dayDiff, TimeUnit.MILLISECONDS);

            } catch (ParseException e) {
            }
            Log.d("xxxx", startDate + dayDiff);
            // This last block takes precedence over all earlier status writes: UpComing always
            // wins, and unattempted courses get "Not Started" or "New" by age.
            if (scheduledCourses.get(position).getStatus().equals("UpComing")) {
                holder.s.setText("UpComing");
                holder.s.setBackgroundResource(R.drawable.rounded_corner_up);
            }
            else if (Integer.parseInt(String.valueOf(dayDiff)) > 3 && attemptCourse == 0){
                Log.d("dates_ila",""+dayDiff);
                holder.s.setText("Not Started");
                holder.s.setTextColor(context.getResources().getColor(R.color.white));
                holder.s.setBackgroundResource(R.drawable.rounded_corner_block);
                Log.d("jj", "" + scheduledCourses.get(position).getSchedule_start_date());
            }else if( Integer.parseInt(String.valueOf(dayDiff)) <= 3 && attemptCourse == 0) {
                Log.d("dates_ila",""+dayDiff);
                holder.s.setText("New");
                holder.s.setBackgroundResource(R.drawable.rounded_corner_new);
                Log.d("jj", "" + scheduledCourses.get(position).getSchedule_start_date());
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from crtList only, so after filter it equals the number of matching
        // CRTs.
        return crtList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable when filter changes which item sits at a
        // position.
        return position;
    }

    /**
     * Reformats a start timestamp to a two-digit day and abbreviated month followed by a space, in
     * the default locale; when parsing fails it returns an empty string.
     */
    private String DateFormatchange(String dateinput) {
        String returndate = "";
        SimpleDateFormat input = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM ");
        try {
            Date date = input.parse(dateinput);
            returndate = outputFormat.format(date);

        } catch (ParseException e) {

        }
        return returndate;
    }

    public class CCViewHolder extends RecyclerView.ViewHolder {
        TextView p, q, r, s, t;
        Button v;
        ImageView u;


        /**
         * Each field is looked up once here, so binding does not have to search the row view again
         * for every item.
         */
        public CCViewHolder(View view) {
            super(view);
            p = (TextView) view.findViewById(R.id.title_tv);
            q = (TextView) view.findViewById(R.id.sedit_tv);
            r = (TextView) view.findViewById(R.id.eedit_tv);
            s = (TextView) view.findViewById(R.id.status_tv);
            t = (TextView) view.findViewById(R.id.score_tv);
            u = (ImageView) view.findViewById(R.id.img_download);
            v = (Button) view.findViewById(R.id.meet_bt);


        }
    }

    /**
     * The query is lower-cased, and each CRT is also lower-cased field by field, so matching
     * ignores case: for example "up" matches a status of "UpComing".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        crtList.clear();
        if (charText.length() == 0) {
            crtList.addAll(arraylist);
            // An empty query restores every CRT and points scheduledCourses back at the full list.
            scheduledCourses = allScheduledCourses;
        } else {
            ArrayList<ScheduledCourses> filteredCourses = new ArrayList<>();

            for (int i = 0; i < arraylist.size(); i++) {
                CRT crt = arraylist.get(i);
                if (crt.getTitle().toLowerCase(Locale.getDefault()).contains(charText)
                        || crt.getStart_date().toLowerCase(Locale.getDefault()).contains(charText)
                        || crt.getEnd_date().toLowerCase(Locale.getDefault()).contains(charText)
                        || crt.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                    crtList.add(crt);
                    // Uses the same index i in allScheduledCourses, so the filtered schedule list
                    // stays parallel to crtList; this depends on the two master lists having
                    // matching order and length.
                    filteredCourses.add(allScheduledCourses.get(i));
                }

            }
            scheduledCourses = filteredCourses;
        }
        // Rebinds every visible row because positions may have shifted and the lists may have
        // shrunk or grown.
        notifyDataSetChanged();
    }


    /**
     * The network check runs in doInBackground on a worker thread, and the result is delivered to
     * onPostExecute on the main thread, where the intent can be started.
     */
    private class MyTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean status = checkUrl(params);
            return status;
        }

        @Override
        protected void onPostExecute(Boolean status) {
            openUrl(status);
        }

        protected Boolean checkUrl(String... param) {
            try {
                // This is a static setting, so it turns off redirect following for every
                // HttpURLConnection in the process, not only this one.
                HttpURLConnection.setFollowRedirects(false);
                HttpURLConnection con = (HttpURLConnection) new URL(param[0]).openConnection();
                con.setRequestMethod("HEAD");
                System.out.println(con.getResponseCode());
                // Only a 200 response counts as reachable; redirects, other codes and any
                // exception all give false.
                return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
            } catch (Exception e) {

            }
            return false;
        }

        /**
         * Either outcome starts an ACTION_VIEW intent from the adapter's context: a reachable URL
         * opens the first intent, and any other result opens a web search.
         */
        protected void openUrl(Boolean status) {

            if (status) {
                Intent Browserintent = new Intent(Intent.ACTION_VIEW, Uri.parse(""));
                context.startActivity(Browserintent);
                Log.i("", " status ans where: " + "");
            } else {
                Intent Browserintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.co.in/search?q=" + ""));
                context.startActivity(Browserintent);
                Log.i("", " status ans where: " + "");
            }

        }

    }


}
