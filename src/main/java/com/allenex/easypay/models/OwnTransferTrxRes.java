/*
 * Holds the list of own-account transfer transactions; @SerializedName ties the field to the JSON
 * key "ownTrxsList", and the list stays null unless populated.
 */
package com.allenex.easypay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.allenex.easypay.models.OwnTransferTrx.OwnTrxsList;

import java.util.List;

public class OwnTransferTrxRes {

    @SerializedName("ownTrxsList")
    @Expose
    private List<OwnTrxsList> ownTrxsList = null;

    public OwnTransferTrxRes() {
    }

    public List<OwnTrxsList> getOwnTrxsList() {
        return ownTrxsList;
    }

    public void setOwnTrxsList(List<OwnTrxsList> ownTrxsList) {
        this.ownTrxsList = ownTrxsList;
    }
}
