/*
 * Holds a userId, mpin and answer list, which starts null until assigned.
 */
package com.allenex.easypay.models.request;

import java.util.List;

public class VerifyAnswersRq {

    public String userId;
    public List<Answer> answers = null;
    public String mpin;
}
