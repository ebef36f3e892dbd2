/*
 * Data holder for one home-screen menu entry: its title, image URL, sub-menu and main-menu ids,
 * sub-menu code and an optional delivery type and link. Public fields sit alongside getters and
 * setters that use the same storage. The five constructors each fill a different subset, and any
 * field they skip stays null.
 */
package com.melraro.evolve.crtStaticModel;

public class HomeScreenData {
    public String menuTitle;
    public String imageURL;
    public String sub_menu_code;

    public String getSub_menu_delivery_type() {
        return sub_menu_delivery_type;
    }

    public void setSub_menu_delivery_type(String sub_menu_delivery_type) {
        this.sub_menu_delivery_type = sub_menu_delivery_type;
    }

    public String getSub_menu_delivery_link() {
        return sub_menu_delivery_link;
    }

    public void setSub_menu_delivery_link(String sub_menu_delivery_link) {
        this.sub_menu_delivery_link = sub_menu_delivery_link;
    }

    /**
     * The only constructor that assigns these two fields is the seven-argument one. Otherwise they
     * stay null until their setters are called.
     */
    private String sub_menu_delivery_type;
    private String sub_menu_delivery_link;



    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getMain_menu_id() {
        return main_menu_id;
    }

    public void setMain_menu_id(String main_menu_id) {
        this.main_menu_id = main_menu_id;
    }

    public String main_menu_id;

    public String getSub_menu_id() {
        return sub_menu_id;
    }

    public void setSub_menu_id(String sub_menu_id) {
        this.sub_menu_id = sub_menu_id;
    }

    public String sub_menu_id;

    public String getSub_menu_code() {
        return sub_menu_code;
    }

    public void setSub_menu_code(String sub_menu_code) {
        this.sub_menu_code = sub_menu_code;
    }


    /**
     * Every parameter is a String, so passing arguments in the wrong order still compiles.
     */
    public HomeScreenData(String sub_menu_id,String sub_menu_code,String main_menu_id, String menuTitle, String imageURL, String sub_menu_delivery_type, String sub_menu_delivery_link) {
        this.sub_menu_id = sub_menu_id;
        this.sub_menu_code = sub_menu_code;
        this.main_menu_id = main_menu_id;
        this.menuTitle = menuTitle;
        this.imageURL = imageURL;
        this.sub_menu_delivery_type = sub_menu_delivery_type;
        this.sub_menu_delivery_link = sub_menu_delivery_link;
    }


    /**
     * The same leading order as the seven-argument form, minus the delivery fields.
     */
    public HomeScreenData(String sub_menu_id,String sub_menu_code,String main_menu_id, String menuTitle, String imageURL) {
        this.sub_menu_id = sub_menu_id;
        this.sub_menu_code = sub_menu_code;
        this.main_menu_id = main_menu_id;
        this.menuTitle = menuTitle;
        this.imageURL = imageURL;
    }

    /**
     * Title and image URL come first here, while sub_menu_id and main_menu_id stay null.
     */
    public HomeScreenData(String menuTitle, String imageURL, String sub_menu_code){
        this.sub_menu_code = sub_menu_code;
        this.menuTitle = menuTitle;
        this.imageURL = imageURL;
    }

    /**
     * Sets only title and image URL.
     */
    public HomeScreenData(String menuTitle, String imageURL) {
        this.menuTitle = menuTitle;
        this.imageURL = imageURL;
    }

    /**
     * Four Strings, with sub_menu_id first. This differs from the three-argument form, which
     * starts with menuTitle, and the sub-menu code stays null.
     */
    public HomeScreenData(String sub_menu_id, String main_menu_id, String menuTitle, String imageURL) {
        this.sub_menu_id = sub_menu_id;
        this.main_menu_id = main_menu_id;
        this.menuTitle = menuTitle;
        this.imageURL = imageURL;
    }
}
