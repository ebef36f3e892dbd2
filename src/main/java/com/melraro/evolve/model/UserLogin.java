/*
 * Holds one user record that Gson fills from the login reply, matching each JSON key to the field
 * of the same name. Every field is a String, ids and counters included, so any numeric use needs
 * parsing by the reader. An instance built from the local table has only three fields set and the
 * rest null. Code that receives such an instance must not rely on the other getters.
 */
package com.melraro.evolve.model;

/**
 * Gson item of the login reply (UserData.result). DBHandler.getUserLoginArrayList also builds it
 * from user_login and then fills only user_name, userid and akey.
 */
public class UserLogin {

    /**
     * userid is what Ra_Approvals sends to the server as the user parameter. It stays a String
     * even when it holds digits.
     */
    private String userid;
    /**
     * akey is one of the three fields kept by a locally built instance, together with userid and
     * user_name.
     */
    private String akey;
    private String name;
    private String user_display_name;
    private String mobile;
    private String role_id;
    /**
     * user_name is the value DBHandler.getUserLoginArrayList is queried with. Ra_Approvals passes
     * the "username" login preference here.
     */
    private String user_name;
    private String imei;
    private String emp_code;
    private String version;
    private String storeurl;
    /**
     * status, istrainer and the other flag-like fields arrive as text. A missing key leaves them
     * null, not a default such as "0".
     */
    private String status;
    private String istrainer;
    private String profile_img_path;
    private String country;
    private String city;
    private String user_role;
    private String leader;
    /**
     * rank and point are Strings too, so parse them before comparing. As text, "10" sorts before
     * "9".
     */
    private String rank;
    private String point;
    private String first_name;
    private String last_name;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAkey() {
        return akey;
    }

    public void setAkey(String akey) {
        this.akey = akey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_display_name() {
        return user_display_name;
    }

    public void setUser_display_name(String user_display_name) {
        this.user_display_name = user_display_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getEmp_code() {
        return emp_code;
    }

    public void setEmp_code(String emp_code) {
        this.emp_code = emp_code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStoreurl() {
        return storeurl;
    }

    public void setStoreurl(String storeurl) {
        this.storeurl = storeurl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIstrainer() {
        return istrainer;
    }

    public void setIstrainer(String istrainer) {
        this.istrainer = istrainer;
    }

    public String getProfile_img_path() {
        return profile_img_path;
    }

    public void setProfile_img_path(String profile_img_path) {
        this.profile_img_path = profile_img_path;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUser_role() {
        return user_role;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }
}
