/*
 * Wraps a list of SessionSubjects records in one result field, which stays null until setResult is
 * called.
 */
package com.melraro.evolve.sessionSubjectsList;

import java.util.ArrayList;

public class SessionSubjectsData {
    private ArrayList<SessionSubjects> result;

    public ArrayList<SessionSubjects> getResult() {
        return result;
    }

    public void setResult(ArrayList<SessionSubjects> result) {
        this.result = result;
    }
}
