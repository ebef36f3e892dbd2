/*
 * Holds one pending approval that Gson fills from the getApprovals reply; RA_aprovals_Adapter
 * shows each one as a row of the Ra_Approvals list. Only ccp_id and plan_id are numbers. The user
 * name, title, dates and category_status stay as the text the server sent.
 */
package com.melraro.evolve.myteam;

/**
 * One approval request of RaAprovals_Data.result.
 */
public class RaApprovals_Model {

    /**
     * Primitive ints, so a missing or null key reads as 0, and a row with 0 cannot be told from
     * one without ids.
     */
    private int ccp_id;
    private int plan_id;
    private String username;
    private String title;
    private String start_date;
    private String end_date;
    private String category_status;

    public int getCcp_id() {
        return ccp_id;
    }

    public void setCcp_id(int ccp_id) {
        this.ccp_id = ccp_id;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getCategory_status() {
        return category_status;
    }

    public void setCategory_status(String category_status) {
        this.category_status = category_status;
    }
}
