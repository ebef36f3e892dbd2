/*
 * Holds one participant record as plain mutable fields, each with a getter and a setter. Nothing
 * is checked or converted on the way in or out, so int fields stay 0 and String fields stay null
 * until their setter is called.
 */
package com.melraro.evolve.Participant;

public class ParticipantArraylist {
    /**
     * Every field is private, so other code reaches each value only through its paired accessor.
     * With no constructor declared, the implicit no-argument one leaves all values at their
     * defaults.
     */
    private int participant_id;

    private int user_id;
    private int schedule_course_id;
    private int course_id;
    private int dmode_id;
    private int next_screen_id;
    private int enable_nextscreen_sequence;
    private int mobile_p_id;

    /**
     * Returns the String exactly as it was stored, or null if setUser_image was never called; the
     * field it reads is declared below these accessors.
     */
    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    private String user_image;
    /**
     * participant_name and status are kept as given, including null or empty values.
     */
    private String participant_name;
    private String status;
    public int getMobile_p_id() {
        return mobile_p_id;
    }
    public void setMobile_p_id(int mobile_p_id) {
        this.mobile_p_id = mobile_p_id;
    }
    public int getSchedule_course_id() {
        return schedule_course_id;
    }

    public void setSchedule_course_id(int schedule_course_id) {
        this.schedule_course_id = schedule_course_id;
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

    public String getParticipant_name() {
        return participant_name;
    }

    public void setParticipant_name(String participant_name) {
        this.participant_name = participant_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
