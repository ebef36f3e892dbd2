/*
 * Plain holder of seven banner fields with a getter and setter each; it does no ordering or
 * checking of its own.
 */
package com.melraro.evolve.model;

/**
 * One banner: a Gson item of BannerData.result and a row of the banners table.
 */
public class Banners {

    /**
     * Under Gson's default naming each field is filled from the JSON key of exactly the same name,
     * so renaming a field quietly leaves it at its default.
     */
    private int mb_id;
    private String mb_code;
    /**
     * An int, so a missing key leaves 0; mb_order is only stored, and nothing in this class sorts
     * by it.
     */
    private int mb_order;
    private String mb_title;
    private String mb_description;
    private String mb_icon_path;
    private String mb_url;

    public int getMb_id() {
        return mb_id;
    }

    public void setMb_id(int mb_id) {
        this.mb_id = mb_id;
    }

    public String getMb_code() {
        return mb_code;
    }

    public void setMb_code(String mb_code) {
        this.mb_code = mb_code;
    }

    public int getMb_order() {
        return mb_order;
    }

    public void setMb_order(int mb_order) {
        this.mb_order = mb_order;
    }

    public String getMb_title() {
        return mb_title;
    }

    public void setMb_title(String mb_title) {
        this.mb_title = mb_title;
    }

    public String getMb_description() {
        return mb_description;
    }

    public void setMb_description(String mb_description) {
        this.mb_description = mb_description;
    }

    public String getMb_icon_path() {
        return mb_icon_path;
    }

    public void setMb_icon_path(String mb_icon_path) {
        this.mb_icon_path = mb_icon_path;
    }

    public String getMb_url() {
        return mb_url;
    }

    public void setMb_url(String mb_url) {
        this.mb_url = mb_url;
    }
}
