/*
 * Shows a session's properties as a RecyclerView list: each row gets its image and name, a key
 * icon when property_lock_enable is 1 and, where its sessionFlags entry is 1, a lock, unlock or
 * completed icon. That icon is worked out from CourseSessionProperties_Sqlfile's count of attempts
 * not at status 'ANS' and its percentage score, checked against the row's cutoff score and
 * property_seq_order. The flags each bind leaves seed the next row, and the row that unlocks has
 * its unfiltered position saved in the loginData preferences. filter narrows the shown rows, while
 * a full copy keeps unfiltered positions for flags and clicks.
 */
package com.melraro.evolve.sessionPropertyList;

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

public class SessionPropertyAdapter extends RecyclerView.Adapter<SessionPropertyAdapter.CCViewHolder> {

    List<CourseSessionPropertiesModel> propertyList = Collections.emptyList();
    protected Context context;
    LayoutInflater inflater;
    CourseSessionProperties_Sqlfile sessionPropertiesDb;
    /**
     * Being static, it is shared by every instance, so the listener passed to the most recent
     * constructor receives clicks from all adapters.
     */
    private static RecyclerViewClickListener itemListener;
    private ArrayList<CourseSessionPropertiesModel> arraylist;
    LayoutInflater layoutInflater;
    int cutoffScore, seqOrder, userId, dmodeId, courseId, sessionId,propertyId;
    Quiz_Sqlfile quizDb;
    int startValue = 1;
    private SharedPreferences sessionPreferences;
    private SharedPreferences.Editor sessionPrefsEditor;
    /**
     * Indexed by the row's position in the unfiltered list. It must have at least as many entries
     * as propertyList, or binding throws ArrayIndexOutOfBoundsException.
     */
    int[] sessionFlags;
    /**
     * These flags carry the lock checks from one row to the next. Each bind starts from the values
     * the row above left in flagsAfterRow, so a row gets the same icon however often and in
     * whatever order it is bound.
     */
    int unlockedFlag = 0, firstPassFlag = 0, positionSetFlag = 0, quizNotPassed = 0;
    /** The flags as each row's bind left them, by the row's place in the unfiltered list. */
    private final Map<Integer, int[]> flagsAfterRow = new HashMap<Integer, int[]>();
    String positionPrefKey = "";


    /**
     * horizontalList is kept by reference and later cleared and refilled by filter, so the
     * caller's list changes along with it and must be modifiable.
     */
    public SessionPropertyAdapter(Context context, List<CourseSessionPropertiesModel> horizontalList,  int[] sessionFlags, RecyclerViewClickListener listener) {
        this.context = context;
        sessionPropertiesDb = new CourseSessionProperties_Sqlfile(this.context);
        this.inflater = LayoutInflater.from(this.context);
        this.propertyList = horizontalList;
        SessionPropertyAdapter.itemListener = listener;
        this.sessionFlags = sessionFlags;
        Log.i("", " Pro::- SessionPropertyAdapter horizontalList values: " + this.propertyList);
        sessionPreferences = this.context.getSharedPreferences("loginData", Context.MODE_PRIVATE);
        sessionPrefsEditor = sessionPreferences.edit();
        quizDb = new Quiz_Sqlfile(this.context);
        this.layoutInflater = LayoutInflater.from(this.context);

        // The copy is taken before any filtering, so it holds the full list and fixes each row's
        // unfiltered position.
        this.arraylist = new ArrayList<>();
        arraylist.addAll(propertyList);
    }

    @Override
    public CCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; parent is
        // passed only so the layout params resolve.
        View view = inflater.inflate(R.layout.sessionpropertylist, parent, false);

        final CCViewHolder viewHolder = new CCViewHolder(view);

