/*
 * Holds last_sync as unparsed text; turning it into a time or comparing it is left to the caller.
 */
package com.melraro.evolve.model;

/**
 * One entry of LastSyncData.result: the server's last sync time.
 */
public class Last_sync {

    private String last_sync;

    public String getLast_sync() {
        return last_sync;
    }

    public void setLast_sync(String last_sync) {
        this.last_sync = last_sync;
    }
}
