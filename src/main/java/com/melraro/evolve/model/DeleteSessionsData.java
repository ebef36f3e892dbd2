/*
 * Wraps one list of removed sessions; when the deleted key is absent, the list stays null rather
 * than empty.
 */
package com.melraro.evolve.model;

import java.util.ArrayList;

/**
 * Gson target for the "deleted" list of the course sessions reply.
 */
public class DeleteSessionsData {

    private ArrayList<DeleteSessions> deleted;

    public ArrayList<DeleteSessions> getDeleted() {
        return deleted;
    }

    public void setDeleted(ArrayList<DeleteSessions> deleted) {
        this.deleted = deleted;
    }
}
