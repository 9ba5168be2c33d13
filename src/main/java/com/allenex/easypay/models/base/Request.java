/*
 * Base request that copies the current session token from UserSession when it is built.
 */
package com.allenex.easypay.models.base;

import app.databinding.UserSession;

public class Request {


    private String sessionToken;

    public Request() {
        // Read once here, so a later token change does not reach this instance.
        this.sessionToken = UserSession.getInstance().getSessionToken();
    }

}
