/*
 * Carries one dashboard entry as five mutable fields, an integer id and four strings. The
 * constructor sets them all together, and each getter or setter then reads or replaces one field
 * at a time.
 */
package com.melraro.evolve.Design.dashBoard_Reports;

public class DashBoard_Model {
    int mr_id;
    String title;
    String desc;
    String url_link;
    String status;

    /**
     * Stores each argument as given, with no checks; null strings are accepted and are later
     * returned unchanged by the getters.
     */
    public DashBoard_Model(int mr_id, String title, String desc, String url_link, String status) {
        this.mr_id = mr_id;
        this.title = title;
        this.desc = desc;
        this.url_link = url_link;
        this.status = status;
    }

    public int getMr_id() {
        return mr_id;
    }

    public void setMr_id(int mr_id) {
        this.mr_id = mr_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl_link() {
        return url_link;
    }

    public void setUrl_link(String url_link) {
        this.url_link = url_link;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
