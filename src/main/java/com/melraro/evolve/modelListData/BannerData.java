/*
 * Lets Gson map the result array of the banner reply onto a list of Banners. result stays null
 * when the key is missing.
 */
package com.melraro.evolve.modelListData;

import com.melraro.evolve.model.Banners;

import java.util.ArrayList;

/**
 * Gson target for the banner reply.
 */
public class BannerData {

    private ArrayList<Banners> result;

    public ArrayList<Banners> getResult() {
        return result;
    }

    public void setResult(ArrayList<Banners> result) {
        this.result = result;
    }
}
