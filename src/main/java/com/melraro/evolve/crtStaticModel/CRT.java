/*
 * Plain data holder for one course entry. It has public fields, getters and setters that read and
 * write those same fields, and several constructors that each fill a different subset of fields.
 * Any field a constructor does not assign keeps the Java default: 0 for ints, null for Strings.
 * The only private field is attempt, reachable only through getAttempt and setAttempt.
 */
package com.melraro.evolve.crtStaticModel;

public class CRT {
    public int next_screen_id;
    public int schedule_course_id;
    public String course_image_path;
    /**
     * Capitalised field behind getImage and setImage, which use the lowercase name image.
     */
    public int  Image;
    public String title;
    public String start_date;
    public String end_date;
    public String status;
    public String cname;
    public int dmode_id;
    public String el_status;
    public int pre_reading_enable;
    /**
     * Among the constructors, only the one taking course_status as its last argument assigns this
     * field; otherwise it is set through setCourse_status.
     */
    public String course_status;
    private String attempt;

    /**
     * Sets only attempt, so every public field stays at 0 or null until assigned.
     */
    public CRT(String attempt) {
        this.attempt = attempt;
    }

    /**
     * Parameter order differs from the full constructor: here pre_reading_enable and dmode_id come
     * before status and el_status. All are Strings or ints, so a swapped argument of the same type
     * still compiles.
     */
    public CRT(int image,
               String title,
               String cname,
               String start_date,
               String end_date,
               int pre_reading_enable,
               int dmode_id,
               String status,
               String el_status) {
        // Delegates with next_screen_id and schedule_course_id as 0 and course_image_path as null,
        // reordering status ahead of pre_reading_enable to match the full constructor.
        this(0, 0, null, image, title, cname, start_date, end_date, status, pre_reading_enable, dmode_id, el_status);
    }

    public String getAttempt() {
        return attempt;
    }

    public void setAttempt(String attempt) {
        this.attempt = attempt;
    }

    /**
     * Assigns every field except course_status and attempt, which stay null.
     */
    public CRT(int next_screen_id, int schedule_course_id, String course_image_path, int image, String title, String cname, String start_date, String end_date, String status, int pre_reading_enable, int dmode_id, String el_status) {
        this.next_screen_id= next_screen_id;
        this.schedule_course_id = schedule_course_id;
        this.course_image_path = course_image_path;
        this.Image = image;
        this.title = title;
        this.start_date = start_date;
        this.end_date = end_date;
        this.status = status;
        this.cname = cname;
        this.dmode_id = dmode_id;
        this.el_status = el_status;
        this.pre_reading_enable = pre_reading_enable;
    }

    /**
     * Has no el_status parameter, so el_status stays null; next_screen_id and schedule_course_id
     * stay 0.
     */
    public CRT(int image, String title, String cname, String start_date, String status, int pre_reading_enable, int dmode_id) {
        this.Image = image;
        this.title = title;
        this.dmode_id = dmode_id;
        this.start_date = start_date;
        this.end_date = end_date;
        this.status = status;
        this.cname = cname;
        this.pre_reading_enable= pre_reading_enable;
    }

    /**
     * Takes no cname or el_status, so both stay null, while course_status is filled.
     */
    public CRT(int image, String title, String start_date, String end_date, String status, int pre_reading_enable, int dmode_id, String course_status) {
        this.Image = image;
        this.title = title;
        this.dmode_id = dmode_id;
        this.start_date = start_date;
        this.end_date = end_date;
        this.status = status;
        this.course_status = course_status;
        this.pre_reading_enable= pre_reading_enable;
    }

    public String getCourse_status() {
        return course_status;
    }

    public void setCourse_status(String course_status) {
        this.course_status = course_status;
    }

    public int getNext_screen_id() {
        return next_screen_id;
    }

    public void setNext_screen_id(int next_screen_id) {
        this.next_screen_id = next_screen_id;
    }

    public int getSchedule_course_id() {
        return schedule_course_id;
    }

    public void setSchedule_course_id(int schedule_course_id) {
        this.schedule_course_id = schedule_course_id;
    }

    public String getCourse_image_path() {
        return course_image_path;
    }

    public void setCourse_image_path(String course_image_path) {
        this.course_image_path = course_image_path;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getEl_status() {
        return el_status;
    }

    public void setEl_status(String el_status) {
        this.el_status = el_status;
    }

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPre_reading_enable() {
        return pre_reading_enable;
    }

    public void setPre_reading_enable(int pre_reading_enable) {
        this.pre_reading_enable = pre_reading_enable;
    }

    public int getDmode_id() {
        return dmode_id;
    }

    public void setDmode_id(int dmode_id) {
        this.dmode_id = dmode_id;
    }

    /**
     * The only constructor here without a dmode_id parameter, so dmode_id stays 0.
     */
    public CRT(int image, String title, String cname, String start_date, String end_date, String status, int pre_reading_enable){
        this.Image = image;
        this.title = title;
        this.start_date = start_date;
        this.end_date = end_date;
        this.status = status;
        this.cname = cname;
        this.pre_reading_enable= pre_reading_enable;
    }
}
