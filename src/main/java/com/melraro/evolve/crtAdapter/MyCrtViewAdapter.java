/*
 * Shows scheduled courses as list rows: each row gets a title, reformatted start and overdue
 * dates, a score, a status badge and a download icon tinted "#808080" or "#009637" by whether
 * local database tables hold rows for that course. Each row reads crtList and scheduledCourses at
 * the same position, so both lists must keep the same length and order. filter rebuilds both lists
 * from the snapshots taken in the constructor and redraws. Taps go to the injected listener.
 * MyTask runs a HEAD check on meetingUrl in the background and then opens either that URL or a web
 * search for it.
 */
package com.melraro.evolve.crtAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class MyCrtViewAdapter extends RecyclerView.Adapter<MyCrtViewAdapter.CCViewHolder> {
    /**
     * Each adapter's own listener, so a tap reaches the list (tab) it was made for.
     */
    private RecyclerViewClickListener itemListener;
    /**
     * Snapshot of the CRT items taken in the constructor; filter always searches this list, so an
     * empty query restores every row.
     */
    private ArrayList<CRT> arraylist;
    /** The courses of arraylist, at the same positions. */
    private ArrayList<ScheduledCourses> allCourses;

    /**
     * Opened once per adapter and queried on every bind to count quiz rows for the bound course.
     */
    Quiz_Sqlfile quizDb;
    /**
     * Counts rows in the pre-reading, session, property, subject, content and participant tables;
     * a count of zero decides the "#808080" tint.
     */
    DBHandler dbHandler;
    /**
     * Holds the caller's list itself rather than a copy, so filter's clear and add calls also
     * change the caller's list.
     */
    List<CRT> crtList = Collections.emptyList();
    /**
     * Overwritten on each bind, so it holds the meeting URL of the most recently bound row;
     * MyTask's launchResult opens this field.
     */
    String meetingUrl = "";
    LayoutInflater inflater, secondInflater;
    /**
     * Whole days from the bound row's start date to now, kept in a field across binds; if the
     * start date fails to parse, the previous bind's value is used.
     */
    long dayDiff = 0;

    protected Context context;
    String startDate = "";

    /**
     * Like crtList, this is the caller's list, and filter rewrites it to match the filtered
     * crtList.
     */
    List<ScheduledCourses> scheduledCourses = Collections.emptyList();
    int counter = 0;

    String label = "";

    public MyCrtViewAdapter(Context context, List<CRT> data, ArrayList<ScheduledCourses> scheduledCourses, RecyclerViewClickListener itemListener) {
        Log.i("crt data", "  crt data: 2 " + data);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        crtList = data;
        this.itemListener = itemListener;
        this.scheduledCourses = scheduledCourses;
        secondInflater = LayoutInflater.from(context);

        // Copies are taken before any filtering, so arraylist.get(i) and allCourses.get(i)
        // describe the same course.
        this.arraylist = new ArrayList<CRT>();
        this.arraylist.addAll(crtList);
        this.allCourses = new ArrayList<ScheduledCourses>(scheduledCourses);
        quizDb = new Quiz_Sqlfile(context);
        dbHandler = new DBHandler(context);

    }


    @Override
    public CCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View view = inflater.inflate(R.layout.edel_crt, parent, false);
        final CCViewHolder holder = new CCViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the holder is created, so a
                // recycled or filtered row reports where it sits now.
                itemListener.onRecycleViewClick(v, holder.getLayoutPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final CCViewHolder holder, int position) {
        Log.i("horizontalList size", "" + crtList.size());
        if (crtList.size() > 0) {


            // Every field of the row comes from scheduledCourses at the same index as crtList; a
            // shorter scheduledCourses throws IndexOutOfBoundsException here.
            int dmode_id = scheduledCourses.get(position).getDmode_id();
            String user_id = String.valueOf(scheduledCourses.get(position).getUser_id());
            String dmode_Id = String.valueOf(scheduledCourses.get(position).getDmode_id());
            String scheduled_course_id = String.valueOf(scheduledCourses.get(position).getSchedule_course_id());
            String course_Id = String.valueOf(scheduledCourses.get(position).getCourse_id());
            meetingUrl = String.valueOf(scheduledCourses.get(position).getMeeting_url());
            // A non-numeric attempt string throws NumberFormatException; 0 later selects the "Not
            // Started", "New" and "Scheduled" badges.
            int sched_status = Integer.parseInt(scheduledCourses.get(position).getAttempt());
            Log.d("attempt_course", sched_status + "");

            holder.title.setText(scheduledCourses.get(position).getSchedule_course_title());
            // Built by concatenating numeric ids, e.g. user 7, dmode 3 and schedule course 12 give
            // "user_id=7 and dmode_id=3 and schedule_course_id=12".
            String where = "user_id=" + user_id + " and dmode_id=" + dmode_Id + " and schedule_course_id=" + scheduled_course_id;
            Log.i("", " MyCrtViewAdapter Count: " + quizDb.Quiz_Count(where));
            // This tint lasts only if none of the checks below match; any branch that matches sets
            // the tint again.
            if (quizDb.Quiz_Count(where) != 0) {

                holder.downloadImage.setColorFilter(Color.parseColor("#808080"), android.graphics.PorterDuff.Mode.SRC_ATOP);

            }

            // Pre-reading takes precedence: when it is enabled, next_screen_id is not looked at.
            if (scheduledCourses.get(position).getPre_reading_enable() == 1) {

                // The id comes from crtList while the flags come from scheduledCourses, which is
                // correct only while the two lists stay aligned.
                String preReadingWhere = "schedule_course_id=" + crtList.get(position).getSchedule_course_id();
                Log.i("", " Pre Reading where: " + preReadingWhere);
                Log.i("", " Pre Reading Count: " + dbHandler.Prereading_Count(preReadingWhere));

                if (dbHandler.Prereading_Count(preReadingWhere) == 0) {

                    holder.downloadImage.setColorFilter(Color.parseColor("#808080"), android.graphics.PorterDuff.Mode.SRC_ATOP);

                } else {

                    holder.downloadImage.setColorFilter(Color.parseColor("#009637"), android.graphics.PorterDuff.Mode.SRC_ATOP);
                }

            } else if (scheduledCourses.get(position).getNext_screen_id() == 2) {

                String sessionWhere = "schedule_course_id=" + crtList.get(position).getSchedule_course_id();
                Log.i("", " Session where: " + sessionWhere);
                Log.i("", " Session Count: " + dbHandler.Session_Count(sessionWhere));

                if (dbHandler.Session_Count(sessionWhere) == 0) {

                    holder.downloadImage.setColorFilter(Color.parseColor("#808080"), android.graphics.PorterDuff.Mode.SRC_ATOP);


                } else {

                    holder.downloadImage.setColorFilter(Color.parseColor("#009637"), android.graphics.PorterDuff.Mode.SRC_ATOP);
                }

            } else if (scheduledCourses.get(position).getNext_screen_id() == 3) {

                String propertyWhere = "schedule_course_id=" + crtList.get(position).getSchedule_course_id();
                Log.i("", " Session where: " + propertyWhere);
                Log.i("", " Session Count: " + dbHandler.Property_Count(propertyWhere));

                if (dbHandler.Property_Count(propertyWhere) == 0) {

                    holder.downloadImage.setColorFilter(Color.parseColor("#808080"), android.graphics.PorterDuff.Mode.SRC_ATOP);

                } else {

                    holder.downloadImage.setColorFilter(Color.parseColor("#009637"), android.graphics.PorterDuff.Mode.SRC_ATOP);

                }
            } else if (scheduledCourses.get(position).getNext_screen_id() == 4) {

                String propertyWhere = "schedule_course_id=" + crtList.get(position).getSchedule_course_id();
                Log.i("", " Session where: " + propertyWhere);
                Log.i("", " Session Count: " + dbHandler.Subject_Count(propertyWhere));

                if (dbHandler.Subject_Count(propertyWhere) == 0) {

                    holder.downloadImage.setColorFilter(Color.parseColor("#808080"), android.graphics.PorterDuff.Mode.SRC_ATOP);

                } else {

                    holder.downloadImage.setColorFilter(Color.parseColor("#009637"), android.graphics.PorterDuff.Mode.SRC_ATOP);

                }
            } else if (scheduledCourses.get(position).getNext_screen_id() == 5) {

                String contentWhere = "schedule_course_id=" + crtList.get(position).getSchedule_course_id();
                Log.i("", " Content where: " + contentWhere);
                Log.i("", " Content Count: " + dbHandler.Content_Count(contentWhere));

                // For delivery mode 3 the session table decides the tint, even though the where
                // clause is named for content.
                if (dmode_id == 3) {

                    if (dbHandler.Session_Count(contentWhere) == 0) {

                        holder.downloadImage.setColorFilter(Color.parseColor("#808080"), android.graphics.PorterDuff.Mode.SRC_ATOP);

                    } else {

                        holder.downloadImage.setColorFilter(Color.parseColor("#009637"), android.graphics.PorterDuff.Mode.SRC_ATOP);
                    }

                } else {

                    if (dbHandler.Content_Count(contentWhere) == 0) {

                        holder.downloadImage.setColorFilter(Color.parseColor("#808080"), android.graphics.PorterDuff.Mode.SRC_ATOP);

                    } else {

                        holder.downloadImage.setColorFilter(Color.parseColor("#009637"), android.graphics.PorterDuff.Mode.SRC_ATOP);
                    }

                }

            } else if (scheduledCourses.get(position).getNext_screen_id() == 6) {

                String participantWhere = "schedule_course_id=" + crtList.get(position).getSchedule_course_id();
                Log.i("", " Content where: " + participantWhere);
                Log.i("", " Content Count: " + dbHandler.Participant_Count(participantWhere));

                if (dbHandler.Participant_Count(participantWhere) == 0) {

                    holder.downloadImage.setColorFilter(Color.parseColor("#808080"), android.graphics.PorterDuff.Mode.SRC_ATOP);

                } else {

                    holder.downloadImage.setColorFilter(Color.parseColor("#009637"), android.graphics.PorterDuff.Mode.SRC_ATOP);
                }

            }


            String start_date, end_date;
            start_date = scheduledCourses.get(position).getSchedule_start_date();
            // An empty overdue date leaves the end column blank; a date that fails to parse also
            // comes back as "" from DateFormatchange.
            if (scheduledCourses.get(position).getOverdue_date().equals(""))
                end_date = "";
            else
                end_date = DateFormatchange(scheduledCourses.get(position).getOverdue_date());

            start_date = DateFormatchange(start_date);
            holder.startDateView.setText(start_date);
            holder.endDateView.setText(end_date);


            String score = "Score :-" + scheduledCourses.get(position).getPercent();
            holder.scoreView.setText(score);

            // The text colour and typeface are reset on every bind because recycled holders may
            // still carry the white text set for "Not Started".
            holder.statusView.setTextColor(Color.BLACK);
            holder.statusView.setTypeface(null, Typeface.BOLD);

            String whereStatus = "dmode_id=" + dmode_Id + " and schedule_course_id=" + scheduled_course_id + " and course_id=" + course_Id;

            // The first pass maps the raw status to a badge; "Inprocess", an unmatched status and
            // delivery mode 5 all show "In Progress".
            if (scheduledCourses.get(position).getStatus().equals("Inprocess")) {

                holder.statusView.setText("In Progress");
                holder.statusView.setBackgroundResource(R.drawable.rounded_corner_inp);


            } else if (scheduledCourses.get(position).getStatus().equals("UpComing")) {


                holder.statusView.setText("UpComing");
                holder.statusView.setBackgroundResource(R.drawable.rounded_corner_up);

            } else if (scheduledCourses.get(position).getDmode_id() == 5) {

                holder.statusView.setText("In Progress");
                holder.statusView.setBackgroundResource(R.drawable.rounded_corner_inp);

            } else {

                holder.statusView.setText("In Progress");
                holder.statusView.setBackgroundResource(R.drawable.rounded_corner_inp);

            }

            // The second pass overrides the first for "Completed", "Attended" and "In Progress",
            // so these statuses win over the fallback above.
            if (scheduledCourses.get(position).getStatus().equals("Completed")) {

                holder.statusView.setText("Completed");
                holder.statusView.setBackgroundResource(R.drawable.rounded_corner_com);

            } else if (scheduledCourses.get(position).getStatus().equals("Attended")) {

                holder.statusView.setText("Attended");
                holder.statusView.setBackgroundResource(R.drawable.rounded_corner_inp);

            } else if (scheduledCourses.get(position).getStatus().equals("In Progress")) {

                holder.statusView.setText("In Progress");
                holder.statusView.setBackgroundResource(R.drawable.rounded_corner_inp);

            }


            startDate = scheduledCourses.get(position).getSchedule_start_date();
            // The current time is formatted and parsed back through the same pattern, which drops
            // milliseconds so both dates are compared at second precision.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date systemDate = new Date();

            String formatDate = sdf.format(systemDate);

            try {
                Date date_start = sdf.parse(startDate);
                Date currentDatee = sdf.parse(formatDate);

                // A start date in the future gives a negative difference, so the row counts as
                // within three days.
                long diff = currentDatee.getTime() - date_start.getTime();

                // The conversion truncates toward zero: a start 90 hours ago gives 3 days, which
                // still counts as "New" below.
                dayDiff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                System.out.println("Days: " + TimeUnit.DAYS.convert(dayDiff, TimeUnit.MILLISECONDS));

            } catch (ParseException e) {

            }

            Log.d("xxxx", startDate + dayDiff);


            // The third pass uses the CRT status, not the scheduled course's; with attempt 0, more
            // than 3 days since start shows "Not Started" and 3 or fewer shows "New".
            if (crtList.get(position).getStatus().equals("UpComing")) {

                holder.statusView.setText("UpComing");
                holder.statusView.setBackgroundResource(R.drawable.rounded_corner_up);

            } else if (Integer.parseInt(String.valueOf(dayDiff)) > 3 && sched_status == 0) {

                Log.d("dates_ila", "" + dayDiff);

                holder.statusView.setText("Not Started");
                holder.statusView.setTextColor(context.getResources().getColor(R.color.white));
                holder.statusView.setBackgroundResource(R.drawable.rounded_corner_block);
                Log.d("jj", scheduledCourses.get(position).getSchedule_start_date() + "");

            } else if (Integer.parseInt(String.valueOf(dayDiff)) <= 3 && sched_status == 0) {

                Log.d("dates_ila", "" + dayDiff);
                holder.statusView.setText("New");
                holder.statusView.setBackgroundResource(R.drawable.rounded_corner_new);
                Log.d("jj", scheduledCourses.get(position).getSchedule_start_date() + "");
            }


            // Applied last, so for delivery mode 2 with attempt 0 "Scheduled" replaces any badge
            // set above.
            if (scheduledCourses.get(position).getDmode_id() == 2 && sched_status == 0) {

                holder.statusView.setText("Scheduled");
                holder.statusView.setBackgroundResource(R.drawable.rounded_corner_inp);

            }

        }


    }

    @Override
    public int getItemCount() {
        // The row count comes from crtList alone; scheduledCourses must have at least as many
        // entries or binding fails.
        return crtList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id names a slot in the current list, not a
        // particular course.
        return position;
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" text to day and short month name in the default locale with a
     * trailing space; any parse failure gives "".
     */
    private String DateFormatchange(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM ");
        String da = "";
        try {
            Date d = sdf.parse(date);
            da = sdf2.format(d);
        } catch (ParseException e) {
        }
        return da;


    }

    /**
     * Matching is a lowercase substring test in the default locale; each item is checked against
     * title, start date, end date and status in that order.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // The list is emptied first and then refilled from arraylist, so repeated calls never pile
        // up rows.
        crtList.clear();
        if (charText.length() == 0) {
            crtList.addAll(arraylist);
        } else {
            for (CRT wp : arraylist) {
                // The else-if chain adds an item at most once, however many fields match.
                if (wp.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    crtList.add(wp);
                } else if (wp.getStart_date().toLowerCase(Locale.getDefault()).contains(charText)) {
                    crtList.add(wp);
                } else if (wp.getEnd_date().toLowerCase(Locale.getDefault()).contains(charText)) {
                    crtList.add(wp);
                } else if (wp.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                    crtList.add(wp);
                }
            }
        }
        // scheduledCourses follows crtList, so each row shows and opens the course it lists.
        scheduledCourses.clear();
        for (CRT wp : crtList) {
            // indexOf relies on CRT.equals, so if two items are equal both rows get the course of
            // the first one.
            scheduledCourses.add(allCourses.get(arraylist.indexOf(wp)));
        }
        // A full refresh is needed because rows may have been removed or reordered anywhere in the
        // list.
        notifyDataSetChanged();
    }


    /**
     * Looks up the row's child views once per inflated layout, so each bind only sets their
     * contents.
     */
    public class CCViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView startDateView;
        TextView endDateView;
        TextView statusView;
        TextView scoreView;
        ImageView downloadImage;

        public CCViewHolder(View itemView) {

            super(itemView);
            title = itemView.findViewById(R.id.title_tv);
            startDateView = itemView.findViewById(R.id.sedit_tv);
            endDateView = itemView.findViewById(R.id.eedit_tv);
            statusView = itemView.findViewById(R.id.status_tv);
            scoreView = itemView.findViewById(R.id.score_tv);
            downloadImage = itemView.findViewById(R.id.img_download);


        }

    }


    // Checks the meeting URL with a HEAD request; opens it on 200, otherwise opens a web search for it.
    private class MyTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // The params must be Strings; only the first one is checked.
            return checkUrl((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // This runs on the main thread, which is why launchResult can start an activity.
            launchResult((Boolean) result);
        }

        protected Boolean checkUrl(String... urls) {
            Boolean result = false;
            try {
                // The flag is static and affects every HttpURLConnection in the process; any
                // redirect then counts as failure and leads to the search.
                HttpURLConnection.setFollowRedirects(false);
                HttpURLConnection connection =
                        (HttpURLConnection) new URL(urls[0]).openConnection();
                connection.setRequestMethod("HEAD");
                System.out.println(connection.getResponseCode());
                // Only 200 counts as success; any other code, or any exception below, returns
                // false.
                result = (connection.getResponseCode() == HttpURLConnection.HTTP_OK);
                return result;
            } catch (Exception e) {

                return false;

            }

        }

        protected void launchResult(Boolean result) {
            if (result) {
                // The field is opened rather than the checked argument, so the result applies only
                // if meetingUrl was not changed by a later bind.
                Intent call = new Intent(Intent.ACTION_VIEW, Uri.parse(meetingUrl));
                context.startActivity(call);
                Log.i("", " status ans where: " + meetingUrl);
            } else {
                Intent call = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.co.in/search?q=" + meetingUrl));
                context.startActivity(call);
                Log.i("", " status ans where: " + meetingUrl);

            }

        }
    }


}
