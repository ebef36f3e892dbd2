/*
 * Wraps one list of Banners_Deleted; with no deleted key in the reply the list is null, not empty,
 * so check for both.
 */
package com.melraro.evolve.model;

import java.util.ArrayList;

/**
 * Gson target for the "deleted" list of the banner reply.
 */
public class DeletedBanners {

    private ArrayList<Banners_Deleted> deleted;

    public ArrayList<Banners_Deleted> getDeleted() {
        return deleted;
    }

    public void setDeleted(ArrayList<Banners_Deleted> deleted) {
        this.deleted = deleted;
    }
}
