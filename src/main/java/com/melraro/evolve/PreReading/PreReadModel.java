/*
 * Carries what one pre-reading row shows in the list. PreReading builds each instance from a
 * database row with only a drawable id and a title, and PreReadingAdapter binds those two values
 * and filters on the title. The other fields are public and start at 0 or null.
 */
package com.melraro.evolve.PreReading;

public class PreReadModel {
    /**
     * A drawable resource id that the adapter passes to ImageView.setImageResource; PreReading
     * always passes R.drawable.manual.
     */
    public int image;
    public int user_id;
    public int sechedule_course_id;
    public int course_id;
    public int subject_id;
    /**
     * dmode_id has no getter or setter, so it is reached only through the public field.
     */
    public int dmode_id;
    public String pre_reading_id;
    public String pre_read_code;
    public String pre_read_desc;
    public String pre_read_title;
    public int mac_attempts;

    /**
     * Sets only the two fields the list needs; ids and attempts must be set afterwards through the
     * setters or the public fields.
     */
    public PreReadModel(int image, String pre_read_title) {
        this.image = image;
        this.pre_read_title = pre_read_title;
    }
    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getSechedule_course_id() {
        return sechedule_course_id;
    }

    public void setSechedule_course_id(int sechedule_course_id) {
        this.sechedule_course_id = sechedule_course_id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }



    public String getPre_reading_id() {
        return pre_reading_id;
    }

    public void setPre_reading_id(String pre_reading_id) {
        this.pre_reading_id = pre_reading_id;
    }

    public String getPre_read_code() {
        return pre_read_code;
    }

    public void setPre_read_code(String pre_read_code) {
        this.pre_read_code = pre_read_code;
    }

    public String getPre_read_title() {
        return pre_read_title;
    }

    public void setPre_read_title(String pre_read_title) {
        this.pre_read_title = pre_read_title;
    }

    public String getPre_read_desc() {
        return pre_read_desc;
    }

    public void setPre_read_desc(String pre_read_desc) {
        this.pre_read_desc = pre_read_desc;
    }

    public int getMac_attempts() {
        return mac_attempts;
    }

    public void setMac_attempts(int mac_attempts) {
        this.mac_attempts = mac_attempts;
    }
}
