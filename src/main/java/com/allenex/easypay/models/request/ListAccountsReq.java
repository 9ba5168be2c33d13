/*
 * Wraps an inner object holding sessionToken, created together with the wrapper.
 */
package com.allenex.easypay.models.request;

public class ListAccountsReq {
    public ListAccountsRq listAccountsRq= new ListAccountsRq();
    public class ListAccountsRq{
        public String sessionToken;
    }
}
