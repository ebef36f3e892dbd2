/*
 * Shows scheduled courses as clickable rows with a title, a delivery-mode label and a coloured
 * status badge, and never shows more than two rows. The row count comes from crts, but every bound
 * field comes from scheduledCourses at the same index, so both lists need at least that many
 * entries. A click passes the row's layout position to the shared listener. onBindViewHolder
 * writes the badge in several passes, and each later pass overwrites the earlier ones, so the last
 * matching rule decides what the row shows.
 */
package com.melraro.evolve.Design.vodafone_home_menu.demoDynamic;

import android.annotation.SuppressLint;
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

public class LandingHomeSelectedAdapterDynamic extends RecyclerView.Adapter<LandingHomeSelectedAdapterDynamic.CCViewHolder> {
    private static final String TAG = "LandingHomeSelectedAdap";
    List<CRT> crts = Collections.emptyList();
    /**
     * Static, so every instance of this adapter uses the listener from whichever adapter was
     * constructed last.
     */
    private static RecyclerViewClickListener itemListener;
    protected Context context;
    LayoutInflater inflater;
    List<ScheduledCourses> scheduledCourses = Collections.emptyList();
    Quiz_Sqlfile quizDb;
    /**
     * Kept across binds; if the start date fails to parse, the value from the previously bound row
     * stays in place and drives the badge.
     */
    long dayDifference=0;
    String scheduleStartDate="";


    public LandingHomeSelectedAdapterDynamic(Context context, List<CRT> crts, ArrayList<ScheduledCourses> scheduledCourses,RecyclerViewClickListener itemListener) {
        this.context = context;
        // The inflater is created once here and reused for every row in onCreateViewHolder.
        inflater = LayoutInflater.from(this.context);
        this.crts = crts;
        this.itemListener= itemListener;
        this.scheduledCourses = scheduledCourses;
        quizDb = new Quiz_Sqlfile(this.context);
    }

