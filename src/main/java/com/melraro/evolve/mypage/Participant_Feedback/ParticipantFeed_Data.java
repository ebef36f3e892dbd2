/*
 * Holds the result list of participant feedback models, read and written through plain getter and
 * setter.
 */
package com.melraro.evolve.mypage.Participant_Feedback;

import java.util.ArrayList;

public class ParticipantFeed_Data {

    private ArrayList<ParticipantFeed_Model> result;

    public ArrayList<ParticipantFeed_Model> getResult() {
        return result;
    }

    public void setResult(ArrayList<ParticipantFeed_Model> result) {
        this.result = result;
    }
}
