/*
 * PIN reset verification reply: a session token and a list of questions.
 */
package com.allenex.easypay.models.response;

import java.util.List;

public class VerifyResetPinRs {
    public String sessionToken;
    public List<Question> question = null;
}
