/*
 * Serializable holder that lets a list of Biller objects be passed as one value; the constructor
 * keeps the given list by reference.
 */
package com.allenex.easypay.models.amr;

import com.allenex.easypay.models.BillPayment.Biller;

import java.io.Serializable;
import java.util.ArrayList;

public class billers implements Serializable {
    public ArrayList<Biller> billers;
    public billers(ArrayList<Biller> billers) {
        this.billers = billers;
    }
}