    @Override
    public CCViewHolder onCreateViewHolder(ViewGroup parent, int i) {
       View view = inflater.inflate(R.layout.landingpageadopt, parent, false);
        CCViewHolder viewHolder = new CCViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The position is read when the click happens rather than when the holder is
               // created, so it stays correct after rows are recycled or moved.
               itemListener.onRecycleViewClick(v,viewHolder.getLayoutPosition());

            }
        });
        return viewHolder;
    }

    /**
     * Binding runs in passes. Title, mode and the raw status come first, then two status-string
     * passes, then an age and attempt pass driven by crts, and finally a rule that only applies to
     * mode 2.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(CCViewHolder CCViewHolder, int i) {
        CCViewHolder.titleText.setText(scheduledCourses.get(i).getSchedule_course_title());
        CCViewHolder.statusText.setText(scheduledCourses.get(i).getStatus());
        // dmode_id chooses the mode label: for example 4 gives "E-Learning". Ids with no branch
        // (1, 7, 8 or anything above 11) leave the label empty.
        int status_Type = scheduledCourses.get(i).getDmode_id();

        String statusValue = "";
        if (status_Type == 2) {
            statusValue = "CRT";
        } else if (status_Type == 3) {
            statusValue = "OJT";
        } else if (status_Type == 4) {
            statusValue = "E-Learning";
        } else if (status_Type == 5) {
            statusValue = "E-Assesments";
        } else if (status_Type == 6) {
            statusValue = "Survey";

        }  else if (status_Type == 9) {
            statusValue = "Open Course";
        }
        else if (status_Type == 10) {
            statusValue = "Action Learning";
        }else if (status_Type == 11) {
            statusValue = "Adaptive Learning";
        }
        CCViewHolder.modeText.setText(statusValue);

        String userID = String.valueOf(scheduledCourses.get(i).getUser_id());
        String dmodeID = String.valueOf(scheduledCourses.get(i).getDmode_id());
        String courseID = String.valueOf(scheduledCourses.get(i).getSchedule_course_id());
        String courseModeID = String.valueOf(scheduledCourses.get(i).getCourse_id());
        String mUrl = String.valueOf(scheduledCourses.get(i).getMeeting_url());


        // attempt arrives as text; a null or non-numeric value throws here and binding for the row
        // stops.
        int attempt = Integer.parseInt(scheduledCourses.get(i).getAttempt());
        Log.d("ilakkiya", "" + attempt);



        // Resets the text to black on every bind, because the "Not Started" branch turns it white
        // and a recycled view would otherwise keep that colour.
        CCViewHolder.statusText.setTextColor(Color.BLACK);
        CCViewHolder.statusText.setTypeface(null, Typeface.BOLD);

        String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
                format(new Date());
        Date date = new Date();
        Date trainerDateTime=new Date();
        Date trainer_feedback_enddate=new Date();
        String query = "dmode_id=" + dmodeID + " and schedule_course_id=" + courseID + " and course_id=" + courseModeID;

        // First pass: "Inprocess" and any unrecognised status both show In Progress, and only
        // "UpComing" gets the upcoming style.
        if (scheduledCourses.get(i).getStatus().equals("Inprocess")) {
            CCViewHolder.statusText.setText("In Progress");
            CCViewHolder.statusText.setBackgroundResource(R.drawable.rounded_corner_inp);
        } else if (scheduledCourses.get(i).getStatus().equals("UpComing")) {
            CCViewHolder.statusText.setText("UpComing");
            CCViewHolder.statusText.setBackgroundResource(R.drawable.rounded_corner_up);

        }
      else {
            CCViewHolder.statusText.setText("In Progress");
            CCViewHolder.statusText.setBackgroundResource(R.drawable.rounded_corner_inp);
           if (status_Type == 5) {
            CCViewHolder.statusText.setText("In Progress");
            CCViewHolder.statusText.setBackgroundResource(R.drawable.rounded_corner_inp);

        }
        }



        // Second pass overrides the first for the three status values listed here and leaves every
        // other status as it was.
        if (scheduledCourses.get(i).getStatus().equals("Completed")) {
            CCViewHolder.statusText.setText("Completed");
            CCViewHolder.statusText.setBackgroundResource(R.drawable.rounded_corner_com);
        } else if (scheduledCourses.get(i).getStatus().equals("Attended")) {
            CCViewHolder.statusText.setText("Attended");
            CCViewHolder.statusText.setBackgroundResource(R.drawable.rounded_corner_inp);
        } else if (scheduledCourses.get(i).getStatus().equals("In Progress")) {
            CCViewHolder.statusText.setText("In Progress");
            CCViewHolder.statusText.setBackgroundResource(R.drawable.rounded_corner_inp);
        }


        // Days elapsed since the course's scheduled start date


        scheduleStartDate = scheduledCourses.get(i).getSchedule_start_date();

        // The stored start date must match this pattern exactly; otherwise parse throws, the
        // exception is swallowed, and dayDifference keeps its old value.
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


        String startDate=scheduleStartDate;
        String currentDate= myFormat.format(new Date());

        try {
            Date date1 = myFormat.parse(startDate);
            Date date2 = myFormat.parse(currentDate);
            // TimeUnit.DAYS.convert truncates toward zero: 4.5 days of milliseconds gives 4. A
            // start date less than one day in the future gives 0, so that row counts as New.
            long diff = date2.getTime() - date1.getTime();
            dayDifference= TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            System.out.println("Days: " + TimeUnit.DAYS.convert(dayDifference, TimeUnit.MILLISECONDS));

        } catch (ParseException e) {
        }
        Log.d("xxxx",scheduleStartDate+""+dayDifference);


        // Third pass reads the status from crts rather than scheduledCourses. Upcoming wins;
        // otherwise a row with no attempt is Not Started if more than 3 days have passed (for
        // example 4) and New at 3 or fewer. Rows with attempts keep the result of the earlier
        // passes.
        if  (crts.get(i).getStatus().equals("UpComing"))
        {
            CCViewHolder.statusText.setText("UpComing");
            CCViewHolder.statusText.setBackgroundResource(R.drawable.rounded_corner_up);

        }
   else if(Integer.parseInt(String.valueOf(dayDifference))>3&&attempt==0)
    {

        Log.d("dates_ila", "" +dayDifference );

        CCViewHolder.statusText.setText("Not Started");
        CCViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.white));
        CCViewHolder.statusText.setBackgroundResource(R.drawable.rounded_corner_block);
        Log.d("jj",""+ scheduledCourses.get(i).getSchedule_start_date());
    }
    else if(Integer.parseInt(String.valueOf(dayDifference))<=3&&attempt==0)
    {
        Log.d("dates_ila", "" +dayDifference );

        CCViewHolder.statusText.setText("New");
        CCViewHolder.statusText.setBackgroundResource(R.drawable.rounded_corner_new);
        Log.d("jj",""+ scheduledCourses.get(i).getSchedule_start_date());
    }



        // Final override: a mode-2 row with no attempt always shows Scheduled, even if an earlier
        // pass marked it upcoming.
        if (scheduledCourses.get(i).getDmode_id() == 2 && attempt == 0) {
            CCViewHolder.statusText.setText("Scheduled");
            CCViewHolder.statusText.setBackgroundResource(R.drawable.rounded_corner_inp);
        }



    }

    @Override
    public int getItemCount() {
        // Caps the list at two rows, counted from crts; for example, 5 entries show 2 rows and 1
        // entry shows 1.
        return crts.size() <= 2 ? crts.size() : 2;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }


    /**
     * Looks up the three TextViews once per inflated row so that binding doesn't repeat
     * findViewById.
     */
    public class CCViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView statusText;
        TextView modeText;

        public CCViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title);
            statusText = (TextView) itemView.findViewById(R.id.st);
            modeText = (TextView) itemView.findViewById(R.id.data);
        }
    }

}
