/*
 * Holds one subject row for SessionSubjectsAdapter. The constructor sets the image resource id,
 * the six ids, and the name, lock flag and sequence order that binding reads. Every other field
 * stays 0 or null until its setter runs. The adapter reads values through the getters, filters on
 * the name and finds rows with indexOf. The class keeps Object's equals, so two models with the
 * same values are different list entries, and lookups match only the same instance.
 */
package com.melraro.evolve.sessionSubjectsList;

public class SessionSubjectsModel {

    /**
     * A drawable resource id; the adapter passes it to setImageResource, so it must name a real
     * drawable.
     */
    private int image;

    /**
     * An int here, while SessionSubjects keeps its counterpart as the String ssid.
     */
    private int ss_id;

    private int user_id;

    private int cs_id;

    private int dmode_id;

    /**
     * Not set by the constructor, so it reads 0 unless setSchedule_course_id runs; the adapter
     * puts it in the quiz where clause for rows below the cutoff.
     */
    private int schedule_course_id;

    private int csp_id;

    private int course_id;

    private int session_id;

    private int property_id;

    private int subject_id;

    public String subject_code;

    /**
     * Public as well as behind accessors. filter lowercases it, so it must be non-null for every
     * model in the full list.
     */
    public String subject_name;

    public String subject_desc;

    /**
     * The adapter compares it with a per-pass counter: it gives lock_completed at fullPosition+1
     * when the cutoff is met, and unlock when it equals the counter plus one in the attempted
     * case.
     */
    private int subject_seq_order;

    /**
     * Only 1 shows the key icon; any other value shows none.
     */
    private int subject_lock_enable;

    private String sub_pass_text;

    /**
     * Not set by the constructor, so it reads 0 unless set, and the adapter's check gain >= cutoff
     * then passes for any gain of 0 or more.
     */
    private int sub_cutoff_score;

    private int sub_gain_score;

    private int next_screen_id;

    private int enable_nextscreen_sequence;

    private String content_visibility;

    private int quiz_time;

    private int max_attempts;

    public String status;

    /**
     * The parameter order differs from the field order: session_id and property_id come before
     * subject_id, then the name, then the lock flag before the seq order, so swapping two int
     * arguments still compiles.
     */
    public SessionSubjectsModel(int image, int user_id, int dmode_id, int course_id, int session_id,int property_id,int subject_id, String subject_name, int subject_lock_enable, int subject_seq_order) {
        this.image = image;
        this.user_id = user_id;
        this.dmode_id = dmode_id;
        this.course_id = course_id;
        this.session_id = session_id;
        this.property_id = property_id;
        this.subject_id = subject_id;
        this.subject_name = subject_name;
        this.subject_lock_enable = subject_lock_enable;
        this.subject_seq_order = subject_seq_order;

    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getSs_id() {
        return ss_id;
    }

    public void setSs_id(int ss_id) {
        this.ss_id = ss_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getCs_id() {
        return cs_id;
    }

    public void setCs_id(int cs_id) {
        this.cs_id = cs_id;
    }

    public int getDmode_id() {
        return dmode_id;
    }

    public void setDmode_id(int dmode_id) {
        this.dmode_id = dmode_id;
    }

    public int getSchedule_course_id() {
        return schedule_course_id;
    }

    public void setSchedule_course_id(int schedule_course_id) {
        this.schedule_course_id = schedule_course_id;
    }

    public int getCsp_id() {
        return csp_id;
    }

    public void setCsp_id(int csp_id) {
        this.csp_id = csp_id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getSession_id() {
        return session_id;
    }

    public void setSession_id(int session_id) {
        this.session_id = session_id;
    }

    public int getProperty_id() {
        return property_id;
    }

    public void setProperty_id(int property_id) {
        this.property_id = property_id;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(String subject_code) {
        this.subject_code = subject_code;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getSubject_desc() {
        return subject_desc;
    }

    public void setSubject_desc(String subject_desc) {
        this.subject_desc = subject_desc;
    }

    public int getSubject_seq_order() {
        return subject_seq_order;
    }

    public void setSubject_seq_order(int subject_seq_order) {
        this.subject_seq_order = subject_seq_order;
    }

    public int getSubject_lock_enable() {
        return subject_lock_enable;
    }

    public void setSubject_lock_enable(int subject_lock_enable) {
        this.subject_lock_enable = subject_lock_enable;
    }

    public String getSub_pass_text() {
        return sub_pass_text;
    }

    public void setSub_pass_text(String sub_pass_text) {
        this.sub_pass_text = sub_pass_text;
    }

    public int getSub_cutoff_score() {
        return sub_cutoff_score;
    }

    public void setSub_cutoff_score(int sub_cutoff_score) {
        this.sub_cutoff_score = sub_cutoff_score;
    }

    public int getSub_gain_score() {
        return sub_gain_score;
    }

    public void setSub_gain_score(int sub_gain_score) {
        this.sub_gain_score = sub_gain_score;
    }

    public int getNext_screen_id() {
        return next_screen_id;
    }

    public void setNext_screen_id(int next_screen_id) {
        this.next_screen_id = next_screen_id;
    }

    public int getEnable_nextscreen_sequence() {
        return enable_nextscreen_sequence;
    }

    public void setEnable_nextscreen_sequence(int enable_nextscreen_sequence) {
        this.enable_nextscreen_sequence = enable_nextscreen_sequence;
    }

    public String getContent_visibility() {
        return content_visibility;
    }

    public void setContent_visibility(String content_visibility) {
        this.content_visibility = content_visibility;
    }

    public int getQuiz_time() {
        return quiz_time;
    }

    public void setQuiz_time(int quiz_time) {
        this.quiz_time = quiz_time;
    }

    public int getMax_attempts() {
        return max_attempts;
    }

    public void setMax_attempts(int max_attempts) {
        this.max_attempts = max_attempts;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
