/*
 * Logs in through AppHost, taps Home's refresh icon and serves the recorded request against
 * StandInServer. One test expects the served balance and no toast; the other stops the server
 * first and expects the balance error toast.
 */
package com.allenex.easypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.allenex.easypay.activities.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** A presenter's request reaches the stand-in through MyService and the reply reaches Home. */
@RunWith(RobolectricTestRunner.class)
public class BalanceRefreshTest {

    /**
     * Restarts the server after every test, because the second test stops it.
     */
    @After
    public void serverBack() {
        StandInServer.start();
    }

    @Test
    public void refreshShowsTheBalanceTheServerSends() {
        HomeActivity home = AppHost.login();
        TextView balance = home.findViewById(R.id.tv_balance);
        // Cleared first so that the balance assertion passes only if the reply wrote the text.
        balance.setText("");
        home.findViewById(R.id.iv_refresh).performClick();
        // Exactly one request, the refresh, is served.
        assertEquals(1, AppHost.serve());
        assertEquals("5829.5", balance.getText().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void withoutTheServerHomeShowsTheBalanceError() {
        HomeActivity home = AppHost.login();
        StandInServer.stop();
        home.findViewById(R.id.iv_refresh).performClick();
        assertEquals(1, AppHost.serve());
        assertEquals(home.getString(R.string.msg_error_balance_update), ShadowToast.getTextOfLatestToast());
    }
}
