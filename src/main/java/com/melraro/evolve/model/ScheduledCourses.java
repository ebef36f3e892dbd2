/*
 * Data holder for one scheduled course, with a getter and setter per field plus a toString that
 * prints every field. Ids and switches are ints, while dates, percent, course_order and attempt
 * are Strings. Any date arithmetic, numeric sort or comparison against the int max_attempts
 * therefore needs parsing first.
 */
package com.melraro.evolve.model;

/**
 * One scheduled course: a Gson item of ScheduleData.result, and the row DBHandler reads back from
 * scheduled_courses. img is a drawable id set on the device only; the server sends no such key.
 */
public class ScheduledCourses {

    /**
     * Gson fills each field from the identically named key, with absent int keys staying 0 and
     * absent String keys null. schedule_course_id is an int here, matching Courses_Deleted and
     * CourseQuiz but not the String field of CourseContnet.
     */
    private int schedule_course_id;
    private int user_id;
    private int dmode_id;
    private int course_id;
    private String course_name;
    private String schedule_course_code;
    private String schedule_course_title;
    /**
     * schedule_start_date, schedule_end_date and overdue_date are held as text with no format
     * enforced. Comparing them as Strings only orders them correctly if every value uses the same
     * zero-padded layout.
     */
    private String schedule_start_date;
    private String schedule_end_date;
    /**
     * enable_nextscreen_sequence and next_screen_id also appear as ints on CourseContnet and
     * CourseParticipants; each object keeps its own copy.
     */
    private int enable_nextscreen_sequence;
    private int pre_reading_enable;
    private int next_screen_id;
    private String content_visibility;
    /**
     * quiz_time and max_attempts are course-level ints; CourseQuiz and CoursePreReadingMeterial
     * hold their own fields of the same names, and nothing here copies values between them.
     */
    private int quiz_time;
    private int max_attempts;
    /**
     * meeting_url is plain text; nothing here checks its form.
     */
    private String meeting_url;
    /**
     * status, course_status, user_flag, batch_type, delivery_mode and content_visibility are free
     * text stored as given; no allowed values are checked here.
     */
    private String status;
    private String course_image_path;
    private String course_description;
    private String author_name;
    private String overdue_date;
    private String batch_type;
    private String user_flag;
    private String course_status;
    /**
     * percent is a String, so a value such as "75" must be parsed before arithmetic, and a missing
     * key leaves null rather than 0.
     */
    private String percent;
    private String delivery_mode;
    /**
     * course_order is text, so sorting by it with String comparison puts "10" before "9"; parse it
     * to an int first for numeric order.
     */
    private String course_order;
    /**
     * attempt is a String while max_attempts is an int, so comparing "2" with 3 needs
     * Integer.parseInt first.
     */
    private String attempt;
    /**
     * A drawable id set only through setImg; an object built from the reply keeps 0 here until a
     * caller sets it.
     */
    private int img;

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

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getSchedule_course_code() {
        return schedule_course_code;
    }

    public void setSchedule_course_code(String schedule_course_code) {
        this.schedule_course_code = schedule_course_code;
    }

    public String getSchedule_course_title() {
        return schedule_course_title;
    }

    public void setSchedule_course_title(String schedule_course_title) {
        this.schedule_course_title = schedule_course_title;
    }

    public String getSchedule_start_date() {
        return schedule_start_date;
    }

    public void setSchedule_start_date(String schedule_start_date) {
        this.schedule_start_date = schedule_start_date;
    }

    public String getSchedule_end_date() {
        return schedule_end_date;
    }

    public void setSchedule_end_date(String schedule_end_date) {
        this.schedule_end_date = schedule_end_date;
    }

    public int getEnable_nextscreen_sequence() {
        return enable_nextscreen_sequence;
    }

    public void setEnable_nextscreen_sequence(int enable_nextscreen_sequence) {
        this.enable_nextscreen_sequence = enable_nextscreen_sequence;
    }

