/*
 * Lets Gson map the result array of the schedule reply onto ScheduledCourses items. result stays
 * null when the key is absent.
 */
package com.melraro.evolve.modelListData;

import com.melraro.evolve.model.ScheduledCourses;

import java.util.ArrayList;

/**
 * Gson target for the schedule reply.
 */
public class ScheduleData {

    private ArrayList<ScheduledCourses> result;

    public ArrayList<ScheduledCourses> getResult() {
        return result;
    }

    public void setResult(ArrayList<ScheduledCourses> result) {
        this.result = result;
    }
}
