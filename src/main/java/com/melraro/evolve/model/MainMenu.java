/*
 * Data holder for one main menu entry, with a getter and setter per field and no logic: one int id
 * and five Strings.
 */
package com.melraro.evolve.model;

/**
 * One main menu entry: a Gson item of MainMenuListData.result. DBHandler.getMainMenu also
 * builds it from sub_menu rows of delivery type MM.
 */
public class MainMenu {

    /**
     * An int, so a reply without this key gives 0; Gson matches it to the key of exactly the same
     * name.
     */
    private int main_menu_id;
    private String menu_code;
    private String menu_title;
    private String menu_description;
    /**
     * A path string only; nothing here loads or checks the icon.
     */
    private String menu_icon_path;
    /**
     * menu_status is free text kept as given; the class never filters entries by it.
     */
    private String menu_status;

    public int getMain_menu_id() {
        return main_menu_id;
    }

    public void setMain_menu_id(int main_menu_id) {
        this.main_menu_id = main_menu_id;
    }

    public String getMenu_code() {
        return menu_code;
    }

    public void setMenu_code(String menu_code) {
        this.menu_code = menu_code;
    }

    public String getMenu_title() {
        return menu_title;
    }

    public void setMenu_title(String menu_title) {
        this.menu_title = menu_title;
    }

    public String getMenu_description() {
        return menu_description;
    }

    public void setMenu_description(String menu_description) {
        this.menu_description = menu_description;
    }

    public String getMenu_icon_path() {
        return menu_icon_path;
    }

    public void setMenu_icon_path(String menu_icon_path) {
        this.menu_icon_path = menu_icon_path;
    }

    public String getMenu_status() {
        return menu_status;
    }

    public void setMenu_status(String menu_status) {
        this.menu_status = menu_status;
    }
}
