/*
 * Holds one list of Courses_Deleted entries; setDeleted stores the passed list as is, and an
 * absent key leaves it null.
 */
package com.melraro.evolve.model;

import java.util.ArrayList;

/**
 * Gson target for the "deleted" list of the schedule reply.
 */
public class DeletedCourses {

    private ArrayList<Courses_Deleted> deleted;

    public ArrayList<Courses_Deleted> getDeleted() {
        return deleted;
    }

    public void setDeleted(ArrayList<Courses_Deleted> deleted) {
        this.deleted = deleted;
    }
}
