/*
 * Binds up to two scheduled courses into a home-screen list, one row each with a title, a
 * delivery-mode label and a coloured status badge. onCreateViewHolder inflates a row and forwards
 * clicks to the listener. onBindViewHolder fills the row and sets the badge in three stages, each
 * later stage overriding the earlier ones. The row count comes from crtList, but every bind reads
 * both crtList and scheduledCourses at the same index, so both lists need at least that many
 * entries.
 */
package com.melraro.evolve.Design.vodafone_home_menu.demoDynamic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melraro.evolve.R;
import com.melraro.evolve.crtStaticModel.CRT;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;
import com.melraro.evolve.model.ScheduledCourses;
import com.melraro.evolve.quiz.Quiz_Sqlfile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LandingHomeAdapterDEmo extends RecyclerView.Adapter<LandingHomeAdapterDEmo.CCViewHolder> {
    List<CRT> crtList = Collections.emptyList();
    LayoutInflater inflater;
    List<ScheduledCourses> scheduledCourses = Collections.emptyList();
    /**
     * Static, so one listener serves every instance of this adapter, and constructing a new
     * adapter replaces the listener the older ones call.
     */
    private static RecyclerViewClickListener itemListener;
    protected Context context;
    Quiz_Sqlfile quizDb;
    /**
     * Each bind writes this and then reads it; if the start date fails to parse, it keeps the
     * value left by the previous bind.
     */
    long daysDiff = 0;
    String startDate = "";


    public LandingHomeAdapterDEmo(Context context, List<CRT> crtList, ArrayList<ScheduledCourses> scheduledCourses, RecyclerViewClickListener itemListener) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.crtList = crtList;
        LandingHomeAdapterDEmo.itemListener = itemListener;
        this.scheduledCourses = scheduledCourses;
        quizDb = new Quiz_Sqlfile(this.context);
    }

    @Override
    public CCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = inflater.inflate(R.layout.landingpageadopt, parent, false);

        final CCViewHolder holder = new CCViewHolder(view);
        // The position is read when the click happens, so a recycled holder reports the row it
        // shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemListener.onRecycleViewClick(view, holder.getLayoutPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CCViewHolder holder, final int position) {
        holder.titleView.setText(scheduledCourses.get(position).getSchedule_course_title());
        holder.statusView.setText(scheduledCourses.get(position).getStatus());

        String typeViaId = "";
        // Maps the numeric delivery mode to a label: modes 2 to 6 and 9 to 11 have names, and any
        // other value leaves the label empty.
        if (scheduledCourses.get(position).getDmode_id() == 2)
            typeViaId = "CRT";
        else if (scheduledCourses.get(position).getDmode_id() == 3)
            typeViaId = "OJT";
        else if (scheduledCourses.get(position).getDmode_id() == 4)
            typeViaId = "E-Learning";
        else if (scheduledCourses.get(position).getDmode_id() == 5)
            typeViaId = "E-Assesments";
        else if (scheduledCourses.get(position).getDmode_id() == 6)
            typeViaId = "Survey";
        else if (scheduledCourses.get(position).getDmode_id() == 9)
            typeViaId = "Open Course";
        else if (scheduledCourses.get(position).getDmode_id() == 10)
            typeViaId = "Action Learning";
        else if (scheduledCourses.get(position).getDmode_id() == 11)
            typeViaId = "Adaptive Learning";
        holder.modeView.setText(typeViaId);
        String user_id = String.valueOf(scheduledCourses.get(position).getUser_id());
        String dmode_id = String.valueOf(scheduledCourses.get(position).getDmode_id());
        String schedule_course_id = String.valueOf(scheduledCourses.get(position).getSchedule_course_id());
        String course_id = String.valueOf(scheduledCourses.get(position).getCourse_id());
        String meeting_url = String.valueOf(scheduledCourses.get(position).getMeeting_url());
        // The attempt count arrives as text, so a null or non-numeric value makes parseInt throw
        // NumberFormatException and the bind fails.
        final int Atmp = Integer.parseInt(scheduledCourses.get(position).getAttempt());
        Log.d("devuser", "" + Atmp);
        // Colour and weight are reset on every bind because rows are recycled and the Not Started
        // branch turns the text white.
        holder.statusView.setTextColor(Color.BLACK);
        holder.statusView.setTypeface(null, Typeface.BOLD);
        //filtering for one mode
        String wherek = "dmode_id=" + dmode_id + " and schedule_course_id=" + schedule_course_id + " and course_id=" + course_id;
        // In the first stage the badge follows crtList's status. The CRT-specific Inprocess test
        // must come before the general one, or CRT rows would show Inprocess instead of Attended.
        // Any unmatched status shows Attended.
        if (crtList.get(position).getStatus().equals("UpComing")) {
            holder.statusView.setText("UpComing");
            holder.statusView.setBackgroundResource(R.drawable.rounded_corner_up);
        } else if (crtList.get(position).getStatus().equals("Completed")) {
            holder.statusView.setText("Completed");
            holder.statusView.setBackgroundResource(R.drawable.rounded_corner_com);
        } else if (typeViaId.equals("CRT") && crtList.get(position).getStatus().equals("Inprocess")) {
            holder.statusView.setText("Attended");
            holder.statusView.setBackgroundResource(R.drawable.rounded_corner_inp);
        } else if (crtList.get(position).getStatus().equals("Inprocess")) {
            holder.statusView.setText("Inprocess");
            holder.statusView.setBackgroundResource(R.drawable.rounded_corner_up);
        } else {
            holder.statusView.setText("Attended");
            holder.statusView.setBackgroundResource(R.drawable.rounded_corner_up);
        }
        startDate = scheduledCourses.get(position).getSchedule_start_date();
        // The current time is formatted and parsed back with the same pattern, which drops
        // milliseconds, so both timestamps have second precision in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String currentDate = dateFormat.format(new Date());
