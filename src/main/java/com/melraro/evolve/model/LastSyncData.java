/*
 * The reply's result arrives as a list even for one time, so a caller reads an element and must
 * handle a null or empty list.
 */
package com.melraro.evolve.model;

import java.util.ArrayList;

/**
 * Gson target for the last sync reply.
 */
public class LastSyncData {

    private ArrayList<Last_sync> result;

    public ArrayList<Last_sync> getResult() {
        return result;
    }

    public void setResult(ArrayList<Last_sync> result) {
        this.result = result;
    }
}
