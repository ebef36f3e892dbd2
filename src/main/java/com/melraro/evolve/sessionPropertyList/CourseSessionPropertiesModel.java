/*
 * Carries one session property row along with an int image value. Only the constructor fills
 * several fields at once; every accessor stores or returns its value unchanged. Fields the
 * constructor skips keep 0 or null until their setters run. Unlike CourseSessionProperties, it
 * keeps property_pass_text as an int, so that field can't take the other class's String value
 * directly.
 */
package com.melraro.evolve.sessionPropertyList;

public class CourseSessionPropertiesModel
{
    // Declare Variables
    private int csp_id;
    /**
     * Taken as the constructor's first argument; nothing here checks the value.
     */
    private int image;
    private int user_id;
    private int cs_id;
    private int dmode_id;
    private int schedule_course_id;
    private int course_id;
    private int session_id;
    private int property_id;
    /**
     * property_code, property_name and status are public, so they can be changed without their
     * setters; both paths reach the same field.
     */
    public String property_code;
    public String property_name;
    private int property_seq_order;
    private int property_lock_enable;
    /**
     * An int here while CourseSessionProperties uses a String, so converting between the two
     * classes needs an explicit step for this field.
     */
    private int property_pass_text;
    private int property_cutoff_score;
    private int property_gain_score;
    private int next_screen_id;
    private int enable_nextscreen_sequence;
    private String content_visibility;
    private int quiz_time;
    private int max_attempts;
    public String status;

    /**
     * The parameter order differs from the field order: property_lock_enable comes before
     * property_seq_order, and both are ints, so swapping them compiles without error. csp_id,
     * cs_id, property_code, property_pass_text, the gain score, the next-screen fields,
     * content_visibility, quiz_time, max_attempts and status are left unset.
     */
    public CourseSessionPropertiesModel( int image, int user_id, int dmode_id, int schedule_course_id, int course_id, int session_id, int property_id, String property_name, int property_lock_enable, int property_seq_order, int property_cutoff_score)
    {
        this.image = image;
        this.user_id = user_id;
        this.dmode_id = dmode_id;
        this.schedule_course_id = schedule_course_id;
        this.course_id = course_id;
        this.session_id = session_id;
        this.property_id = property_id;
        this.property_name = property_name;
        this.property_lock_enable = property_lock_enable;
        this.property_seq_order = property_seq_order;
        this.property_cutoff_score = property_cutoff_score;
    }


    public int getImage()
    {
        return image;
    }

    public void setImage(int image)
    {
        this.image = image;
    }

    public int getCsp_id()
    {
        return csp_id;
    }

    public void setCsp_id(int csp_id)
    {
        this.csp_id = csp_id;
    }

    public int getUser_id()
    {
        return user_id;
    }

    public void setUser_id(int user_id)
    {
        this.user_id = user_id;
    }

    public int getCs_id()
    {
        return cs_id;
    }

    public void setCs_id(int cs_id)
    {
        this.cs_id = cs_id;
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

    public int getProperty_id()
    {
        return property_id;
    }

    public void setProperty_id(int property_id)
    {
        this.property_id = property_id;
    }

    public String getProperty_code()
    {
        return property_code;
    }

    public void setProperty_code(String property_code)
    {
        this.property_code = property_code;
    }

    public String getProperty_name()
    {
        return property_name;
    }

    public void setProperty_name(String property_name)
    {
        this.property_name = property_name;
    }

    public int getProperty_seq_order()
    {
        return property_seq_order;
    }

    public void setProperty_seq_order(int property_seq_order)
    {
        this.property_seq_order = property_seq_order;
    }

    public int getProperty_lock_enable()
    {
        return property_lock_enable;
    }

    public void setProperty_lock_enable(int property_lock_enable)
    {
        this.property_lock_enable = property_lock_enable;
    }

    /**
     * Returns the int stored by setProperty_pass_text, or 0 since the constructor never sets it.
     */
    public int getProperty_pass_text()
    {
        return property_pass_text;
    }

    public void setProperty_pass_text(int property_pass_text)
    {
        this.property_pass_text = property_pass_text;
    }

    /**
     * Returns the cutoff given to the constructor unless setProperty_cutoff_score has replaced it
     * since.
     */
    public int getProperty_cutoff_score()
    {
        return property_cutoff_score;
    }

    public void setProperty_cutoff_score(int property_cutoff_score)
    {
        this.property_cutoff_score = property_cutoff_score;
    }

    public int getProperty_gain_score()
    {
        return property_gain_score;
    }

    public void setProperty_gain_score(int property_gain_score)
    {
        this.property_gain_score = property_gain_score;
    }

    public int getNext_screen_id()
    {
        return next_screen_id;
    }

    public void setNext_screen_id(int next_screen_id)
    {
        this.next_screen_id = next_screen_id;
    }

    public int getEnable_nextscreen_sequence()
    {
        return enable_nextscreen_sequence;
    }

    public void setEnable_nextscreen_sequence(int enable_nextscreen_sequence)
    {
        this.enable_nextscreen_sequence = enable_nextscreen_sequence;
    }

    public String getContent_visibility()
    {
        return content_visibility;
    }

    public void setContent_visibility(String content_visibility)
    {
        this.content_visibility = content_visibility;
    }

    public int getQuiz_time()
    {
        return quiz_time;
    }

    public void setQuiz_time(int quiz_time)
    {
        this.quiz_time = quiz_time;
    }

    public int getMax_attempts()
    {
        return max_attempts;
    }

    public void setMax_attempts(int max_attempts)
    {
        this.max_attempts = max_attempts;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }
}
