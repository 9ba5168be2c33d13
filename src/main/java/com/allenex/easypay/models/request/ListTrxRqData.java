/*
 * Wraps an inner sessionToken holder, created eagerly along with the outer object.
 */
package com.allenex.easypay.models.request;

public class ListTrxRqData {

    public listTrxsRq listTrxsRq = new listTrxsRq();

    public class listTrxsRq{
        public String sessionToken;
    }
}
