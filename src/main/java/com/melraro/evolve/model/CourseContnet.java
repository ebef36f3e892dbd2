/*
 * Data holder for one content item, with a getter and setter per field and no logic of its own.
 * Most ids are ints, but content_id, user_id and schedule_course_id are Strings. The int
 * schedule_course_id of ScheduledCourses, CourseParticipants, CourseQuiz and Courses_Deleted
 * therefore can't be compared with this one directly, and needs a conversion such as
 * Integer.parseInt.
 */
package com.melraro.evolve.model;

/**
 * One content item: a Gson item of CourseContentData.result, and the row DBHandler reads back from
 * course_contnet. schedule_course_id has two getter spellings, getschedule_course_id and
 * getSchedule_course_id, both reading the same field. subject_name has no column in course_contnet,
 * so rows read from the database leave it null.
 */
public class CourseContnet {

    /**
     * A String id, matching the String content_id of DeleteContents, so the two can be compared
     * with equals without conversion.
     */
    private String content_id;
    private String user_id;
    private int course_id;
    private int session_id;
    private int dmode_id;
    private int session_pro_id;
    private int subject_id;
    /**
     * Kept as text, so a value of "12" must be parsed before it can equal an int
     * schedule_course_id of 12 from another model.
     */
    private String schedule_course_id;
    private String content_name;
    private String file_name;
    private String content_status;
    private String file_type;
    /**
     * file_path and file_name are stored separately; nothing here joins them into one path.
     */
    private String file_path;
    private String thumbnail_image;
    private String thumbnail_image_path;
    /**
     * An int that reads back as 0 when the JSON reply omits the key, since Gson leaves absent
     * fields at their Java default.
     */
    private int download_status;
    private String ssid;
    private int next_screen_id;
    /**
     * An int flag, also present with the same name and type on ScheduledCourses and
     * CourseParticipants.
     */
    private int enable_nextscreen_sequence;
    private String subject_name;

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public int getDmode_id() {
        return dmode_id;
    }

    public void setDmode_id(int dmode_id) {
        this.dmode_id = dmode_id;
    }

    public int getSession_pro_id() {
        return session_pro_id;
    }

    public void setSession_pro_id(int session_pro_id) {
        this.session_pro_id = session_pro_id;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    /**
     * Both getters return the same field, so callers may use either spelling; Gson fills the field
     * directly and never calls them.
     */
    public String getschedule_course_id() {
        return schedule_course_id;
    }

    public String getSchedule_course_id() {
        return schedule_course_id;
    }

    /**
     * The only setter for schedule_course_id uses the lowercase spelling; there is no
     * setSchedule_course_id.
     */
    public void setschedule_course_id(String schedule_course_id) {
        this.schedule_course_id = schedule_course_id;
    }

    public String getContent_name() {
        return content_name;
    }

    public void setContent_name(String content_name) {
        this.content_name = content_name;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getContent_status() {
        return content_status;
    }

    public void setContent_status(String content_status) {
        this.content_status = content_status;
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

    public String getThumbnail_image() {
        return thumbnail_image;
    }

    public void setThumbnail_image(String thumbnail_image) {
        this.thumbnail_image = thumbnail_image;
    }

    public String getThumbnail_image_path() {
        return thumbnail_image_path;
    }

    public void setThumbnail_image_path(String thumbnail_image_path) {
        this.thumbnail_image_path = thumbnail_image_path;
    }

    public int getDownload_status() {
        return download_status;
    }

    public void setDownload_status(int download_status) {
        this.download_status = download_status;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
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

    public String getSubject_name() {
        return subject_name;
    }

    /**
     * Calling this setter is the only way to fill subject_name on an object built from a database
     * row.
     */
    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }
}
