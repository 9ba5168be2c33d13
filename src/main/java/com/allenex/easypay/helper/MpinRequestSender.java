/*
 * Turns each MPIN-related request object into a JSON POST and hands it to MyService in an Intent.
 * Every method fills in the URL, method and body of one shared static ServiceRequest, then
 * attaches it under "REQUEST_PACKAGE". It also adds a "requestAction" string that names the
 * request type, so the service can tell the requests apart. The network call itself happens in the
 * service, not here.
 */
package com.allenex.easypay.helper;

import android.content.Context;
import android.content.Intent;

import app.util.ServiceRequest;
import com.google.gson.Gson;

import com.allenex.easypay.models.amr.changeMpinRqData;
import com.allenex.easypay.models.amr.forgetMpinRqData;
import com.allenex.easypay.models.amr.mPINAuthRqData;
import com.allenex.easypay.models.amr.updateAccountsRqData;
import com.allenex.easypay.models.amr.verifyCardPINRqData;
import com.allenex.easypay.models.amr.verifyForgetMpinRqData;
import com.allenex.easypay.services.MyService;

public class MpinRequestSender {

    /**
     * This single instance is reused by every send method, so each call overwrites the URL, method
     * and body set by the one before. Two sends from different threads can mix their fields.
     */
    static ServiceRequest requestPackage = new ServiceRequest();
    /**
     * One Gson instance serializes every request body; the JSON keys follow each request class's
     * field names.
     */
    static Gson gson = new Gson();

    public static void sendChangeMpin(changeMpinRqData mpinRqData, Context context){
        requestPackage.setUrl(ApiConstants.CHANGE_MPIN_URL);
        requestPackage.setMethod("POST");
        requestPackage.setBody(gson.toJson(mpinRqData));
        Intent intent = new Intent(context, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", requestPackage);
        // The action string must match what MyService expects for this request; the URL alone does
        // not identify it.
        intent.putExtra("requestAction", "changeMpinRq");
        context.startService(intent);
    }
    /**
     * Sets the same three fields as sendChangeMpin but in a different order, which has no effect
     * because the Intent is built only after all three are set.
     */
    public static void sendMpinAuth(mPINAuthRqData mPINAuthRqData, Context context){
        requestPackage.setMethod("POST");
        requestPackage.setBody(gson.toJson(mPINAuthRqData));
        requestPackage.setUrl(ApiConstants.MPIN_AUTH_URL);
        Intent intent = new Intent(context,MyService.class);
        intent.putExtra("REQUEST_PACKAGE",requestPackage );
        intent.putExtra("requestAction", "mPINAuthRq");
        context.startService(intent);
    }
    public static void sendForgetMpin(forgetMpinRqData request, Context context){
        requestPackage.setMethod("POST");
        requestPackage.setBody(gson.toJson(request));
        requestPackage.setUrl(ApiConstants.FORGET_MPIN_URL);
        Intent serviceIntent = new Intent(context,MyService.class);
        serviceIntent.putExtra("REQUEST_PACKAGE",requestPackage);
        serviceIntent.putExtra("requestAction", "forgetMpinRq");
        context.startService(serviceIntent);
    }
    /**
     * Same pattern as the MPIN calls: update-accounts requests also go through MyService, under
     * the action "updateAccountsRq".
     */
    public static void sendUpdateAccounts(updateAccountsRqData updateAccountRequest, Context context) {
        requestPackage.setMethod("POST");
        requestPackage.setBody(gson.toJson(updateAccountRequest));
        requestPackage.setUrl(ApiConstants.UPDATE_ACCOUNTS_URL);
        Intent serviceIntent = new Intent(context,MyService.class);
        serviceIntent.putExtra("REQUEST_PACKAGE",requestPackage);
        serviceIntent.putExtra("requestAction", "updateAccountsRq");
        context.startService(serviceIntent);
    }
    public static void sendVerifyCardPin(verifyCardPINRqData verifyCardPinRequest, Context context) {
        requestPackage.setMethod("POST");
        requestPackage.setBody(gson.toJson(verifyCardPinRequest));
        requestPackage.setUrl(ApiConstants.VERIFY_CARD_PIN_URL);
        Intent serviceIntent = new Intent(context,MyService.class);
        serviceIntent.putExtra("REQUEST_PACKAGE",requestPackage);
        serviceIntent.putExtra("requestAction", "verifyCardPINRq");
        context.startService(serviceIntent);
    }
    public static void sendVerifyForgetMpin(verifyForgetMpinRqData request, Context context) {
        requestPackage.setMethod("POST");
        requestPackage.setBody(gson.toJson(request));
        requestPackage.setUrl(ApiConstants.VERIFY_FORGET_MPIN_URL);
        Intent serviceIntent = new Intent(context,MyService.class);
        serviceIntent.putExtra("REQUEST_PACKAGE",requestPackage);
        serviceIntent.putExtra("requestAction", "verifyForgetMpinRq");
        context.startService(serviceIntent);
    }
}
