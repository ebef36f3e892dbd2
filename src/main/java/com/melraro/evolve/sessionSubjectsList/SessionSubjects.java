/*
 * Holds one subject record as plain fields, with a getter and a setter for each and no checks.
 * Only Java's defaults apply, so int fields read 0 and String fields read null until set.
 * SessionSubjectsData keeps a list of these records. SessionSubjectsModel, the type the list
 * adapter shows, carries the same fields, except that it adds image and keeps ss_id as an int
 * where this class has ssid as a String.
 */
package com.melraro.evolve.sessionSubjectsList;

public class SessionSubjects {

    private int user_id;
    private int cs_id;
    private int dmode_id;
    private int schedule_course_id;
    private int csp_id;
    private int course_id;
    private int session_id;
    private int property_id;
    private int subject_id;
    /**
     * subject_code, subject_name, subject_desc and status are public as well as behind accessors,
     * so callers can write them directly and bypass the setters.
     */
    public String subject_code;
    public String subject_name;
    public String subject_desc;
    /**
     * Stored as given. On SessionSubjectsModel the adapter checks the same-named order against a
     * per-pass counter to pick the lock icon, so an order left unset reads as 0 there.
     */
    private int subject_seq_order;
    /**
     * Kept as an int rather than a boolean. The adapter treats only the value 1 on the model's
     * same-named field as locked and shows the key icon for it, so any other value reads as
     * unlocked.
     */
    private int subject_lock_enable;
    private String sub_pass_text;
    /**
     * Stored with no range check. On the model, the adapter compares a stored gain against the
     * cutoff with >=, so a cutoff of 0 is met by any gain of 0 or more.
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
     * Unlike the other identifiers this one is a String, while SessionSubjectsModel keeps its
     * counterpart as int ss_id, so moving a value between them takes a parse or a format step.
     */
    private String ssid;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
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
