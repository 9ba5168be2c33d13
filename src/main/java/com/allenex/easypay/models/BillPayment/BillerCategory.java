/*
 * Describes one biller category, with its billers, names in both languages and an image.
 */
package com.allenex.easypay.models.BillPayment;

import java.util.List;

public class BillerCategory {

    public List<Biller> billers = null;

    public String enName;
    public String arName;
    public String image;
}
