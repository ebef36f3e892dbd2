/*
 * Carries the session list that insertCourseSessions reads through getResult. That method calls
 * size() on the list, so result must be set before an instance is passed in.
 */
package com.melraro.evolve.sessionList;

import java.util.ArrayList;

/**
 * Wraps a list of sessions under result. setResult keeps the given list itself, not a copy, and
 * getResult returns null until it is called.
 */
public class CourseSessionsData
{
        // Declare Variables
        private ArrayList<CourseSessions> result;

    public ArrayList<CourseSessions> getResult()
    {
        return result;
    }

    public void setResult(ArrayList<CourseSessions> result)
    {
        this.result = result;
    }
}
