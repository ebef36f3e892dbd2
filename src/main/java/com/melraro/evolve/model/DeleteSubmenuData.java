/*
 * Holds the removed sub menus in one ArrayList; the getter hands back the held list itself, not a
 * copy, so changes made to it show through.
 */
package com.melraro.evolve.model;

import java.util.ArrayList;

/**
 * Gson target for the "deleted" list of the sub menu reply.
 */
public class DeleteSubmenuData {

    private ArrayList<DeleteSubMenu> deleted;

    public ArrayList<DeleteSubMenu> getDeleted() {
        return deleted;
    }

    public void setDeleted(ArrayList<DeleteSubMenu> deleted) {
        this.deleted = deleted;
    }
}
