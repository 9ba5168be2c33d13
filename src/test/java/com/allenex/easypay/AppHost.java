package com.allenex.easypay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allenex.easypay.activities.HomeActivity;
import com.allenex.easypay.activities.IntroActivity;
import com.allenex.easypay.activities.LoginActivity;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.services.MyService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The host's part in the tests: the stand-in server, the service starts that Robolectric only
 * records, and the activity starts the screens ask for.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the stand-in once per JVM and puts its state back to the seed. */
    public static void startServer() {
        StandInServer.start();
        StandInServer.reset();
        forgetReceivers();
    }

    /**
     * LocalBroadcastManager is a singleton that outlives each test's application in this JVM, so
     * the receivers of screens that earlier tests left open would answer this test's replies:
     * drop it.
     */
    public static void forgetReceivers() {
        try {
            java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs MyService for every service start the app recorded, each until its reply broadcast
     * has reached the app's receivers on the main looper; replies that start further requests
     * are served in turn. Returns the number of requests served.
     */
    public static int serve() {
        Application app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        int served = 0;
        Intent request;
        while ((request = shadowOf(app).getNextStartedService()) != null) {
            if (!MyService.class.getName().equals(request.getComponent().getClassName())) {
                continue;
            }
            final boolean[] replied = {false};
            BroadcastReceiver reply = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    replied[0] = true;
                }
            };
            broadcasts.registerReceiver(reply, new IntentFilter(request.getStringExtra("requestAction")));
            Robolectric.buildService(MyService.class, request).create().startCommand(0, 1);
            long deadline = System.currentTimeMillis() + 30_000;
            while (!replied[0]) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("no reply to " + request.getStringExtra("requestAction"));
                }
                idle();
                sleep();
            }
            broadcasts.unregisterReceiver(reply);
            idle();
            served++;
        }
        return served;
    }

    /** Builds and shows the screen that the app asked to start last, with its intent. */
    public static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A later launch from the launcher: IntroActivity, then LoginActivity with the seeded
     * consumer's mobile number and mPIN, then the home screen.
     */
    public static HomeActivity login() {
        startServer();
        new SettingsStore(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);
        Robolectric.buildActivity(IntroActivity.class).setup();
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_mobile_number)).setText(MOBILE);
        press(login.findViewById(R.id.pin_lock_view), PIN);
        serve();
        return next(HomeActivity.class);
    }

    /** The seeded consumer (stubs/server/standin/Bank.java). */
    public static final String MOBILE = "01012345678";
    public static final String PIN = "1357";

    /** Clicks, for each character of keys, the button under root that shows it (a keypad). */
    public static void press(View root, String keys) {
        for (char key : keys.toCharArray()) {
            click(root, String.valueOf(key));
        }
    }

    private static boolean click(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
