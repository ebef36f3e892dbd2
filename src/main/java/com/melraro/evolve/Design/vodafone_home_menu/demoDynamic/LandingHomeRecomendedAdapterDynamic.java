/*
 * Binds up to two recommended scheduled courses into a home-screen list, one row each with a
 * title, a delivery-mode label and a status badge. onCreateViewHolder inflates a row and passes
 * clicks to a shared static listener with the row's position at click time. onBindViewHolder logs
 * the row's start and overdue dates, then sets the badge in stages that each override the one
 * before: two passes over scheduledCourses' status, crtList's UpComing or a day-count check for
 * zero attempts, and finally a Scheduled label for mode-2 rows. The row count comes from crtList,
 * but both lists are indexed by position.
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

public class LandingHomeRecomendedAdapterDynamic extends RecyclerView.Adapter<LandingHomeRecomendedAdapterDynamic.CCViewHolder> {
    List<CRT> crtList = Collections.emptyList();
    LayoutInflater inflater;
    List<ScheduledCourses> scheduledCourses = Collections.emptyList();
    /**
     * Static, so one listener serves all instances, and the most recently constructed adapter
     * decides which listener runs.
     */
    private static RecyclerViewClickListener itemListener;
    protected Context context;
    Quiz_Sqlfile quizDb;
    private static final String TAG = "LandingHomeRecomendedAd";
    /**
     * Written and read within each bind; if the start date fails to parse, the value from the
     * previous bind is used.
     */
    long daysDiff = 0;
    String startDate = "";


    public LandingHomeRecomendedAdapterDynamic(Context context, List<CRT> crtList, ArrayList<ScheduledCourses> scheduledCourses, RecyclerViewClickListener itemListener) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.crtList = crtList;
        LandingHomeRecomendedAdapterDynamic.itemListener = itemListener;
        this.scheduledCourses = scheduledCourses;
        quizDb = new Quiz_Sqlfile(this.context);
        // size() is called here, so a null scheduledCourses argument throws NullPointerException
        // during construction.
        Log.i("", " scheduledCoursesArrayList : 3 " + scheduledCourses.size());
    }

    @Override
    public CCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = inflater.inflate(R.layout.landingpageadopt, parent, false);
        CCViewHolder holder = new CCViewHolder(view);
        // The position is read when the click happens, so it stays correct after the holder is
        // recycled.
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
        // The row is fetched once for the two log lines, while the rest of the method calls
        // get(position) again each time.
        ScheduledCourses scheduledCourseObj = scheduledCourses.get(position);
        Log.d(TAG, "onBindViewHolder  Start Date: " + scheduledCourseObj.getSchedule_start_date());
        Log.d(TAG, "onBindViewHolder: OverDue date " + scheduledCourseObj.getOverdue_date());
        holder.titleView.setText(scheduledCourses.get(position).getSchedule_course_title());
        holder.statusView.setText(scheduledCourses.get(position).getStatus());
        String typeViaId = "";
        // Only modes 2 to 6 and 9 to 11 are named, and any other mode shows an empty label.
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
        // The attempt count is text, so a null or non-numeric value throws NumberFormatException
        // and the bind fails.
        final int Atmp = Integer.parseInt(scheduledCourses.get(position).getAttempt());
        Log.d("devuser", "" + Atmp);


        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String currentDate = dateFormat.format(new Date());
        Date fromDate = new Date();
        Date toDate = new Date();
        Date currentDate1 = new Date();
        Date d1 = null;
        Date d2 = null;

        try {
            d1 = dateFormat.parse(currentDate);
            d2 = dateFormat.parse(scheduledCourses.get(position).getSchedule_start_date());
        } catch (ParseException e) {
        }


        // Colour is reset on each bind because the Not Started branch turns a recycled row's text
        // white.
        holder.statusView.setTextColor(Color.BLACK);
        holder.statusView.setTypeface(null, Typeface.BOLD);
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String currentDate1a = dateFormat1.format(new Date());
        Date startDate1 = new Date();
        Date toDate1 = new Date();
        Date currentDate11 = new Date();
        Date d1a = null;
        Date d2a = null;

        // A second parse of the same two values, with failures ignored as in the first.
        try {
            d1a = dateFormat1.parse(currentDate1a);
            d2a = dateFormat1.parse(scheduledCourses.get(position).getSchedule_start_date());
        } catch (ParseException e) {
        }

        //filtering for one mode
        String wherek = "dmode_id=" + dmode_id + " and schedule_course_id=" + schedule_course_id + " and course_id=" + course_id;

        // First pass: Inprocess becomes In Progress, UpComing stays UpComing, and every other
        // status, mode 5 or not, also shows In Progress.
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
        // The second pass overrides the first only for Completed, Attended and In Progress. Any
        // other status keeps the first pass's badge.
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
        // Parsing the formatted current time back drops milliseconds, so the difference is taken
        // between second-precision timestamps.
        SimpleDateFormat dateFormat2 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String currentDate2 = dateFormat2.format(new Date());
//        current date and the schedule date in time stamp format
        Date d11 = null;
        Date d22 = null;

        try {
            d11 = dateFormat2.parse(startDate);
            d22 = dateFormat2.parse(currentDate2);

            //in milli seconds
            long diff = d22.getTime() - d11.getTime();
            daysDiff = diff;

            // Truncates toward zero: a start 2 days and 23 hours ago gives 2, and a start 50 hours
            // ahead gives -2.
            daysDiff = TimeUnit.DAYS.convert(daysDiff, TimeUnit.MILLISECONDS);
            System.out.println("Days: "
                    + TimeUnit.DAYS.convert(daysDiff, TimeUnit.MILLISECONDS));

        } catch (ParseException e) {
        }

        Log.d("xxxx", startDate + daysDiff);

        // An UpComing entry in crtList blocks the day-based labels because this is one else-if
        // chain. With zero attempts, a count above 3 shows Not Started in white, and a count of 3
        // or less shows New, a future start included. Rows with attempts keep their earlier badge.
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
        // Shows at most two rows: 3 entries give 2, and an empty list gives 0.
        return (crtList.size() <= 2 ? crtList.size() : 2);
    }


    @Override
    public long getItemId(int i) {
        // Returns the position, so an id belongs to a slot and not to a course.
        return i;
    }

    /**
     * Holds the title, status and mode views, found once when the row is inflated.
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
