/*
 * Carries one public double amount field, with no logic or validation.
 */
package com.allenex.easypay.models.gen;

public class BalanceRs {

    public double amount;

}
