/*
 * Carries the session token, bill reference and epayRecId used to pay a bill.
 */
package com.allenex.easypay.models.amr;

import java.io.Serializable;

public class billPaymentPayRq implements Serializable {
    public String sessionToken;
    public String billRef;
    public String epayRecId;
}
