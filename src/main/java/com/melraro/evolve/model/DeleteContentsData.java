/*
 * Wraps one list; if the reply has no deleted key, Gson leaves it null, so callers must check for
 * null as well as empty.
 */
package com.melraro.evolve.model;

import java.util.ArrayList;

/**
 * Gson target for the "deleted" list of the course content reply.
 */
public class DeleteContentsData {

    private ArrayList<DeleteContents> deleted;

    public ArrayList<DeleteContents> getDeleted() {
        return deleted;
    }

    public void setDeleted(ArrayList<DeleteContents> deleted) {
        this.deleted = deleted;
    }
}
