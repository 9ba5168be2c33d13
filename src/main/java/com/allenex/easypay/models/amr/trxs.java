/*
 * Serializable holder for an ArrayList of trx records; the constructor keeps the given list by
 * reference.
 */
package com.allenex.easypay.models.amr;

import java.io.Serializable;
import java.util.ArrayList;

public class trxs implements Serializable {
    public ArrayList<trx> trxArrayList;
    public trxs(ArrayList<trx> trxArrayList) {
        this.trxArrayList = trxArrayList;
    }
}
