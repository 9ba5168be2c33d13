package androidx.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class o {

    private static Transition a = new AutoTransition();

    /**
     * Runs a copy of the given transition (or of the default one when it is null)
     * on the next pre-draw of <code>sceneRoot</code>.
     *
     * @param sceneRoot  The root of the View hierarchy to run the transition on.
     * @param transition The transition to copy, or null for the default one.
     */
    public static void a(ViewGroup sceneRoot, Transition transition) {
        // A root already in c, or one that ViewCompat.isLaidOut rejects, is skipped, so one root never gets a
        // second listener queued before the first pre-draw fires.
        if (!c.contains(sceneRoot) && ViewCompat.isLaidOut(sceneRoot)) {
            c.add(sceneRoot);
            if (transition == null) {
                transition = a;
            }
            // The listener and the running list receive this clone, never the shared default a or
            // the caller's own instance.
            transition = transition.clone();
            // d runs before the listener is attached: entries already running on this root are paused,
            // and the new one gets captureValues(root, true), ahead of the next pre-draw.
            d(sceneRoot, transition);
            Scene.setCurrentScene(sceneRoot, null);
            c(sceneRoot, transition);
        }
    }

    /**
     * The per-thread map is held only weakly, so it can be collected when nothing else holds it;
     * b() then starts an empty one.
     */
    private static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>> b_4
            = new ThreadLocal<>();

    /**
     * Returns this thread's map from scene roots to their running transitions,
     * creating it lazily.
     */
    static ArrayMap<ViewGroup, ArrayList<Transition>> b() {
        WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> runningTransitionsWeak
                = b_4.get();
        ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = null;
        if (runningTransitionsWeak != null) {
            runningTransitions = runningTransitionsWeak.get();
        }

        if (runningTransitions == null) {
            runningTransitions = new ArrayMap<>();
            b_4.set(
                    new WeakReference<>(runningTransitions));
        }

        return runningTransitions;
    }

    // Scene roots whose transition is waiting for the next pre-draw
    static ArrayList<ViewGroup> c = new ArrayList<ViewGroup>();

    private static void c(ViewGroup sceneRoot, Transition transition) {
        if (transition != null && sceneRoot != null) {
            // One object serves as both listeners so that a() can detach both, whichever callback
            // fires first.
            a_2 listener = new a_2(transition, sceneRoot);
            sceneRoot.addOnAttachStateChangeListener(listener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
        }
    }

    private static void d(ViewGroup sceneRoot, Transition transition) {
        ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = b();

        ArrayList<Transition> previousRunningTransitions = runningTransitions.get(sceneRoot);
        if (previousRunningTransitions != null && previousRunningTransitions.size() > 0) {
            for (Transition runningTransition : previousRunningTransitions) {
                runningTransition.pause(sceneRoot);
            }
        }

        if (transition != null) {
            transition.captureValues(sceneRoot, true);
        }

        Scene currentScene = Scene.getCurrentScene(sceneRoot);
        if (currentScene != null) {
            currentScene.exit();
        }
    }

    private static class a_2 implements ViewTreeObserver.OnPreDrawListener,
            View.OnAttachStateChangeListener {

        Transition b_4;

        ViewGroup c;

        a_2(Transition transition, ViewGroup sceneRoot) {
            this.b_4 = transition;
            this.c = sceneRoot;
        }

        private void a() {
            c.getViewTreeObserver().removeOnPreDrawListener(this);
            c.removeOnAttachStateChangeListener(this);
        }

        @Override
        public boolean onPreDraw() {
            // Both listeners are detached first, so each call to o.a(...) starts its clone at most
            // once.
            a();

            // Don't start the transition if it was removed from the sceneRoot
            if (!o.c.remove(c)) {
                return true;
            }

            // Add to running list, handle end to remove it
            final ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions =
                    o.b();
            ArrayList<Transition> currentTransitions = runningTransitions.get(c);
            ArrayList<Transition> previousRunningTransitions = null;
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<>();
                runningTransitions.put(c, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // Copied before b_4 is added, so the resume loop below reaches only entries that were
                // already running, not the new one.
                previousRunningTransitions = new ArrayList<>(currentTransitions);
            }
            currentTransitions.add(b_4);
            b_4.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    ArrayList<Transition> currentTransitions = runningTransitions.get(a_2.this.c);
                    currentTransitions.remove(transition);
                }
            });

            b_4.captureValues(c, false);
            if (previousRunningTransitions != null) {
                for (Transition runningTransition : previousRunningTransitions) {
                    runningTransition.resume(c);
                }
            }
            b_4.playTransition(c);

            return true;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            a();

            // Dropping the root from c ends its pending state; the running entries are resumed and
            // b_4, which never reaches playTransition, gets clearValues(true).
            o.c.remove(c);

            ArrayList<Transition> previousRunningTransitions = o.b().get(c);
            if (previousRunningTransitions != null && previousRunningTransitions.size() > 0) {
                for (Transition runningTransition : previousRunningTransitions) {
                    runningTransition.resume(c);
                }
            }
            b_4.clearValues(true);
        }
    }

}
