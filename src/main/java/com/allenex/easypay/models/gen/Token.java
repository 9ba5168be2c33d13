/*
 * Wraps a session token string; the no-argument constructor leaves it null.
 */
package com.allenex.easypay.models.gen;

public class Token {
    private  String sessionToken;

    public Token(){}
    public Token(String token)
    {
        this.sessionToken=token;
    }
}
