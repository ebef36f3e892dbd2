/*
 * Only the int cs_id is carried; a key missing from the reply reads back as 0.
 */
package com.melraro.evolve.model;

/**
 * One removed session of DeleteSessionsData.deleted, named by its course_sessions key cs_id.
 */
public class DeleteSessions {

    private int cs_id;

    public int getCs_id() {
        return cs_id;
    }

    public void setCs_id(int cs_id) {
        this.cs_id = cs_id;
    }
}
