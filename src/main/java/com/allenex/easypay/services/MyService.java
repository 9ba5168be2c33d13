package com.allenex.easypay.services;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;

import app.util.HttpClient;
import app.util.ServiceRequest;

/**
 * Sends the "REQUEST_PACKAGE" of each start off the main thread and broadcasts the reply locally
 * under the intent's "requestAction", as "myServicePayload"; the payload is null when the call
 * failed.
 */
public class MyService extends IntentService {

    public MyService() {
        super("MyService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ServiceRequest request = (ServiceRequest) intent.getSerializableExtra("REQUEST_PACKAGE");
        String payload = null;
        try {
            payload = HttpClient.execute(request);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        Intent reply = new Intent(intent.getStringExtra("requestAction"));
        reply.putExtra("myServicePayload", payload);
        LocalBroadcastManager.getInstance(this).sendBroadcast(reply);
    }
}
