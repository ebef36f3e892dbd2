/*
 * Holds one course record as public mutable fields with matching getters and setters. The
 * constructors each fill a different subset of these fields, and anything a constructor does not
 * set stays at 0 for ints and null for strings. The attempt field is separate from the course
 * fields and is written only by its own constructor and setter.
 */
package com.melraro.evolve.common;

public class CRT {
    /**
     * An int, unlike course_image_path, which holds a separate string; getImage and setImage read
     * and write this same field.
     */
    public int Image;
    /**
     * These fields are public, so callers can change them without going through the setters, and
     * the getters simply return whatever is stored.
     */
    public int next_screen_id, schedule_course_id;
    public String  title, start_date, end_date, status, cname, course_image_path, el_status, course_status;
    public int pre_reading_enable, dmode_id;

    /**
     * Private, unlike the course fields; only the one-argument constructor and setAttempt write
     * it, so every other constructor leaves it null.
     */
    private String attempt;

    /**
     * Sets only attempt, so every course field keeps its default: 0 for the ints and null for the
     * strings.
     */
    public CRT(String attempt) {
        this.attempt = attempt;
    }

    // The arguments are not stored.
    public CRT(int image, String title, String start_date, String end_date, String status, int pre_reading_enable, int dmode_id, String course_status, String cname) {

    }

    public String getAttempt() {
        return attempt;
    }

    public void setAttempt(String attempt) {
        this.attempt = attempt;
    }

    /**
     * The widest constructor: it sets every course field except course_status, which stays null.
     * Its argument order differs from the other overloads: image comes fourth, after
     * course_image_path.
     */
    public CRT(int next_screen_id, int schedule_course_id, String course_image_path, int image, String title, String cname, String start_date, String end_date, String status, int pre_reading_enable, int dmode_id, String el_status) {
        this.next_screen_id = next_screen_id;
        this.schedule_course_id = schedule_course_id;
        this.course_image_path = course_image_path;
        Image = image;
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
     * Sets title, cname, start_date, status, pre_reading_enable and dmode_id; course_status,
     * el_status, course_image_path and both ids keep their defaults.
     */
    public CRT(int image, String title, String cname, String start_date, String status, int pre_reading_enable,int dmode_id) {
        Image = image;
        this.title = title;
        this.dmode_id = dmode_id;
        this.start_date =start_date;
        this.end_date = end_date;
        this.status = status;
        this.cname = cname;
        this.pre_reading_enable = pre_reading_enable;
    }

    /**
     * Besides setCourse_status, this is the only way course_status gets filled; cname is left null
     * here.
     */
    public CRT(int image, String title, String start_date, String end_date, String status, int pre_reading_enable,int dmode_id, String course_status) {
        Image = image;
        this.title = title;
        this.dmode_id = dmode_id;
        this.start_date =start_date;
        this.end_date = end_date;
        this.status = status;
        this.course_status = course_status;
        this.pre_reading_enable = pre_reading_enable;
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
        this.Image = image;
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

    /**
     * The parameter is named days, but it is stored unchanged as start_date.
     */
    public void setStart_date(String days) {
        this.start_date = days;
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
     * Overloads resolve by parameter types: a call of int, five Strings and an int lands here,
     * while int, four Strings and two ints lands on the overload with dmode_id. dmode_id stays 0
     * here.
     */
    public CRT(int image, String title, String cname, String start_date, String end_date, String status,int pre_reading_enable) {
        Image = image;
        this.title = title;
        this.start_date = start_date;
        this.end_date = end_date;
        this.status = status;
        this.cname = cname;
        this.pre_reading_enable = pre_reading_enable;
    }

}
