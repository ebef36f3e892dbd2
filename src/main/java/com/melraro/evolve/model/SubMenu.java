/*
 * Holds one sub menu entry that Gson fills from the sub menu reply. Gson matches each JSON key to
 * the field of the same name, so renaming a field breaks the mapping. The class has no behaviour
 * beyond its getters and setters.
 */
package com.melraro.evolve.model;

/**
 * One sub menu entry, a Gson item of SubMenuListData.result.
 */
public class SubMenu {

    /**
     * The two ids are primitive ints. When the key is missing or null in the JSON, Gson leaves
     * them at 0, which cannot be told apart from a real 0.
     */
    private int sub_menu_id;
    private int main_menu_id;
    /**
     * The remaining fields are Strings, so a missing key leaves them null. Status, delivery type
     * and link arrive as raw text, and any check on them is up to the reader.
     */
    private String sub_menu_code;
    private String sub_menu_title;
    private String sub_menu_description;
    private String sub_name_icon_path;
    private String sub_menu_status;
    private String sub_menu_delivery_type;
    private String sub_menu_delivery_link;

    public int getSub_menu_id() {
        return sub_menu_id;
    }

    public void setSub_menu_id(int sub_menu_id) {
        this.sub_menu_id = sub_menu_id;
    }

    public int getMain_menu_id() {
        return main_menu_id;
    }

    public void setMain_menu_id(int main_menu_id) {
        this.main_menu_id = main_menu_id;
    }

    public String getSub_menu_code() {
        return sub_menu_code;
    }

    public void setSub_menu_code(String sub_menu_code) {
        this.sub_menu_code = sub_menu_code;
    }

    public String getSub_menu_title() {
        return sub_menu_title;
    }

    public void setSub_menu_title(String sub_menu_title) {
        this.sub_menu_title = sub_menu_title;
    }

    public String getSub_menu_description() {
        return sub_menu_description;
    }

    public void setSub_menu_description(String sub_menu_description) {
        this.sub_menu_description = sub_menu_description;
    }

    public String getSub_name_icon_path() {
        return sub_name_icon_path;
    }

    public void setSub_name_icon_path(String sub_name_icon_path) {
        this.sub_name_icon_path = sub_name_icon_path;
    }

    public String getSub_menu_status() {
        return sub_menu_status;
    }

    public void setSub_menu_status(String sub_menu_status) {
        this.sub_menu_status = sub_menu_status;
    }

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
}
