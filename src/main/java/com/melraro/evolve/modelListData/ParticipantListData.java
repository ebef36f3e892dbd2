/*
 * Lets Gson map the result array of the participant reply onto CourseParticipants items. result
 * stays null when the key is missing.
 */
package com.melraro.evolve.modelListData;

import com.melraro.evolve.model.CourseParticipants;

import java.util.ArrayList;

/**
 * Gson target for the participant reply.
 */
public class ParticipantListData {

    private ArrayList<CourseParticipants> result;

    public ArrayList<CourseParticipants> getResult() {
        return result;
    }

    public void setResult(ArrayList<CourseParticipants> result) {
        this.result = result;
    }
}
