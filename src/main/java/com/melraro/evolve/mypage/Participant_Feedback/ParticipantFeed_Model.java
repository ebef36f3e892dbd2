/*
 * Holds one feedback entry that Gson fills from the participant feedback reply, identified by
 * ccp_id and plan_id. The title, dates and mobile_enable come as raw text, so any date parsing or
 * flag test is up to the reader.
 */
package com.melraro.evolve.mypage.Participant_Feedback;

/**
 * One feedback item of ParticipantFeed_Data.result.
 */
public class ParticipantFeed_Model {

    /**
     * These ids are primitive ints, so a missing or null key reads as 0 rather than null.
     */
    private int ccp_id;
    private int plan_id;
    private String title;
    private String mobile_enable;
    private String start_date;
    private String end_date;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMobile_enable() {
        return mobile_enable;
    }

    public void setMobile_enable(String mobile_enable) {
        this.mobile_enable = mobile_enable;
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
}
