/*
 * Wraps a result list of approval models; getResult returns the stored list itself, which is null
 * until set.
 */
package com.melraro.evolve.myteam;

import java.util.ArrayList;
import java.util.List;

public class RaAprovals_Data {
    private ArrayList<RaApprovals_Model> result;

    public List<RaApprovals_Model> getResult() {
        return result;
    }

    public void setResult(ArrayList<RaApprovals_Model> result) {
        this.result = result;
    }
}
