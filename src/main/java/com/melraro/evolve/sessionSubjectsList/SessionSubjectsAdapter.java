/*
 * Shows a session's subjects in a RecyclerView, each row with an image, a name, a key icon for
 * locked subjects and a sequence icon. Binding reads the row's attempt count and gained score from
 * SessionSubjects_Sqlfile. It then walks flags carried down from the row above to choose lock,
 * unlock or lock_completed, and may store the unlocked row's place in SharedPreferences or call
 * Quiz_Sqlfile. filter narrows the shown list in place while arraylist keeps the full one. Clicks
 * and per-row lookups use places in that full list.
 */
package com.melraro.evolve.sessionSubjectsList;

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

public class SessionSubjectsAdapter extends RecyclerView.Adapter<SessionSubjectsAdapter.CCViewHolder> {

    protected Context context;
    /**
     * Same list object the caller passed in, not a copy; filter clears and refills it, so the
     * caller's list changes too.
     */
    List<SessionSubjectsModel> sessionSubjectList = Collections.emptyList();
    LayoutInflater inflater;
    SessionSubjects_Sqlfile sessionDb;
    /**
     * Overwritten by every bind with the row being bound, so they hold the last bound row, not any
     * particular one.
     */
    int currentUserId,currentDmodeId,currentCourseId,currentSessionId,currentPropertyId,
            currentSubjectId,currentCutoffScore,currentSeqOrder;
    int defaultState=1;
    /**
     * These flags carry the lock checks from one row to the next. Each bind starts from the values
     * the row above left in flagsAfterRow, so a row gets the same icon however often and in
     * whatever order it is bound.
     */
    int unlockCheck=0,newCheck=0,lockStatus=0,failedFlag=0;
    /** The flags as each row's bind left them, by the row's place in the unfiltered list. */
    private final Map<Integer, int[]> flagsAfterRow = new HashMap<Integer, int[]>();
    Quiz_Sqlfile quizDb;
    LayoutInflater inflater1;
    /**
     * Static, so each new adapter replaces the listener that the click handlers of every instance
     * call.
     */
    private static RecyclerViewClickListener itemListener;
    private SharedPreferences sessionPreferences;
    private SharedPreferences.Editor sessionPrefsEditor;
    /**
     * The sequence logic stores the unlocked row's full-list place under this key in the loginData
     * preferences.
     */
    String prefsKey="";
    /**
     * Indexed by the row's place in the unfiltered list, so it needs an entry for each row or
     * binding throws ArrayIndexOutOfBoundsException.
     */
    int[] seqEnableFlags;
    /**
     * Unfiltered snapshot taken once in the constructor; indexOf against it turns a shown position
     * into a full-list place. SessionSubjectsModel keeps Object's equals, so this matches by
     * identity and needs the same instances in both lists.
     */
    private ArrayList<SessionSubjectsModel> arraylist;

    public SessionSubjectsAdapter(Context context, List<SessionSubjectsModel> vids, int[] session_seq_order_enable, RecyclerViewClickListener itemListener) {

        this.context = context;
        this.sessionDb = new SessionSubjects_Sqlfile(this.context);
        inflater = LayoutInflater.from(this.context);
        this.sessionSubjectList = vids;
        this.itemListener = itemListener;
        this.seqEnableFlags = session_seq_order_enable;
        Log.i(""," Pro::- SessionSubjectAdapter horizontalList values: " + sessionSubjectList);
        Log.i(""," Pro::- SessionSubjectAdapter enable_nextscreen_sequence values: " + session_seq_order_enable);

        //SharedPreferences used
        sessionPreferences = this.context.getSharedPreferences("loginData", 0);
        sessionPrefsEditor = sessionPreferences.edit();

        this.quizDb=new Quiz_Sqlfile(context);
        inflater1 = LayoutInflater.from(context);

        this.arraylist = new ArrayList<SessionSubjectsModel>();
        this.arraylist.addAll(sessionSubjectList);

    }

