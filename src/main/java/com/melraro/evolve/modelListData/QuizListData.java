/*
 * Lets Gson map the result array of the course quiz reply onto CourseQuiz items. result is null
 * when the key is missing.
 */
package com.melraro.evolve.modelListData;

import com.melraro.evolve.model.CourseQuiz;

import java.util.ArrayList;

/**
 * Gson target for the course quiz reply.
 */
public class QuizListData {

    private ArrayList<CourseQuiz> result;

    public ArrayList<CourseQuiz> getResult() {
        return result;
    }

    public void setResult(ArrayList<CourseQuiz> result) {
        this.result = result;
    }
}
