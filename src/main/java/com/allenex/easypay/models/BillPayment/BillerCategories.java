/*
 * Holds the list of biller categories; it stays null unless populated.
 */
package com.allenex.easypay.models.BillPayment;

import java.util.List;

public class BillerCategories {

    public List<BillerCategory> groups = null;
}
