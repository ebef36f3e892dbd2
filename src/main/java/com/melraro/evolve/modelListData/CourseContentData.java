/*
 * Lets Gson map the result array of the course content reply onto CourseContnet items. toString
 * prints that list, or "null" when the key was missing.
 */
package com.melraro.evolve.modelListData;

import com.melraro.evolve.model.CourseContnet;

import java.util.ArrayList;

/**
 * Gson target for the course content reply.
 */
public class CourseContentData {

    private ArrayList<CourseContnet> result;

    public ArrayList<CourseContnet> getResult() {
        return result;
    }

    public void setResult(ArrayList<CourseContnet> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "CourseContentData{result=" + result + '}';
    }
}
