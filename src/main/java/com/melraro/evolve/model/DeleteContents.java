/*
 * Holds two Strings, content_id and file_name, with the same names and types CourseContnet uses,
 * so both can be matched against a CourseContnet with equals.
 */
package com.melraro.evolve.model;

/**
 * One removed content item of DeleteContentsData.deleted.
 */
public class DeleteContents {

    private String content_id;
    private String file_name;

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
}
