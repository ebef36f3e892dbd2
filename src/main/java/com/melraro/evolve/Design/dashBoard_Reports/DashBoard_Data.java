/*
 * Holds a mutable list of DashBoard_Model entries behind one getter and one setter, storing the
 * reference as given.
 */
package com.melraro.evolve.Design.dashBoard_Reports;

import java.util.ArrayList;

public class DashBoard_Data {
    private ArrayList<DashBoard_Model> result;

    public ArrayList<DashBoard_Model> getResult() {
        return result;
    }

    public void setResult(ArrayList<DashBoard_Model> result) {
        this.result = result;
    }
}
