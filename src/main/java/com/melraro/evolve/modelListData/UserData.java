/*
 * Lets Gson map the result array of the login reply onto UserLogin items. result is null when
 * absent and may hold several users.
 */
package com.melraro.evolve.modelListData;

import com.melraro.evolve.model.UserLogin;

import java.util.ArrayList;

/**
 * Gson target for the login reply.
 */
public class UserData {

    private ArrayList<UserLogin> result;

    public ArrayList<UserLogin> getResult() {
        return result;
    }

    public void setResult(ArrayList<UserLogin> result) {
        this.result = result;
    }
}