    /**
     * Looks up each row view once here so binding does not search the view tree again.
     */
    public class CCViewHolder extends RecyclerView.ViewHolder {

        ImageView itemImage, passwordIcon, seqEnableIcon;
        TextView nameText;


        public CCViewHolder(View itemView) {
            super(itemView);


            seqEnableIcon = (ImageView) itemView.findViewById(R.id.seq_enable_icon);
            itemImage = (ImageView) itemView.findViewById(R.id.imageView);
            nameText = (TextView) itemView.findViewById(R.id.textView);
            passwordIcon = (ImageView) itemView.findViewById(R.id.password_iv);

        }

    }

    @Override
    public SessionSubjectsAdapter.CCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.sessionsubjectslist, parent, false);

        final CCViewHolder viewHolder = new CCViewHolder(view);

        // Reads getLayoutPosition() at click time rather than the bind position, and reports that
        // row's place in the unfiltered list, which the screen indexes.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onRecycleViewClick(v, arraylist.indexOf(sessionSubjectList.get(viewHolder.getLayoutPosition())));
            }
        });

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(CCViewHolder holder, int position) {
        holder.itemImage.setImageResource(sessionSubjectList.get(position).getImage());
        holder.nameText.setText(sessionSubjectList.get(position).getSubject_name());

        currentUserId = sessionSubjectList.get(position).getUser_id();
        currentDmodeId = sessionSubjectList.get(position).getDmode_id();
        currentCourseId = sessionSubjectList.get(position).getCourse_id();
        currentSessionId = sessionSubjectList.get(position).getSession_id();
        currentPropertyId = sessionSubjectList.get(position).getProperty_id();
        currentSubjectId = sessionSubjectList.get(position).getSubject_id();
        currentCutoffScore = sessionSubjectList.get(position).getSub_cutoff_score();
        currentSeqOrder = sessionSubjectList.get(position).getSubject_seq_order();
        Log.i(""," Pro::- SessionSubjectAdapter getGainScore values: "+
                sessionSubjectList.get(position).getUser_id()+ ","+
                sessionSubjectList.get(position).getDmode_id()+ ", "+
                sessionSubjectList.get(position).getCourse_id()+ ", "+
                sessionSubjectList.get(position).getSession_id()+ ", "+
                sessionSubjectList.get(position).getProperty_id()+ ", "+
                sessionSubjectList.get(position).getSubject_id()+ ", "+
                sessionSubjectList.get(position).getSub_cutoff_score()+ ", "+
                sessionSubjectList.get(position).getSubject_seq_order()+ ", "+
                position+", "+sessionSubjectList.get(position).getSubject_name());

        // Same as position only while no filter is active. Example: a filter leaves only the third
        // subject, so position 0 maps to fullPosition 2.
        int fullPosition = arraylist.indexOf(sessionSubjectList.get(position));
        int session_seq_order_enable = seqEnableFlags[fullPosition];
        // When the row above has never been bound, as when a filter hides it, get returns null and
        // the flags keep whatever the last bind left.
        int[] above = fullPosition == 0 ? new int[4] : flagsAfterRow.get(fullPosition - 1);
        if (above != null) {
            unlockCheck = above[0]; newCheck = above[1]; lockStatus = above[2]; failedFlag = above[3];
        }
        Log.i(" Pro::- ", " Pro::- SessionSubjectAdapter session_seq_order_enable "+session_seq_order_enable);

        int lock = sessionSubjectList.get(position).getSubject_lock_enable();
        Log.i(" Pro::- ", " Pro::- SessionSubjectAdapter password lock enable "+lock);

        int user_id = sessionSubjectList.get(position).getUser_id();
        int dmode_id = sessionSubjectList.get(position).getDmode_id();
        int schedule_course_id = sessionSubjectList.get(position).getSchedule_course_id();
        int course_id = sessionSubjectList.get(position).getCourse_id();
        int session_id = sessionSubjectList.get(position).getSession_id();
        int property_id = sessionSubjectList.get(position).getProperty_id();
        int subject_id = sessionSubjectList.get(position).getSubject_id();
        int cutoff_score_chk = sessionSubjectList.get(position).getSub_cutoff_score();
        int subject_seq_enable_chk = sessionSubjectList.get(position).getSubject_seq_order();
        Log.i(" Pro::- ", " Pro::- SessionSubjectAdapter position from dbhandler: "+position);
        int attempt_ans = sessionDb.getAns_new(user_id,dmode_id,course_id,session_id,property_id,subject_id);
        Log.i(" Pro::- ", " Pro::- SessionSubjectAdapter attempt_ans from dbhandler: "+attempt_ans);
        int marks_gain = sessionDb.getGainScore_new(user_id,dmode_id,course_id,session_id,property_id,subject_id);
        Log.i(" Pro::- ", " Pro::- SessionSubjectAdapter marks_gain from dbhandler: "+marks_gain);

       // Key Image
        if(sessionSubjectList.get(position).getSubject_lock_enable() ==1){
            holder.passwordIcon.setImageResource(R.drawable.key);
        } else {
            holder.passwordIcon.setImageDrawable(null);
        }

        // The loop runs fullPosition+1 times, but nothing it reads depends on i. Every pass takes
        // the same branch, and the icon set on the last pass is the one that stays.
        if(session_seq_order_enable==1) {

            // a is the one value that changes between passes: it rises by one on each pass that
            // takes an incrementing branch.
            int a=0;
            for(int i=0; i<= fullPosition; i++) {
                Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter i: "+ i);
                Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter position: "+position);
                Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter attempt_ans: "+ attempt_ans);

                // A negative attempt_ans matches neither branch, so the icon stays as the recycled
                // holder had it.
                if (attempt_ans == 0) {

                    Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter if marks_gain: "+ marks_gain);
                    Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter if cutoff_score_chk: "+ cutoff_score_chk);

                    // Every pass adds one to a, so on the last pass a is fullPosition+1, and the
                    // icon is lock_completed only when subject_seq_order equals that. Example:
                    // fullPosition 2 with seq order 3 ends lock_completed; with seq order 5 it
                    // ends unlock.
                    if (marks_gain >= cutoff_score_chk) {

                        a++;

                        Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter if lock: "+ a);
                        Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter if subject_seq_enable_chk: "+  (subject_seq_enable_chk -1));

                        if (subject_seq_enable_chk == a ) {
                            holder.seqEnableIcon.setImageResource(R.drawable.lock_completed);
                        } else {
                            holder.seqEnableIcon.setImageResource(R.drawable.unlock);
                        }
                    }else{

                        // failedFlag stays 1 for the rows below this one, so the next-subject
                        // unlock below cannot fire for them.
                        failedFlag=1;

                        // Quiz_Count and Clear_Answer run once per loop pass, so a row below the
                        // cutoff at fullPosition 4 runs five count queries on each bind.
                        String whereCls="user_id="+user_id+" and dmode_id="+dmode_id+" and schedule_course_id="+schedule_course_id+
                                " and course_id="+course_id+" and subject_id="+subject_id;
                        int quiz_count = quizDb.Quiz_Count(whereCls+" and attempt_status!='ANS'");

                        if(quiz_count==0) {
                            quizDb.Clear_Answer(whereCls);
                        }

                        holder.seqEnableIcon.setImageResource(R.drawable.unlock);
                    }
                }else if(attempt_ans > 0 ) {

                    Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter if else position : "+ position);

                    // When fullPosition is 0 the else branch unlocks the row, sets newCheck so
                    // later rows count, and sets lockStatus to 1 so later unlocks keep the stored
                    // position.
                    if(fullPosition != 0) {

                        Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter if else new_check: "+ newCheck);
                        Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter if else check: "+ unlockCheck);

                        // With newCheck 1 and unlockCheck 0 from above, each pass raises a, and at
                        // the pass where a reaches subject_seq_order-1 unlockCheck becomes 1,
                        // after which later passes take the lock branch. The unlock icon stays
                        // only if that pass is the last, which means seq order fullPosition+2. At
                        // fullPosition 1, seq order 3 ends unlock, while seq order 2 ends lock but
                        // still passes unlockCheck 1 down.
                        if (newCheck == 1) {

                            if (unlockCheck != 1) {

                                a++;

                                Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter if else lock: "+ a);
                                Log.i(" Pro::- ", " Pro::- SessionPropertyAdapter if else subject_seq_enable_chk: "+  (subject_seq_enable_chk -1));

                                // A failedFlag of 1 from any row above turns this match into lock.
                                if (a == (subject_seq_enable_chk - 1) && failedFlag != 1) {

                                    // Next subject unlock
                                    unlockCheck = 1;

                                    if(lockStatus!=1) {
                                        lockStatus = 2;
                                        // remove and put are committed separately, and commit
                                        // writes synchronously, so each bind that reaches here
                                        // does two writes during binding.
                                        sessionPrefsEditor.remove(prefsKey);
                                        sessionPrefsEditor.commit();
                                        sessionPrefsEditor.putInt(prefsKey, fullPosition);
                                        sessionPrefsEditor.commit();
                                        Log.i(" shared prefrences ", " Pro::- SessionPropertyAdapter shared prefrences  position: "+ fullPosition);
                                    }
                                    holder.seqEnableIcon.setImageResource(R.drawable.unlock);

                                } else {

                                    holder.seqEnableIcon.setImageResource(R.drawable.lock);
                                }
                            } else {

                                holder.seqEnableIcon.setImageResource(R.drawable.lock);
                            }
                        } else {

                            // Sets no icon on this pass. Because fullPosition is at least 1 here,
                            // the loop has a later pass, which counts a from 0. Example: at
                            // fullPosition 1 with newCheck 0 above, pass 0 sets newCheck, pass 1
                            // makes a 1, so seq order 2 unlocks.
                            newCheck = 1;
                        }
                    }else{
                        // First subject unlock
                        newCheck = 1;
                        lockStatus=1;
                        sessionPrefsEditor.remove(prefsKey);
                        sessionPrefsEditor.commit();
                        // fullPosition is 0 in this branch, so the first row always stores 0.
                        sessionPrefsEditor.putInt(prefsKey, fullPosition);
                        sessionPrefsEditor.commit();
                        Log.i(" shared prefrences ", " Pro::- SessionPropertyAdapter shared prefrences  position: "+ fullPosition);
                        holder.seqEnableIcon.setImageResource(R.drawable.unlock);

                    }
                }
            }

        }else{
            // Rows without the sequence flag clear the icon so a recycled holder does not keep
            // one.
            holder.seqEnableIcon.setImageDrawable(null);
            if(sessionSubjectList.get(position).getSubject_lock_enable() ==1){
                holder.passwordIcon.setImageResource(R.drawable.key);
            }
        }
        // Saved after every bind, also for rows that skip the sequence logic, so the row below
        // finds an entry once this row has been bound.
        flagsAfterRow.put(fullPosition, new int[]{unlockCheck, newCheck, lockStatus, failedFlag});

    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so hidden rows are never bound.
        return sessionSubjectList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id follows the place in the filtered list, not the
        // subject.
        return position;
    }

    public void filter(String charText) {
        // Lowercases both sides with the default locale so the match ignores case; charText and
        // every subject name must be non-null.
        charText = charText.toLowerCase(Locale.getDefault());
        // Clears the shared list before refilling it from arraylist, which is why arraylist has to
        // be a separate copy.
        sessionSubjectList.clear();
        if (charText.length() == 0) {
            // Empty text restores every subject in the original order.
            sessionSubjectList.addAll(arraylist);
        } else {
            for (SessionSubjectsModel wp : arraylist) {
                if (wp.getSubject_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    sessionSubjectList.add(wp);
                }
            }
        }
        // Rebinds every visible row; flagsAfterRow keeps entries from earlier binds, including
        // rows now hidden.
        notifyDataSetChanged();
    }

}
