/*
 * Lets Gson map the result array of the pre-reading reply onto CoursePreReadingMeterial items.
 * result is null when the key is absent.
 */
package com.melraro.evolve.modelListData;

import com.melraro.evolve.model.CoursePreReadingMeterial;

import java.util.ArrayList;

/**
 * Gson target for the pre-reading reply.
 */
public class PreReadingListData {

    private ArrayList<CoursePreReadingMeterial> result;

    public ArrayList<CoursePreReadingMeterial> getResult() {
        return result;
    }

    public void setResult(ArrayList<CoursePreReadingMeterial> result) {
        this.result = result;
    }
}
