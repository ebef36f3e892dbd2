/*
 * Data holder for one participant, with a getter and setter per field and no logic. Every id,
 * schedule_course_id included, is an int here, while CourseContnet keeps schedule_course_id as a
 * String.
 */
package com.melraro.evolve.model;

/**
 * One participant of ParticipantListData.result, stored in participant_view.
 */
public class CourseParticipants {

    /**
     * Gson fills each field from the JSON key of the same name; a missing int key stays 0 and a
     * missing String key stays null.
     */
    private int user_id;
    private int dmode_id;
    private int schedule_course_id;
    private int course_id;
    /**
     * participant_id is separate from user_id; the class never compares the two or derives one
     * from the other.
     */
    private int participant_id;
    private String participant_name;
    /**
     * next_screen_id and enable_nextscreen_sequence share names and int types with
     * ScheduledCourses and CourseContnet.
     */
    private int next_screen_id;
    private int enable_nextscreen_sequence;
    /**
     * status, rec_flag and rec_url are free text; no value is checked here, so any string from the
     * reply is kept as given.
     */
    private String status;
    private String rec_flag;
    private String rec_url;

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

    public int getParticipant_id() {
        return participant_id;
    }

    public void setParticipant_id(int participant_id) {
        this.participant_id = participant_id;
    }

    public String getParticipant_name() {
        return participant_name;
    }

    public void setParticipant_name(String participant_name) {
        this.participant_name = participant_name;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRec_flag() {
        return rec_flag;
    }

    public void setRec_flag(String rec_flag) {
        this.rec_flag = rec_flag;
    }

    public String getRec_url() {
        return rec_url;
    }

    public void setRec_url(String rec_url) {
        this.rec_url = rec_url;
    }
}
