/*
 * Robolectric tests for o. Each test lays out a FrameLayout with one 100x100 child, calls o.a,
 * changes the child's visibility, dispatches a pre-draw and checks o.c and o.b(). The second test
 * also counts a Fade's start and end callbacks.
 */
package androidx.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class oTest {

    /**
     * Start and end counts for the listened transition. JUnit creates a new test instance for each
     * test, so both counts begin at zero.
     */
    private final int[] events = new int[2];

    private FrameLayout laidOutRoot() {
        // setup() brings the activity to resumed, and the idle below runs the pending layout so
        // the child has its size before the test acts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.addView(new View(activity), 100, 100);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return root;
    }

    private Transition listened(Transition transition) {
        // addListener returns the same transition, so callers can wrap it inline.
        return transition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(Transition transition) {
                events[0]++;
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                events[1]++;
            }
        });
    }

    @Test
    public void defaultTransitionRunsOnTheNextPreDraw() {
        FrameLayout root = laidOutRoot();
        o.a(root, null);
        assertTrue(o.c.contains(root));
        root.getChildAt(0).setVisibility(View.GONE);
        // The pre-draw is dispatched directly rather than waiting for a frame; after it, the root
        // is expected to be gone from o.c.
        root.getViewTreeObserver().dispatchOnPreDraw();
        assertTrue(o.c.isEmpty());
        assertEquals(1, o.b().get(root).size());
        assertTrue(o.b().get(root).get(0) instanceof AutoTransition);
    }

    @Test
    public void aTransitionPassedInStartsAndEndsOnceForTwoCallsBeforeThePreDraw() {
        FrameLayout root = laidOutRoot();
        Transition fade = listened(new Fade());
        o.a(root, fade);
        // The same root and transition a second time; the next line expects o.c to still hold one
        // entry.
        o.a(root, fade);
        assertEquals(1, o.c.size());
        root.getChildAt(0).setVisibility(View.INVISIBLE);
        root.getViewTreeObserver().dispatchOnPreDraw();
        // Advances the paused main looper by two seconds so the fade's animation can finish and
        // call onTransitionEnd.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, events[0]);
        assertEquals(1, events[1]);
        // After the end, o.b() still maps the root, but to an empty list.
        assertTrue(o.b().get(root).isEmpty());
    }
}
