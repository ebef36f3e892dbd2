/*
 * Holds the part of a session the list screen needs: the ids, name, lock flag, order, cutoff
 * score, image path and an int image value. The single constructor sets every field at once, and
 * the setters can change them later. There is no no-argument constructor, so every instance comes
 * from that constructor.
 */
package com.melraro.evolve.sessionList;

/**
 * Session row for the list screen, built through the constructor below from a CourseSessions
 * row. pass_lock comes before session_seq_order, as in CourseSessionPropertiesModel, and both
 * are int, so swapped arguments still compile.
 */
public class CourseSessionsModel
{
    // Declare Variables
    private int image;
    private int user_id;
    private int dmode_id;
    private int schedule_course_id;
    private int course_id;
    private int session_id;
    private String session_name;
    private int pass_lock;
    private int session_seq_order;
    private int cutoff_score;
    /**
     * cs_id, password_text, the dates and status are not carried here, so code that holds only
     * this model cannot reach them.
     */
    private String session_image_path;

    /**
     * Arguments are assigned in declaration order. With new CourseSessionsModel(0, 7, 2, 1, 4, 11,
     * "Intro", 1, 3, 60, null), pass_lock is 1 and session_seq_order is 3. Swapping those two
     * arguments would give a pass_lock of 3, and the code would still compile.
     */
    public CourseSessionsModel(int image, int user_id, int dmode_id, int schedule_course_id, int course_id, int session_id, String session_name, int pass_lock, int session_seq_order, int cutoff_score, String session_image_path)
    {
        this.image = image;
        this.user_id = user_id;
        this.dmode_id = dmode_id;
        this.schedule_course_id = schedule_course_id;
        this.course_id = course_id;
        this.session_id = session_id;
        this.session_name = session_name;
        this.pass_lock = pass_lock;
        this.session_seq_order = session_seq_order;
        this.cutoff_score = cutoff_score;
        this.session_image_path = session_image_path;
    }


    public int getImage()
    {
        return image;
    }

    public void setImage(int image)
    {
        this.image = image;
    }

    public int getUser_id()
    {
        return user_id;
    }

    public void setUser_id(int user_id)
    {
        this.user_id = user_id;
    }

    public int getDmode_id()
    {
        return dmode_id;
    }

    public void setDmode_id(int dmode_id)
    {
        this.dmode_id = dmode_id;
    }

    public int getSchedule_course_id()
    {
        return schedule_course_id;
    }

    public void setSchedule_course_id(int schedule_course_id)
    {
        this.schedule_course_id = schedule_course_id;
    }

    public int getCourse_id()
    {
        return course_id;
    }

    public void setCourse_id(int course_id)
    {
        this.course_id = course_id;
    }

    public int getSession_id()
    {
        return session_id;
    }

    public void setSession_id(int session_id)
    {
        this.session_id = session_id;
    }

    public String getSession_name()
    {
        return session_name;
    }

    public void setSession_name(String session_name)
    {
        this.session_name = session_name;
    }

    public int getPass_lock()
    {
        return pass_lock;
    }

    /**
     * Changes only this object; the stored course_sessions row keeps its own value.
     */
    public void setPass_lock(int pass_lock)
    {
        this.pass_lock = pass_lock;
    }

    public int getSession_seq_order()
    {
        return session_seq_order;
    }

    public void setSession_seq_order(int session_seq_order)
    {
        this.session_seq_order = session_seq_order;
    }

    public int getCutoff_score()
    {
        return cutoff_score;
    }

    public void setCutoff_score(int cutoff_score)
    {
        this.cutoff_score = cutoff_score;
    }

    public String getSession_image_path()
    {
        return session_image_path;
    }

    public void setSession_image_path(String session_image_path)
    {
        this.session_image_path = session_image_path;
    }
}
