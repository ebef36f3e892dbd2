/*
 * Lets Gson map the result array of the main menu reply onto MainMenu items. result is null if the
 * key is absent.
 */
package com.melraro.evolve.modelListData;

import com.melraro.evolve.model.MainMenu;

import java.util.ArrayList;

/**
 * Gson target for the main menu reply.
 */
public class MainMenuListData {

    private ArrayList<MainMenu> result;

    public ArrayList<MainMenu> getResult() {
        return result;
    }

    public void setResult(ArrayList<MainMenu> result) {
        this.result = result;
    }
}
