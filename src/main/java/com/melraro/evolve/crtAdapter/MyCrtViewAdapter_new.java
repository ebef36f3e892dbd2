/*
 * Shows scheduled courses with the crt_new layout: each row gets the course name, start and end
 * dates and title from its CRT item. For delivery modes 2 and 3 the detail and name views are
 * hidden. Row fields are read from crtList and scheduledCourses at the same position. filter
 * rebuilds both lists from constructor-time snapshots and redraws.
 */
package com.melraro.evolve.crtAdapter;

import android.content.Context;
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
import com.melraro.evolve.model.ScheduledCourses;
import com.melraro.evolve.quiz.Quiz_Sqlfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MyCrtViewAdapter_new extends RecyclerView.Adapter<MyCrtViewAdapter_new.CCViewHolder> {
    /**
     * Static, so it is shared by every instance: building any adapter of this class replaces the
     * listener that taps on all of them reach.
     */
    private static RecyclerViewClickListener itemListener;
    private ArrayList<CRT> arraylist;
    /** The courses of arraylist, at the same positions. */
    private ArrayList<ScheduledCourses> allCourses;

    Quiz_Sqlfile quizDb;
    /**
     * This is the caller's list, not a copy, so filter's changes are seen by the caller too.
     */
    List<CRT> crtList = Collections.emptyList();
    String meetingUrl = "";

    LayoutInflater inflater, secondInflater;

    protected Context context;


    List<ScheduledCourses> scheduledCourses = Collections.emptyList();


    public MyCrtViewAdapter_new(Context context, List<CRT> data, ArrayList<ScheduledCourses> scheduledCourses,
                                RecyclerViewClickListener itemListener) {
        Log.i("crt data", "  crt data: 2 " + data);

        this.context = context;
        inflater = LayoutInflater.from(this.context);
        crtList = data;
        this.itemListener = itemListener;
        this.scheduledCourses = scheduledCourses;
        secondInflater = LayoutInflater.from(context);

        // Both snapshots are copied in the same order, so index i of arraylist and allCourses
        // refers to the same course.
        this.arraylist = new ArrayList<CRT>();
        this.arraylist.addAll(crtList);
        this.allCourses = new ArrayList<ScheduledCourses>(scheduledCourses);
        quizDb = new Quiz_Sqlfile(context);

    }


    @Override
    public CCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.crt_new, parent, false);
        final CCViewHolder holder = new CCViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it reflects the current filtered list.
                itemListener.onRecycleViewClick(v, holder.getLayoutPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final CCViewHolder holder, int position) {
        Log.i("horizontalList size", "" + crtList.size());
        if (crtList.size() > 0) {

            holder.titleView.setText(crtList.get(position).getCname());
            holder.startDateView.setText(crtList.get(position).getStart_date());
            holder.endDateView.setText(crtList.get(position).getEnd_date());
            holder.detailView.setText(crtList.get(position).getTitle());

            // These reads index scheduledCourses by the same position as crtList and throw if that
            // list is shorter.
            String user_id = String.valueOf(scheduledCourses.get(position).getUser_id());
            String dmode_Id = String.valueOf(scheduledCourses.get(position).getDmode_id());
            String scheduled_course_id = String.valueOf(scheduledCourses.get(position).getSchedule_course_id());
            String course_Id = String.valueOf(scheduledCourses.get(position).getCourse_id());
            meetingUrl = String.valueOf(scheduledCourses.get(position).getMeeting_url());

            // Both views are made visible first because recycled holders may still be hidden from
            // a mode 2 or 3 row.
            holder.detailView.setVisibility(View.VISIBLE);
            holder.cnameView.setVisibility(View.VISIBLE);
            // The ids are compared as text, so only the exact strings "2" and "3" hide the views.
            if(dmode_Id.equals("2") || dmode_Id.equals("3")){
                holder.detailView.setVisibility(View.INVISIBLE);
                holder.cnameView.setVisibility(View.INVISIBLE);


            }



        }
    }
    @Override
    public int getItemCount() {
        // The row count comes from crtList alone; scheduledCourses must stay at least as long.
        return crtList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    /**
     * Each item is kept if its title, start date, end date or status contains the lowercased
     * query; an empty query restores all items.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        crtList.clear();
        if (charText.length() == 0) {
            crtList.addAll(arraylist);
        } else {
            for (CRT wp : arraylist) {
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
            // indexOf relies on CRT.equals, so equal items all map to the first matching course.
            scheduledCourses.add(allCourses.get(arraylist.indexOf(wp)));
        }
        notifyDataSetChanged();
    }


    /**
     * Looks up the row's child views once per inflated layout; only the title, dates, detail and
     * name views are written in the shown binding.
     */
    public class CCViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView downloadImage;
        TextView titleView;
        TextView startDateView;
        TextView endDateView;
        Button meetButton;
        TextView statusView;
        TextView detailView;
        TextView cnameView;

        public CCViewHolder(View itemView) {

            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            downloadImage = itemView.findViewById(R.id.img_download);
            titleView = itemView.findViewById(R.id.title);
            startDateView = itemView.findViewById(R.id.sdate);
            endDateView = itemView.findViewById(R.id.edate);
            meetButton = itemView.findViewById(R.id.meet_bt);
            statusView = itemView.findViewById(R.id.status);
            detailView = itemView.findViewById(R.id.textView3);
            cnameView = itemView.findViewById(R.id.cname);


        }

    }

}
