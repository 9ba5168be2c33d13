/*
 * Holds a session token, mpin and answer list; the list starts null.
 */
package com.allenex.easypay.models.request;

import java.util.List;

public class SubmitAnswersRq {
    public String sessionToken;
    public String mpin;
    public List<Answer> answers = null;
}
