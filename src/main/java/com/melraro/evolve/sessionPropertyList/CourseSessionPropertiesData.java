/*
 * Wraps a list of CourseSessionProperties behind one getter and setter; result stays null until
 * setResult stores a list, which is kept without copying.
 */
package com.melraro.evolve.sessionPropertyList;

import java.util.ArrayList;

public class CourseSessionPropertiesData
{
        // Declare Variables
        private ArrayList<CourseSessionProperties> result;

    public ArrayList<CourseSessionProperties> getResult()
    {
        return result;
    }

    public void setResult(ArrayList<CourseSessionProperties> result)
    {
        this.result = result;
    }
}
