/*
 * One statement line: text, amount, fee and a long date.
 */
package com.allenex.easypay.models.v3;

public class Statement {
    public String disc;
    public double amount;
    public double fee;
    public long trxDate;
}
