package com.allenex.easypay.models;

import c.b.b.v.a_2;
import c.b.b.v.c_2;

import com.allenex.easypay.models.OwnTransferTrx.OwnTrxsList;

import java.util.List;

public class OwnTransferTrxRes {

    @c_2("ownTrxsList")
    @a_2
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
