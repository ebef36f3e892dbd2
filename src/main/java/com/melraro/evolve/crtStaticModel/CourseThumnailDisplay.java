/*
 * Data holder for one content item of a course session. It keeps subject and content identity, a
 * thumbnail path, file name, type and path, and the owning user, delivery mode, course, session
 * and content status. A single constructor fills every field except thumbnail_image, which only
 * setThumbnail_image assigns. Fields declared without a modifier are package-private, so classes
 * in this package can read them without the getters.
 */
package com.melraro.evolve.crtStaticModel;

public class CourseThumnailDisplay {
    /**
     * Separate from thumbnail_image_path. The constructor never assigns it, so it is null until
     * setThumbnail_image is called.
     */
    private String thumbnail_image;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Package-private, so same-package code can bypass the getter and setter.
     */
    String user_id;
    public int getDmode_id() {
        return dmode_id;
    }
    public int getSession_id() {
        return session_id;
    }

    public void setSession_id(int session_id) {
        this.session_id = session_id;
    }

    public void setDmode_id(int dmode_id) {
        this.dmode_id = dmode_id;
    }
    int dmode_id;
    private String subject_name;

    public String getSchedule_course_id() {
        return schedule_course_id;
    }

    public void setSchedule_course_id(String schedule_course_id) {
        this.schedule_course_id = schedule_course_id;
    }

    /**
     * Stored as a String here, unlike the int schedule_course_id in CRT, so callers moving values
     * between the two must convert.
     */
    String schedule_course_id;

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    int course_id;
    /**
     * Read and written through getSession_id and setSession_id.
     */
    int session_id;
    public String getContent_status() {
        return content_status;
    }

    public void setContent_status(String content_status) {
        this.content_status = content_status;
    }

    /**
     * Filled from the constructor's last argument.
     */
    String content_status;
    private String content_id;

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    private String content_name;


    public String getThumbnail_image() {
        return thumbnail_image;
    }

    public void setThumbnail_image(String thumbnail_image) {
        this.thumbnail_image = thumbnail_image;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getContent_name() {
        return content_name;
    }

    public void setContent_name(String content_name) {
        this.content_name = content_name;
    }

    public String getThumbnail_image_path() {
        return thumbnail_image_path;
    }

    public void setThumbnail_image_path(String thumbnail_image_path) {
        this.thumbnail_image_path = thumbnail_image_path;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    /**
     * These four fields are declared after their accessors and are assigned only by the
     * constructor or their setters.
     */
    private String thumbnail_image_path;
    private String file_name;
    private String file_type;
    private String file_path;

    /**
     * Takes thirteen arguments, most of them Strings, so ordering mistakes between positions such
     * as file_name, file_type and file_path still compile. thumbnail_image is left null.
     */
    public CourseThumnailDisplay(String subject_name, String content_id, String content_name, String thumbnail_image_path, String file_name, String file_type, String file_path, String user_id, int dmode_id, String schedule_course_id, int course_id, int session_id, String content_status) {
        this.subject_name = subject_name;
        this.content_id = content_id;
        this.content_name = content_name;
        this.thumbnail_image_path = thumbnail_image_path;
        this.file_name = file_name;
        this.file_type = file_type;
        this.file_path = file_path;
        this.user_id = user_id;
        this.dmode_id = dmode_id;
        this.schedule_course_id = schedule_course_id;
        this.course_id = course_id;
        this.session_id= session_id;
        this.content_status = content_status;
    }
}
