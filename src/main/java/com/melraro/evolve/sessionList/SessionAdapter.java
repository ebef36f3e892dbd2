/*
 * Binds course sessions to RecyclerView rows. Each row shows the session's name and image and,
 * where enabled, a key icon and a lock, unlock or completed icon. onBindViewHolder works out the
 * lock icon from answer and score lookups in CourseSessions_Sqlfile and passes its flags from row
 * to row through flagsAfterRow. Along the way it may clear quiz answers through Quiz_Sqlfile or
 * store an unlocked row's position in the loginData preferences. models is the filtered list on
 * screen and arraylist the full copy taken at construction. filter rebuilds models from arraylist,
 * and the flags array and the click callback both find a row's full-list place with indexOf.
 */
package com.melraro.evolve.sessionList;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melraro.evolve.R;
import com.melraro.evolve.crtStaticModel.RecyclerViewClickListener;
import com.melraro.evolve.quiz.Quiz_Sqlfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.CCViewHolder>
{
    protected Context context;
    /**
     * models is the caller's list itself, not a copy, so the clear and add calls in filter change
     * the list the caller holds.
     */
    List<CourseSessionsModel> models = Collections.emptyList();
    List<CourseSessions> sessions = Collections.emptyList();
    LayoutInflater inflater;
    /**
     * Static, so every SessionAdapter shares one listener: constructing a second adapter replaces
     * the listener that the first adapter's clicks reach.
     */
    private static RecyclerViewClickListener itemListener;
    /**
     * These flags carry the lock checks from one row to the next. Each bind starts from the values
     * the row above left in flagsAfterRow, so a row gets the same icon however often and in
     * whatever order it is bound.
     */
    int unlockFlag = 1, sequenceUnlocked = 0, newCheckFlag = 0, prefsSavedState = 0, belowCutoffFlag = 0;
    /** The flags as each row's bind left them, by the row's place in the unfiltered list. */
    private final Map<Integer, int[]> flagsAfterRow = new HashMap<Integer, int[]>();
    /**
     * Full unfiltered copy made once in the constructor; filter only reads it, so clearing models
     * never empties it.
     */
    private ArrayList<CourseSessionsModel> arraylist;
    CourseSessions_Sqlfile courseSessionsDb;
    Quiz_Sqlfile quizDb;
    LayoutInflater listInflater;
    /**
     * Copied from the row being bound at the start of each bind, so between binds they hold the
     * last bound row's values.
     */
    int currentUserId, currentDmodeId, currentCourseId, currentSessionId, currentCutoffScore, currentSeqOrder;
    /**
     * Indexed by a row's place in arraylist, not its filtered position, so it needs an entry for
     * every session in the full list; a value of 1 turns on the lock checks for that row.
     */
    int[] sequenceEnabledFlags;
    /**
     * Key under which the lock checks store an unlocked row's full-list position in the loginData
     * preferences.
     */
    String sessionPrefsKey = "";

    private SharedPreferences sessionPreferences;
    private SharedPreferences.Editor sessionPrefsEditor;

    public SessionAdapter(Context context, List<CourseSessionsModel> models,ArrayList<CourseSessions> sessions, int[] sequenceEnabledFlags, RecyclerViewClickListener itemListener)
    {
        this.context = context;
        courseSessionsDb = new CourseSessions_Sqlfile(this.context);
        inflater = LayoutInflater.from(this.context); // this one passes context
        this.models = models;
        this.itemListener = itemListener;
        this.sessions = sessions;
        this.sequenceEnabledFlags = sequenceEnabledFlags;
        Log.i("", " Pro::- SessionAdapter horizontalList values: " + this.models);
        sessionPreferences = context.getSharedPreferences("loginData", Context.MODE_PRIVATE);
        sessionPrefsEditor = sessionPreferences.edit();
        quizDb = new Quiz_Sqlfile(this.context);
        listInflater = LayoutInflater.from(this.context);
        arraylist= new ArrayList<CourseSessionsModel>();
        arraylist.addAll(models);
    }

    @Override
    public CCViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // we are making a inflation here of that layout
        // attach with the list view
        View view = inflater.inflate(R.layout.sessionlist,parent,false);
        // holder is final so the click listener below can read its current position on each click
        // instead of the one it had when created.
        final CCViewHolder holder = new CCViewHolder(view);
        // call this class for implements click i.e onClick()
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The position is read at click time rather than captured at creation, so a
                // recycled holder reports the row it now shows, by its place in the unfiltered
                // list, which the screen indexes.
                itemListener.onRecycleViewClick(v, arraylist.indexOf(models.get(holder.getLayoutPosition())));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CCViewHolder holder, int position)
    {
        // Name and image are set on every bind, so a recycled holder never keeps the previous
        // row's text or picture.
        holder.imageView.setImageResource(models.get(position).getImage());
        holder.nameText.setText(models.get(position).getSession_name());

        currentUserId = models.get(position).getUser_id();
        currentDmodeId = models.get(position).getDmode_id();
        currentCourseId = models.get(position).getCourse_id();
        currentSessionId = models.get(position).getSession_id();
        currentCutoffScore = models.get(position).getCutoff_score();
        currentSeqOrder = models.get(position).getSession_seq_order();

        Log.i("", " Pro::- SessionAdapter onBindViewHolder values user id: " + models.get(position).getUser_id() + ", dmode_id: " + models.get(position).getDmode_id()  + ", schedule course id: " + models.get(position).getSchedule_course_id() + ", course id: " + models.get(position).getCourse_id() + ", session id: " + models.get(position).getSession_id() + ", cut off score: " + models.get(position).getCutoff_score() + ", session seq order: " + models.get(position).getSession_seq_order() + ", pass lock: " + models.get(position).getPass_lock() + ", cut off score: " + models.get(position).getCutoff_score() + ", position: " + position + ", session name: " + models.get(position).getSession_name());

        // indexOf uses equals and returns the first match, so two equal models share one slot, and
        // a model missing from arraylist gives -1, which fails the array read below. Example: with
        // the list filtered down to rows 3 and 5, position 1 maps to fullPosition 5.
        int fullPosition = arraylist.indexOf(models.get(position));
        int session_seq_enable_chk = sequenceEnabledFlags[fullPosition];
        // Row 0 starts from all zeros. For any other row, if the row above has never been bound,
        // as when filtering hides it, above is null and the fields keep whatever the previous bind
        // left.
        int[] above = fullPosition == 0 ? new int[4] : flagsAfterRow.get(fullPosition - 1);
        if (above != null) {
            sequenceUnlocked = above[0]; newCheckFlag = above[1]; prefsSavedState = above[2]; belowCutoffFlag = above[3];
        }
        Log.i(" Pro::- ", " Pro::- SessionAdapter session_seq_order_enable " + session_seq_enable_chk);
        // lock counts the passes of the loop below that reach a counting branch; it restarts at 0
        // on every bind.
        int lock = 0;

        // Both icons are cleared first because holders are recycled; without this, a row whose
        // checks set no icon would keep the icon of the row the holder last showed.
        holder.passwordIcon.setImageDrawable(null);
        holder.seqEnableIcon.setImageDrawable(null);
        if(models.get(position).getPass_lock() == 1)
        {
            holder.passwordIcon.setImageResource(R.drawable.key);
        }
        // Only rows whose full-list flag is 1 run the lock checks; other rows show at most the key
        // icon.
        if(session_seq_enable_chk == 1)
        {
            int user_id = models.get(position).getUser_id();
            int dmode_id = models.get(position).getDmode_id();
            int course_id = models.get(position).getCourse_id();
            int schedule_course_id = models.get(position).getSchedule_course_id();
            int session_id = models.get(position).getSession_id();
            int cutoff_score_chk = models.get(position).getCutoff_score();
            int session_seq_order = models.get(position).getSession_seq_order();

            Log.i(" Pro::- ", " Pro::- SessionAdapter position from dbhandler: " + position);

            // Both lookups run once per bind, before the loop; an attempt_ans below 0 matches
            // neither branch inside the loop, so such a row gets no lock icon.
            int attempt_ans = courseSessionsDb.getAns_new(user_id, dmode_id, schedule_course_id, course_id, session_id);
            Log.i(" Pro::- ", " Pro::- SessionAdapter attempt_ans from dbhandler: " + attempt_ans);

            int marks_gain = courseSessionsDb.getGainScore_new(user_id, dmode_id, schedule_course_id, course_id, session_id);
            Log.i(" Pro::- ", " Pro::- SessionAdapter marks_gain from dbhandler: " + marks_gain);

            // The loop body never reads i, so the same checks run fullPosition + 1 times and lock can
            // grow once per pass; the last icon set is the one shown. Example: at position 2 with
            // marks at or above the cutoff, lock ends at 3, so lock_completed shows only when the
            // sequence order is 3.
            for(int i = 0; i <= fullPosition; i++)
            {
                Log.i(" Pro::- ", " Pro::- SessionAdapter i: " + i);
                Log.i(" Pro::- ", " Pro::- SessionAdapter position: " + position);
                Log.i(" Pro::- ", " Pro::- SessionAdapter attempt_ans: " + attempt_ans);
                // attempt_ans, marks_gain and the cutoff don't change inside the loop, so every
                // pass takes the same branch as the first; only lock and the flags change between
                // passes.
                if (attempt_ans == 0)
                {
                    Log.i(" Pro::- ", " Pro::- SessionAdapter if marks_gain: " + marks_gain);
                    Log.i(" Pro::- ", " Pro::- SessionAdapter if cutoff_score_chk: " + cutoff_score_chk);
                    if (marks_gain >= cutoff_score_chk)
                    {
                        lock = lock + 1;
                        Log.i(" Pro::- ", " Pro::- SessionAdapter if lock: " + lock);
                        Log.i(" Pro::- ", " Pro::- SessionAdapter if session_seq_enable_chk: " + (session_seq_order - 1));
                        if (session_seq_order == lock)
                        {
                            holder.seqEnableIcon.setImageResource(R.drawable.lock_completed);
                        }
                        else
                        {
                            holder.seqEnableIcon.setImageResource(R.drawable.lock);
                        }
                    }
                    else
                    {
                        // Once a row is below its cutoff, the attempt_ans > 0 branch can no
                        // longer unlock a row below it.
                        belowCutoffFlag = 1;
                        // The ids are joined in as numbers. The clause counts this session's quiz
                        // rows whose attempt_status isn't 'ANS' and, when that count is 0, clears
                        // the session's answers, and both steps repeat on every pass of the loop.
                        String whereClause = "user_id=" + user_id + " and dmode_id=" + dmode_id + " and schedule_course_id=" + schedule_course_id + " and course_id=" + course_id + " and session_id=" + session_id;
                        int quiz_count = quizDb.Quiz_Count(whereClause+" and attempt_status!='ANS'");
                        if(quiz_count == 0)
                            quizDb.Clear_Answer(whereClause);

                        holder.seqEnableIcon.setImageResource(R.drawable.unlock);
                    }
                }
                else if(attempt_ans > 0)
                {
                    Log.i(" Pro::- ", " Pro::- SessionAdapter if else position : " + position);
                    if(fullPosition != 0)
                    {
                        Log.i(" Pro::- ", " Pro::- SessionAdapter if else new_check: " + newCheckFlag);
                        Log.i(" Pro::- ", " Pro::- SessionAdapter if else check: " + sequenceUnlocked);
                        // The first pass that gets here only sets the flag and counting starts on
                        // the next pass; because fullPosition is at least 1, the loop always
                        // makes that second pass.
                        if(newCheckFlag != 1)
                        {
                            newCheckFlag = 1;
                        }
                        else
                        {
                            if(sequenceUnlocked != 1)
                            {
                                lock++;
                                Log.i(" Pro::- ", " Pro::- SessionAdapter if else lock: " + lock);
                                Log.i(" Pro::- ", " Pro::- SessionAdapter if else session_seq_enable_chk: " + (session_seq_order - 1));
                                // Unlocks only when the count reaches one less than the sequence
                                // order and belowCutoffFlag is clear. Example: at fullPosition 1
                                // with newCheckFlag 0 from above, pass 0 sets the flag and pass 1
                                // makes lock 1, so a session_seq_order of 2 shows unlock and
                                // stores 1. Any later pass in the same row then finds
                                // sequenceUnlocked set and shows lock.
                                if ((lock == (session_seq_order - 1)) && belowCutoffFlag != 1)
                                {
                                    sequenceUnlocked = 1;
                                    // A prefsSavedState of 1 means row 0 already stored its
                                    // position, so later unlocks skip the write. A value of 2
                                    // marks a write from this branch but doesn't stop another row
                                    // from writing again.
                                    if (prefsSavedState != 1)
                                    {
                                        prefsSavedState = 2;
                                        // remove and put are committed separately, and each commit
                                        // writes synchronously on the thread doing the bind.
                                        sessionPrefsEditor.remove(sessionPrefsKey).commit();
                                        sessionPrefsEditor.putInt(sessionPrefsKey, fullPosition).commit();
                                        Log.i(" shared prefrences ", " Pro::- SessionPropertyAdapter shared prefrences  position: " + fullPosition);
                                    }
                                    holder.seqEnableIcon.setImageResource(R.drawable.unlock);
                                }
                                else
                                {
                                    holder.seqEnableIcon.setImageResource(R.drawable.lock);
                                }
                            }
                            else
                            {
                                holder.seqEnableIcon.setImageResource(R.drawable.lock);
                            }
                        }
                    }
                    else
                    {
                        // Row 0 with answers unlocks at once and stores position 0. Setting
                        // newCheckFlag lets rows below start counting on their first pass, and
                        // setting prefsSavedState to 1 makes them skip their own preference write.
                        newCheckFlag = 1;
                        prefsSavedState = 1;
                        sessionPrefsEditor.remove(sessionPrefsKey).commit();
                        sessionPrefsEditor.putInt(sessionPrefsKey, fullPosition).commit();
                        Log.i(" shared prefrences ", " Pro::- SessionPropertyAdapter shared prefrences  position: " + fullPosition);
                        holder.seqEnableIcon.setImageResource(R.drawable.unlock);
                    }
                }
            }
        }
        else if(models.get(position).getPass_lock() == 1)
        {
            holder.passwordIcon.setImageResource(R.drawable.key);
        }
        // Saved after every bind, even when the checks are off, so once this row has been bound
        // the row below always finds flags for it.
        flagsAfterRow.put(fullPosition, new int[]{sequenceUnlocked, newCheckFlag, prefsSavedState, belowCutoffFlag});
    }

    @Override
    public int getItemCount()
    {
        // Counts only the filtered rows, so positions given to onBindViewHolder index models, not
        // arraylist.
        return models.size();
    }

    @Override
    public long getItemId(int position)
    {
        // Returns the filtered position, so a row's id changes when filtering moves it.
        return position;
    }

    /**
     * Looks up its four views once per inflated row, so each bind only sets their contents.
     */
    public class CCViewHolder extends RecyclerView.ViewHolder
    {
        ImageView imageView, seqEnableIcon, passwordIcon;
        TextView nameText;

        // create constructor to get widget reference
        public CCViewHolder(View itemView)
        {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            nameText = (TextView) itemView.findViewById(R.id.textView);
            seqEnableIcon = (ImageView) itemView.findViewById(R.id.seq_enable_icon);
            passwordIcon = (ImageView) itemView.findViewById(R.id.password_iv);
        }
    }

    // Filters the list by session name
    public void filter(String charText)
    {
        // charText must not be null. Matching is a case-insensitive substring test in the default
        // locale, and matches keep arraylist's order; for example, "an" keeps both "Plan" and
        // "Answer".
        charText = charText.toLowerCase(Locale.getDefault());
        models.clear();
        if (charText.length() == 0)
        {
            // Empty text restores every session in its full-list order.
            models.addAll(arraylist);
        }
        else
        {
            for (CourseSessionsModel wp : arraylist)
            {
                if (wp.getSession_name().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    models.add(wp);
                }
            }
        }
        // Rebinding every row reruns the lock checks and their database and preference writes, each
        // row starting from the flags its row above left.
        notifyDataSetChanged();
    }
}
