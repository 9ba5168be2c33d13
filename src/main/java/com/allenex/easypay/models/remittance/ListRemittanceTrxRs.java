/*
 * Wraps a Remittance array behind a getter and setter; it stays null until set.
 */
package com.allenex.easypay.models.remittance;

public class ListRemittanceTrxRs {
    private Remittance[] remittance;

    public Remittance[] getRemittance() {
        return remittance;
    }

    public void setRemittance(Remittance[] remittance) {
        this.remittance = remittance;
    }
}
