/*
 * Wraps a single file_path String with no checks, so an empty or null path is held as given.
 */
package com.melraro.evolve.model;

/**
 * A media file a quiz needs, as collected by DBHandler.getQuizContent.
 */
public class QuizContent {

    private String file_path;

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }
}
