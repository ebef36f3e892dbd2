/*
 * Empty model with only a no-argument constructor; it holds no question data.
 */
package com.melraro.evolve.quiz;

/**
 * Model of one quiz question. Callers only create it and read nothing from it yet.
 */
public class Question_model {

    public Question_model() {
    }
}
