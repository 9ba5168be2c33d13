/*
 * Carries the current and new mPIN together with the session token for an mPIN change.
 */
package com.allenex.easypay.models.amr;

import java.io.Serializable;

public class changeMpinRqData implements Serializable {
    public String newMpin;
    public String currentMpin;
    public String sessionToken;
}
