/*
 * Lets Gson map the result array of the sub menu reply onto SubMenu items. result is null when the
 * key is missing.
 */
package com.melraro.evolve.modelListData;

import com.melraro.evolve.model.SubMenu;

import java.util.ArrayList;

/**
 * Gson target for the sub menu reply.
 */
public class SubMenuListData {

    private ArrayList<SubMenu> result;

    public ArrayList<SubMenu> getResult() {
        return result;
    }

    public void setResult(ArrayList<SubMenu> result) {
        this.result = result;
    }
}
