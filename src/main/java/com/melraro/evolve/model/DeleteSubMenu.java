/*
 * Carries only the int sub_menu_id; if the key is absent, it reads back as 0.
 */
package com.melraro.evolve.model;

/**
 * One removed sub menu of DeleteSubmenuData.deleted.
 */
public class DeleteSubMenu {

    private int sub_menu_id;

    public int getSub_menu_id() {
        return sub_menu_id;
    }

    public void setSub_menu_id(int sub_menu_id) {
        this.sub_menu_id = sub_menu_id;
    }
}
