/*
 * Describes one biller, with its code, English and Arabic names, billing-account labels in both
 * languages and an image value.
 */
package com.allenex.easypay.models.BillPayment;

public class Biller {
    public String arName;
    public String billerCode;

    public String billingAccLabelAr;
    public String billingAccLabelEn;
    public String enName;
    public String image;
}
