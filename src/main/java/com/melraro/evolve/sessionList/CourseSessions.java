/*
 * Holds one row of course_sessions as plain fields, each with a getter and setter.
 * getCourseSessionsList fills a new instance through the setters from a cursor, and
 * insertCourseSessions reads the getters back into ContentValues under the same column names.
 * Nothing is checked or converted along the way, so each stored column gets exactly the value last
 * set.
 */
package com.melraro.evolve.sessionList;

/**
 * Plain holder for one course session, filled by Gson from the server's "result" list and from
 * course_sessions rows. Field names are the column names of course_sessions and the JSON keys.
 * Until set, int fields read 0 and String fields read null.
 */
public class CourseSessions
{
        // Declare Variables
        private int cs_id;
        private int user_id;
        private int schedule_course_id;
        private int dmode_id;
        private int course_id;
        private int session_id;
        private String session_code;
        private String session_name;
        /**
         * The start and end dates stay strings. Nothing in these files parses or compares them, so
         * their format is whatever the source sent.
         */
        private String session_start_date;
        private String session_end_date;
        /**
         * getCourseSessionsList returns sessions sorted ascending by this value. Sessions with
         * equal values come back in no set order.
         */
        private int session_seq_order;
        private int pass_lock;
        /**
         * Copied as given into the password_text column and back. The pass_lock and cutoff_score
         * fields beside it are also stored without any check.
         */
        private String password_text;
        private int cutoff_score;
        private int next_screen_id;
        private int enable_nextscreen_sequence;
        private String content_visibility;
        /**
         * quiz_time and max_attempts are whole numbers. An instance where they were never set
         * writes 0 for both.
         */
        private int quiz_time;
        private int max_attempts;
        /**
         * status is free text; nothing here limits it to a fixed set of values.
         */
        private String status;
        private String session_image_path;

    public int getCs_id() {
        return cs_id;
    }
    /**
     * cs_id is the key that deleteSessions matches on. Setting it to a value already stored makes
     * the next insertCourseSessions overwrite that session.
     */
    public void setCs_id(int cs_id) {
        this.cs_id = cs_id;
    }
    public int getUser_id() {
        return user_id;
    }
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
    public int getSchedule_course_id() {
        return schedule_course_id;
    }
    public void setSchedule_course_id(int schedule_course_id) {
        this.schedule_course_id = schedule_course_id;
    }
    public int getDmode_id() {
        return dmode_id;
    }
    public void setDmode_id(int dmode_id) {
        this.dmode_id = dmode_id;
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
    public String getSession_code() {
        return session_code;
    }
    public void setSession_code(String session_code) {
        this.session_code = session_code;
    }
    public String getSession_name() {
        return session_name;
    }
    public void setSession_name(String session_name) {
        this.session_name = session_name;
    }
    public String getSession_start_date() {
        return session_start_date;
    }
    public void setSession_start_date(String session_start_date) {
        this.session_start_date = session_start_date;
    }
    public String getSession_end_date() {
        return session_end_date;
    }
    public void setSession_end_date(String session_end_date) {
        this.session_end_date = session_end_date;
    }
    public int getSession_seq_order() {
        return session_seq_order;
    }
    public void setSession_seq_order(int session_seq_order) {
        this.session_seq_order = session_seq_order;
    }
    public int getPass_lock() {
        return pass_lock;
    }
    public void setPass_lock(int pass_lock) {
        this.pass_lock = pass_lock;
    }
    public String getPassword_text() {
        return password_text;
    }
    public void setPassword_text(String password_text) {
        this.password_text = password_text;
    }
    public int getCutoff_score() {
        return cutoff_score;
    }
    public void setCutoff_score(int cutoff_score) {
        this.cutoff_score = cutoff_score;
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
    /**
     * session_image_path is the last column read and written. A new field is only persisted if it
     * is added both to the cursor mapping and to the ContentValues in CourseSessions_Sqlfile.
     */
    public String getSession_image_path() {
        return session_image_path;
    }
    public void setSession_image_path(String session_image_path) {
        this.session_image_path = session_image_path;
    }
}
