/*
 * Holds one participant record like ParticipantArraylist, but with an int image in place of a
 * String one and a constructor that fills only the image, id and name. Every other field starts at
 * 0 or null and is filled only through its setter. No accessor checks or converts what it stores.
 */
package com.melraro.evolve.Participant;

public class ParticipantModel {
    /**
     * An int here, unlike the String user_image in ParticipantArraylist, so the picture value
     * cannot pass between the two types without a conversion.
     */
    private int image;
    private int participant_id;
    private int user_id;
    private int schedule_course_id;
    private int course_id;
    private int dmode_id;
    private int next_screen_id;
    private int enable_nextscreen_sequence;
    private int mobile_p_id;
    private String participant_name;
    private String status;


    /**
     * Only these three values are set here. user_id, the course ids, dmode_id, the screen fields,
     * mobile_p_id and status keep their defaults (0 or null) until the matching setter runs, so
     * reading them straight after construction returns those defaults.
     */
    public ParticipantModel(int image, int participant_id, String participant_name) {
        this.image = image;
        this.participant_id = participant_id;
        this.participant_name = participant_name;
    }
    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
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
