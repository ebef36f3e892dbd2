/*
 * Data holder for one pre-reading item, with a getter and setter per field and no logic. All six
 * ids and max_attempts are ints, so a key missing from the reply reads back as 0, while the three
 * pre_read_ text fields read back as null.
 */
package com.melraro.evolve.model;

/**
 * One pre-reading item of PreReadingListData.result, stored in course_pre_reading_meterial.
 */
public class CoursePreReadingMeterial {

    /**
     * pre_reading_id is the only id unique to this class; schedule_course_id here is an int,
     * unlike the String of CourseContnet.
     */
    private int pre_reading_id;
    private int schedule_course_id;
    private int course_id;
    private int subject_id;
    private int user_id;
    private int dmode_id;
    /**
     * pre_read_code, title and desc are stored exactly as given, with no trimming or length check.
     */
    private String pre_read_code;
    private String pre_read_title;
    private String pre_read_desc;
    /**
     * max_attempts shares its name and int type with ScheduledCourses; this class keeps its own
     * copy, and nothing here counts attempts against it.
     */
    private int max_attempts;

    public int getPre_reading_id() {
        return pre_reading_id;
    }

    public void setPre_reading_id(int pre_reading_id) {
        this.pre_reading_id = pre_reading_id;
    }

    public int getSchedule_course_id() {
        return schedule_course_id;
    }

    public void setSchedule_course_id(int schedule_course_id) {
        this.schedule_course_id = schedule_course_id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getDmode_id() {
        return dmode_id;
    }

    public void setDmode_id(int dmode_id) {
        this.dmode_id = dmode_id;
    }

    public String getPre_read_code() {
        return pre_read_code;
    }

    public void setPre_read_code(String pre_read_code) {
        this.pre_read_code = pre_read_code;
    }

    public String getPre_read_title() {
        return pre_read_title;
    }

    public void setPre_read_title(String pre_read_title) {
        this.pre_read_title = pre_read_title;
    }

    public String getPre_read_desc() {
        return pre_read_desc;
    }

    public void setPre_read_desc(String pre_read_desc) {
        this.pre_read_desc = pre_read_desc;
    }

    public int getMax_attempts() {
        return max_attempts;
    }

    public void setMax_attempts(int max_attempts) {
        this.max_attempts = max_attempts;
    }
}