//        current date and the schedule date in time stamp format
        Date d1 = null;
        Date d2 = null;

        try {
            d1 = dateFormat.parse(startDate);
            d2 = dateFormat.parse(currentDate);
            //in milli seconds
            long diff = d2.getTime() - d1.getTime();
            daysDiff = diff;
            // DAYS.convert truncates toward zero: a start 3 days and 20 hours ago gives 3, and a
            // start 30 hours ahead gives -1.
            daysDiff = TimeUnit.DAYS.convert(daysDiff, TimeUnit.MILLISECONDS);
            System.out.println("Days: "
                    + TimeUnit.DAYS.convert(daysDiff, TimeUnit.MILLISECONDS));
        } catch (ParseException e) {
        }

        Log.d("xxxx", startDate + daysDiff);

        // The second stage applies only to zero attempts. More than 3 whole days since the start
        // shows Not Started in white. A count of 3 or less, including a negative count for a
        // future start, shows New. Rows with attempts keep the first stage's badge.
        if ((Integer.parseInt(String.valueOf(daysDiff)) > 3) && (Atmp == 0)) {
            Log.d("dates_devuser", "" + daysDiff);
            holder.statusView.setText("Not Started");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.white));
            holder.statusView.setBackgroundResource(R.drawable.rounded_corner_block);
            Log.d("jj", "" + scheduledCourses.get(position).getSchedule_start_date());
        } else if ((Integer.parseInt(String.valueOf(daysDiff)) <= 3) && (Atmp == 0)) {
            Log.d("dates_devuser", "" + daysDiff);
            holder.statusView.setText("New");
            holder.statusView.setBackgroundResource(R.drawable.rounded_corner_new);
            Log.d("jj", "" + scheduledCourses.get(position).getSchedule_start_date());
        }
        //to display scheduled crt in new intences
        if (crtList.get(position).getDmode_id() == 2 && Atmp == 0) {
            holder.statusView.setText("Scheduled");
            holder.statusView.setBackgroundResource(R.drawable.rounded_corner_inp);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the list at two rows: 5 entries give 2, 1 gives 1, and an empty list gives 0.
        return (crtList.size() <= 2 ? crtList.size() : 2);
    }


    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it follows the slot rather than the course in it.
        return i;
    }

    /**
     * Looks up the title, status and mode views once per inflated row so that each bind reuses
     * them.
     */
    public class CCViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, statusView, modeView;

        public CCViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            statusView = (TextView) itemView.findViewById(R.id.st);
            modeView = (TextView) itemView.findViewById(R.id.data);
        }
    }
}