        // getLayoutPosition is read at click time, so it names the row the holder currently shows
        // rather than the row it was created for. indexOf compares with equals, so equal entries
        // all map to the first of them.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen indexes its unfiltered rows, so a filtered row reports its place there.
                itemListener.onRecycleViewClick(v, arraylist.indexOf(propertyList.get(viewHolder.getLayoutPosition())));
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CCViewHolder holder, final int position) {
        holder.iconView.setImageResource(propertyList.get(position).getImage());
        holder.nameText.setText(propertyList.get(position).getProperty_name());
        userId = propertyList.get(position).getUser_id();
        dmodeId = propertyList.get(position).getDmode_id();
        courseId = propertyList.get(position).getCourse_id();
        sessionId = propertyList.get(position).getSession_id();
        propertyId = propertyList.get(position).getProperty_id();
        cutoffScore = propertyList.get(position).getProperty_cutoff_score();
        seqOrder = propertyList.get(position).getProperty_seq_order();
        Log.i("", " Pro::- SessionPropertyAdapter getGainScore values: " + propertyList.get(position).getUser_id() + "," + propertyList.get(position).getDmode_id()
                + ", " + propertyList.get(position).getCourse_id() +  ", " + propertyList.get(position).getSession_id()+ ", " + propertyList.get(position).getProperty_id()
                + ", " + propertyList.get(position).getProperty_cutoff_score() +  ", " + propertyList.get(position).getProperty_seq_order() +  ", " +  position +  ", " + propertyList.get(position).getProperty_name());

        // The flag lookup and the saved per-row flags are both keyed by this unfiltered index, so
        // they stay the same whether or not a filter is active.
        int fullPosition = arraylist.indexOf(propertyList.get(position));
        int chk_flg = sessionFlags[fullPosition];
        // Row 0 always starts from all zeros. For a later row, null means the row above has not
        // been bound yet, and the fields then keep whatever the last bind left in them.
        int[] above = fullPosition == 0 ? new int[4] : flagsAfterRow.get(fullPosition - 1);
        if (above != null) {
            unlockedFlag = above[0]; firstPassFlag = above[1]; positionSetFlag = above[2]; quizNotPassed = above[3];
        }

       if(propertyList.get(position).getProperty_lock_enable() == 1){
           holder.passwordIcon.setImageResource(R.drawable.key);
       }

     // Only rows flagged 1 query quiz data and get a sequence icon; every other row has that icon
     // cleared in the else branch.
     if(chk_flg == 1){
            {
                int session_user_id  = propertyList.get(position).getUser_id();
                int session_dmode_id  = propertyList.get(position).getDmode_id();
                int session_schedule_course_id  = propertyList.get(position).getSchedule_course_id();
                int session_course_id  = propertyList.get(position).getCourse_id();
                int session_session_id  = propertyList.get(position).getSession_id();
                int session_property_id  = propertyList.get(position).getProperty_id();
                int session_cutoff_score_chk  = propertyList.get(position).getProperty_cutoff_score();
                int session_seq_enable_chk  = propertyList.get(position).getProperty_seq_order();
                Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter if else session_seq_enable_chk: " + session_seq_enable_chk);
                // attempt_ans counts quiz rows not at status 'ANS': a count of 0 sends the row to
                // the score test, and any other count sends it to the sequence checks.
                int attempt_ans = sessionPropertiesDb.getAns_new(session_user_id, session_dmode_id, session_schedule_course_id, session_course_id, session_session_id, session_property_id);
                int marks_gain = sessionPropertiesDb.getGainScore_new(session_user_id, session_dmode_id, session_schedule_course_id, session_course_id, session_session_id, session_property_id);
                Log.i(" Pro::- ", " Pro:::- SessionPropertyAdapter attempt_ans: " + attempt_ans);
                Log.i(" Pro::- ", " Pro:::- SessionPropertyAdapter marks_gain: " + marks_gain);
                Log.i(" Pro::- ", " Pro:::- SessionPropertyAdapter cutoff_score_chk: " + session_cutoff_score_chk);
                int lock = 0;
                // The inputs do not change inside this loop, so its last pass decides the icon. In
                // the passed branch lock ends at fullPosition + 1, so the completed icon shows
                // only when property_seq_order equals fullPosition + 1 (e.g. row 2 with order 3).
                for (int index = 0; index <=fullPosition; index++) {
                    Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter i: " + index);
                    Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter position: " + position);
                    Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter attempt_ans: " + attempt_ans);
                    if (attempt_ans == 0) {         // ans == 0
                        Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter attempt_ans 0 marks_gain: " + marks_gain);
                        Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter attempt_ans 0 cutoff_score_chk: " + session_cutoff_score_chk);
                        // A score equal to the cutoff counts as a pass, so with a cutoff of 60 a
                        // score of 60 passes and a score of 59 goes to the else branch.
                        if (marks_gain >= session_cutoff_score_chk) {
                            Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter attempt_ans 0 position: " + position);
                            lock = lock + 1;
                            Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter attempt_ans 0 lock: " + lock);
                            Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter attempt_ans 0 session_seq_enable_chk: " + session_seq_enable_chk);
                                if (session_seq_enable_chk == lock) {
                                holder.seqEnableIcon.setImageResource(R.drawable.lock_completed);
                            }else{
                                holder.seqEnableIcon.setImageResource(R.drawable.unlock);
                            }
                        } else {
                            // Stays 1 for the rows below this one, which keeps them from reaching
                            // the unlock below.
                            quizNotPassed = 1;
                            // This filter names the same ids as the two quiz queries, with the
                            // property id on session_pro_id. Clear_Answer receives it without the
                            // status test, and only when Quiz_Count finds no row outside 'ANS'.
                            String user = "user_id=" + session_user_id + " and dmode_id=" + session_dmode_id + " and schedule_course_id=" + session_schedule_course_id + " and course_id=" + session_course_id + " and session_id=" + session_session_id + " and session_pro_id=" + session_property_id;
                            int count_attampt = quizDb.Quiz_Count(user + " and attempt_status!='ANS'");
                            if (count_attampt == 0) {
                                quizDb.Clear_Answer(user);
                            }
                            holder.seqEnableIcon.setImageResource(R.drawable.unlock);
                        }
                    } else if (attempt_ans > 0){        //ans > 0
                        Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter attempt_ans > 0 position : " + position);
                        // For a row other than the first, the pass that sets firstPassFlag does
                        // nothing else and sets no icon; only later passes count lock. Entering
                        // with firstPassFlag 1, row 2 makes three counted passes and unlocks when
                        // property_seq_order is 4. Entering with 0, it makes two and unlocks at
                        // order 3. Both cases also need quizNotPassed not to be 1.
                        if(fullPosition !=0){
                            Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter attempt_ans > 0 new_check: " + firstPassFlag);
                            Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter attempt_ans > 0 check: " + unlockedFlag);
                            if(firstPassFlag != 1) {
                                firstPassFlag = 1;
                            }else{
                                // Once unlockedFlag is 1, whether set by this row or one above,
                                // every remaining pass takes this else branch and sets the lock
                                // icon. So only a row that unlocks on the loop's last pass keeps
                                // the unlock icon.
                                if(unlockedFlag != 1) {
                                    lock = lock + 1;
                                    Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter attempt_ans > 0 lock: " + lock);
                                    Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter attempt_ans > 0 session_seq_enable_chk: " + (session_seq_enable_chk - 1));
                                    Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter attempt_ans > 0 quiz_pass_chk: " + quizNotPassed);
                                    if ((lock == session_seq_enable_chk - 1) && quizNotPassed != 1) {
                                        unlockedFlag = 1;
                                        Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter attempt_ans > 0 position_chk: " + positionSetFlag);
                                        // positionSetFlag is 1 once row 0 has saved its position,
                                        // and this row then leaves that saved position alone.
                                        // Otherwise the flag becomes 2 and this row's unfiltered
                                        // position is saved.
                                        if(positionSetFlag != 1) {
                                            positionSetFlag = 2;
                                            // commit writes synchronously, so the remove is
                                            // finished before the put, and positionPrefKey ends up
                                            // holding only the new int.
                                            sessionPrefsEditor.remove(positionPrefKey).commit();
                                            sessionPrefsEditor.putInt(positionPrefKey, fullPosition).commit();
                                            Log.i(" shared prefrences ", " Pro::- SessionPropertyAdapter shared prefrences  position: " + fullPosition);
                                        }
                                        holder.seqEnableIcon.setImageResource(R.drawable.unlock);
                                    }else{
                                        holder.seqEnableIcon.setImageResource(R.drawable.lock);

                                    }
                                }else{
                                    holder.seqEnableIcon.setImageResource(R.drawable.lock);
                                }

                            }
                        }else{
                            // Row 0 with any attempt outside 'ANS' is always unlocked: the loop
                            // runs once, sets firstPassFlag and positionSetFlag to 1 and saves
                            // position 0.
                            firstPassFlag = 1;
                            positionSetFlag = 1;
                            sessionPrefsEditor.remove(positionPrefKey).commit();
                            sessionPrefsEditor.putInt(positionPrefKey, fullPosition).commit();
                            Log.i(" shared prefrences ", " Pro::- SessionPropertyAdapter shared prefrences  position: " + fullPosition);
                            holder.seqEnableIcon.setImageResource(R.drawable.unlock);
                        }
                    }
                }
                Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter if else session_position : " + sessionPreferences.getInt(positionPrefKey, 0));
            }
        } else {
            // Holders are recycled, so the sequence icon is cleared here to keep a previous row's
            // icon from showing on an unflagged row.
            holder.seqEnableIcon.setImageDrawable(null);
            if(propertyList.get(position).getProperty_lock_enable() == 1) {
                holder.passwordIcon.setImageResource(R.drawable.key);
            }
        }
        // This is stored after every bind, flagged or not, so the next row always finds a seed; a
        // rebound row overwrites its own entry with the new result.
        flagsAfterRow.put(fullPosition, new int[]{unlockedFlag, firstPassFlag, positionSetFlag, quizNotPassed});

    }

    @Override
    public int getItemCount() {
        return propertyList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the filtered position, so it changes whenever filter drops or restores rows.
        return position;
    }

    public class CCViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView, seqEnableIcon, passwordIcon;
        TextView nameText;

        /**
         * The row's four views are looked up once, when the holder is created, so each bind only
         * sets their content.
         */
        public CCViewHolder(View itemView) {
            super(itemView);
            seqEnableIcon = (ImageView) itemView.findViewById(R.id.seq_enable_icon);
            iconView = (ImageView) itemView.findViewById(R.id.imageView);
            nameText = (TextView) itemView.findViewById(R.id.textView);
            passwordIcon = (ImageView) itemView.findViewById(R.id.password_iv);
        }
    }

    /**
     * Matching is a case-insensitive substring test in the default locale, and an empty string
     * restores every row. sessionFlags is not filtered, so rows read flags by their unfiltered
     * positions, and each rebound row starts from the lock flags its unfiltered row above left.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing empties the list the adapter was built with, which is also the caller's list,
        // while arraylist keeps the full set to refill from.
        propertyList.clear();
        if (charText.length() == 0) {
            propertyList.addAll(arraylist);
        } else {
            for (CourseSessionPropertiesModel mod : arraylist) {
                if (mod.getProperty_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    propertyList.add(mod);
                }
            }
        }
        // Every visible row is rebound after this, and each rebind runs the quiz queries again and
        // may rewrite the saved position.
        notifyDataSetChanged();
    }
}
