/*
 * Carries just an int schedule_course_id, which compares directly with the int id of
 * ScheduledCourses but not with the String one of CourseContnet.
 */
package com.melraro.evolve.model;

/**
 * One removed course of DeletedCourses.deleted.
 */
public class Courses_Deleted {

    private int schedule_course_id;

    public int getSchedule_course_id() {
        return schedule_course_id;
    }

    public void setSchedule_course_id(int schedule_course_id) {
        this.schedule_course_id = schedule_course_id;
    }
}
