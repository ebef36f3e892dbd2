/*
 * Carries just an mb_id, the field name Banners also uses for its id.
 */
package com.melraro.evolve.model;

/**
 * One removed banner of DeletedBanners.deleted.
 */
public class Banners_Deleted {

    private int mb_id;

    public int getMb_id() {
        return mb_id;
    }

    public void setMb_id(int mb_id) {
        this.mb_id = mb_id;
    }
}
