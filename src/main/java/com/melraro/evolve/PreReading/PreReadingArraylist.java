/*
 * Holds one pre-reading row as returned by DBHandler.getPreReadingdata, with public fields and a
 * getter and setter for each. PreReading turns each row's title into a list model. On a click it
 * sends that row's scheduled course id, course id, subject id, title and max_attempts to
 * ContentsListActivity. PreReading does not read the other values.
 */
package com.melraro.evolve.PreReading;

public class PreReadingArraylist {
    public int user_id;
    public int sechedule_course_id;
    public int course_id;
    public int subject_id;
    /**
     * Kept as a String, unlike the int ids around it.
     */
    public String pre_reading_id;
    public String pre_read_code;
    public String pre_read_title;
    public String pre_read_desc;
    public int dmode_id;
    /**
     * PreReading reads this and sends it as the max_attempt extra; it stays 0 unless it is set.
     */
    public int max_attempts;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getSechedule_course_id() {
        return sechedule_course_id;
    }

    public void setSechedule_course_id(int sechedule_course_id) {
        this.sechedule_course_id = sechedule_course_id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public int getDmode_id() {
        return dmode_id;
    }

    public void setDmode_id(int dmode_id) {
        this.dmode_id = dmode_id;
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

    public String getPre_reading_id() {
        return pre_reading_id;
    }

    public void setPre_reading_id(String pre_reading_id) {
        this.pre_reading_id = pre_reading_id;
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
