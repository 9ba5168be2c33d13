/*
 * Holds an array of received remittances behind a getter and setter; the array stays null unless
 * set.
 */
package com.allenex.easypay.models;

import com.allenex.easypay.models.remittance.Remittance;

public class RecRemittanceRs {

    private Remittance[] remittance;

    public Remittance[] getRemittance() {
        return remittance;
    }

    public void setRemittance(Remittance[] remittance) {
        this.remittance = remittance;
    }

}