    public int getPre_reading_enable() {
        return pre_reading_enable;
    }

    public void setPre_reading_enable(int pre_reading_enable) {
        this.pre_reading_enable = pre_reading_enable;
    }

    public int getNext_screen_id() {
        return next_screen_id;
    }

    public void setNext_screen_id(int next_screen_id) {
        this.next_screen_id = next_screen_id;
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

    public String getMeeting_url() {
        return meeting_url;
    }

    public void setMeeting_url(String meeting_url) {
        this.meeting_url = meeting_url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCourse_image_path() {
        return course_image_path;
    }

    public void setCourse_image_path(String course_image_path) {
        this.course_image_path = course_image_path;
    }

    public String getCourse_description() {
        return course_description;
    }

    public void setCourse_description(String course_description) {
        this.course_description = course_description;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getOverdue_date() {
        return overdue_date;
    }

    public void setOverdue_date(String overdue_date) {
        this.overdue_date = overdue_date;
    }

    public String getBatch_type() {
        return batch_type;
    }

    public void setBatch_type(String batch_type) {
        this.batch_type = batch_type;
    }

    public String getUser_flag() {
        return user_flag;
    }

    public void setUser_flag(String user_flag) {
        this.user_flag = user_flag;
    }

    public String getCourse_status() {
        return course_status;
    }

    public void setCourse_status(String course_status) {
        this.course_status = course_status;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getDelivery_mode() {
        return delivery_mode;
    }

    public void setDelivery_mode(String delivery_mode) {
        this.delivery_mode = delivery_mode;
    }

    public String getCourse_order() {
        return course_order;
    }

    public void setCourse_order(String course_order) {
        this.course_order = course_order;
    }

    public String getAttempt() {
        return attempt;
    }

    public void setAttempt(String attempt) {
        this.attempt = attempt;
    }

    /**
     * Returns 0 when setImg was never called, since 0 is the int default.
     */
    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    /**
     * Lists every field in declaration order, wrapping String values in single quotes. A null
     * String prints as 'null', so a missing course_name shows course_name='null', which looks the
     * same as the text "null".
     */
    @Override
    public String toString() {
        // Plain concatenation of all 29 fields; long values such as course_description appear in
        // full, with nothing shortened or escaped, so a quote inside a value is printed as is.
        return "ScheduledCourses{" +
                "schedule_course_id=" + schedule_course_id +
                ", user_id=" + user_id +
                ", dmode_id=" + dmode_id +
                ", course_id=" + course_id +
                ", course_name='" + course_name + '\'' +
                ", schedule_course_code='" + schedule_course_code + '\'' +
                ", schedule_course_title='" + schedule_course_title + '\'' +
                ", schedule_start_date='" + schedule_start_date + '\'' +
                ", schedule_end_date='" + schedule_end_date + '\'' +
                ", enable_nextscreen_sequence=" + enable_nextscreen_sequence +
                ", pre_reading_enable=" + pre_reading_enable +
                ", next_screen_id=" + next_screen_id +
                ", content_visibility='" + content_visibility + '\'' +
                ", quiz_time=" + quiz_time +
                ", max_attempts=" + max_attempts +
                ", meeting_url='" + meeting_url + '\'' +
                ", status='" + status + '\'' +
                ", course_image_path='" + course_image_path + '\'' +
                ", course_description='" + course_description + '\'' +
                ", author_name='" + author_name + '\'' +
                ", overdue_date='" + overdue_date + '\'' +
                ", batch_type='" + batch_type + '\'' +
                ", user_flag='" + user_flag + '\'' +
                ", course_status='" + course_status + '\'' +
                ", percent='" + percent + '\'' +
                ", delivery_mode='" + delivery_mode + '\'' +
                ", course_order='" + course_order + '\'' +
                ", attempt='" + attempt + '\'' +
                ", img=" + img +
                '}';
    }
}
