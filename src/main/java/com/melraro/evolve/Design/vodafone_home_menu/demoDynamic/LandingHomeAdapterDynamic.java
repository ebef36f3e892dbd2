/*
 * Binds up to two scheduled courses into a home-screen list, showing a title, a delivery-mode
 * label and a status badge per row. onCreateViewHolder inflates a row and forwards clicks with the
 * row's current position. onBindViewHolder builds the badge in stages that each override the one
 * before: two passes over scheduledCourses' status, then crtList's UpComing or a day-count check
 * for zero attempts, and finally a Scheduled label. The row count comes from crtList, yet each
 * bind indexes both lists, so both need that many entries.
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

public class LandingHomeAdapterDynamic extends RecyclerView.Adapter<LandingHomeAdapterDynamic.CCViewHolder> {
    List<CRT> crtList = Collections.emptyList();
    LayoutInflater inflater;
    List<ScheduledCourses> scheduledCourses = Collections.emptyList();
    /**
     * Static, so every instance shares one listener, and the most recently built adapter's
     * listener receives all clicks.
     */
    private static RecyclerViewClickListener itemListener;
    protected Context context;
    Quiz_Sqlfile quizDb;
    long daysDiff = 0;
    String startDate = "";


    public LandingHomeAdapterDynamic(Context context, List<CRT> crtList, ArrayList<ScheduledCourses> scheduledCourses, RecyclerViewClickListener itemListener) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.crtList = crtList;
        // This assigns the static field through an instance, replacing the listener for earlier
        // adapters too.
        this.itemListener = itemListener;
        this.scheduledCourses = scheduledCourses;
        quizDb = new Quiz_Sqlfile(this.context);
    }

    @Override
    public CCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = inflater.inflate(R.layout.landingpageadopt, parent, false);
        final CCViewHolder holder = new CCViewHolder(view);
        // getLayoutPosition is read at click time, so a recycled holder reports the row it
        // currently shows.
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
        // Modes 2 to 6 and 9 to 11 get a label; any other mode leaves the label empty.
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
        // A null or non-numeric attempt value makes parseInt throw NumberFormatException. A value
        // of 0 enables the day-based and Scheduled labels below.
        final int Atmp = Integer.parseInt(scheduledCourses.get(position).getAttempt());
        Log.d("devuser", "" + Atmp);
        // Reset on every bind because a recycled row may still carry the white text from Not
        // Started.
        holder.statusView.setTextColor(Color.BLACK);
        holder.statusView.setTypeface(null, Typeface.BOLD);
        //filtering for one mode
        String wherek = "dmode_id=" + dmode_id + " and schedule_course_id=" + schedule_course_id + " and course_id=" + course_id;


        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String currentDate = dateFormat.format(new Date());
        Date fromDate = new Date();
        Date toDate = new Date();
        Date nowDate = new Date();
        Date d1 = null;
        Date d2 = null;

        // A start date that doesn't match the pattern is ignored here, and the same string is
        // parsed again below for the day count.
        try {
            d1 = dateFormat.parse(currentDate);
            d2 = dateFormat.parse(scheduledCourses.get(position).getSchedule_start_date());
        } catch (ParseException e) {
        }


        //filtering for one mode
        String whereee = "dmode_id=" + dmode_id + " and schedule_course_id=" + schedule_course_id + " and course_id=" + course_id;


        //filtering for one mode
        String wherekkk = "dmode_id=" + dmode_id + " and schedule_course_id=" + schedule_course_id + " and course_id=" + course_id;
        // First pass over scheduledCourses' status: Inprocess shows In Progress and UpComing shows
        // UpComing. Every other status also falls to In Progress, so the mode-5 branch gives the
        // same badge as the else.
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
        // The second pass overrides the first for Completed, Attended and the spelled-out In
        // Progress. Any other status keeps the first pass's badge; for example, Inprocess stays In
        // Progress.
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
        // Formatting now and parsing it back drops milliseconds, so both timestamps compare at
        // second precision.
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String currentDate1 = dateFormat1.format(new Date());
//        current date and the schedule date in time stamp format
        Date d11 = null;
        Date d22 = null;

        try {
            d11 = dateFormat1.parse(startDate);
            d22 = dateFormat1.parse(currentDate1);
            //in milli seconds
            long diff = d22.getTime() - d11.getTime();
            daysDiff = diff;
            // Truncates toward zero: 4 days and 5 hours since the start gives 4, and a start 10
            // hours ahead gives 0.
            daysDiff = TimeUnit.DAYS.convert(daysDiff, TimeUnit.MILLISECONDS);
            System.out.println("Days: "
                    + TimeUnit.DAYS.convert(daysDiff, TimeUnit.MILLISECONDS));
        } catch (ParseException e) {
        }

        Log.d("xxxx", startDate + daysDiff);

        // Because this is an else-if chain, a row whose crtList entry is UpComing never gets a
        // day-based label. Otherwise, with zero attempts, a count above 3 shows Not Started in
        // white and a count of 3 or less shows New, a future start included.
        if (crtList.get(position).getStatus().equals("UpComing")) {
            holder.statusView.setText("UpComing");
            holder.statusView.setBackgroundResource(R.drawable.rounded_corner_up);
        } else if ((Integer.parseInt(String.valueOf(daysDiff)) > 3) && (Atmp == 0)) {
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
        if (scheduledCourses.get(position).getDmode_id() == 2 && Atmp == 0) {
            holder.statusView.setText("Scheduled");
            holder.statusView.setBackgroundResource(R.drawable.rounded_corner_inp);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the list at two rows: 4 entries give 2, and 0 or 1 entries give that count.
        return (crtList.size() <= 2 ? crtList.size() : 2);
    }


    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so it tracks the slot rather than the course.
        return i;
    }

    /**
     * Finds the three text views once per inflated row so that binds only set their content.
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
