package b.o;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class o {

    private static m a = new b_2();

    /**
     * Runs a copy of the given transition (or of the default one when it is null)
     * on the next pre-draw of <code>sceneRoot</code>.
     *
     * @param sceneRoot  The root of the View hierarchy to run the transition on.
     * @param transition The transition to copy, or null for the default one.
     */
    public static void a(ViewGroup sceneRoot, m transition) {
        // A root already in c, or one rejected by b.g.l.u.J, is skipped, so one root never gets a
        // second listener queued before the first pre-draw fires.
        if (!c.contains(sceneRoot) && b.g.l.u.J(sceneRoot)) {
            c.add(sceneRoot);
            if (transition == null) {
                transition = a;
            }
            // The listener and the running list receive this clone, never the shared default a or
            // the caller's own instance.
            transition = transition.clone();
            // d runs before the listener is attached: entries already running on this root get M,
            // and the new one gets j(root, true), ahead of the next pre-draw.
            d(sceneRoot, transition);
            l.c(sceneRoot, null);
            c(sceneRoot, transition);
        }
    }

    /**
     * The per-thread map is held only weakly, so it can be collected when nothing else holds it;
     * b() then starts an empty one.
     */
    private static ThreadLocal<WeakReference<b.d.a_2<ViewGroup, ArrayList<m>>>> b_4
            = new ThreadLocal<>();

    /**
     * Returns this thread's map from scene roots to their running transitions,
     * creating it lazily.
     */
    static b.d.a_2<ViewGroup, ArrayList<m>> b() {
        WeakReference<b.d.a_2<ViewGroup, ArrayList<m>>> runningTransitionsWeak
                = b_4.get();
        b.d.a_2<ViewGroup, ArrayList<m>> runningTransitions = null;
        if (runningTransitionsWeak != null) {
            runningTransitions = runningTransitionsWeak.get();
        }

        if (runningTransitions == null) {
            runningTransitions = new b.d.a_2<>();
            b_4.set(
                    new WeakReference<>(runningTransitions));
        }

        return runningTransitions;
    }

    // Scene roots whose transition is waiting for the next pre-draw
    static ArrayList<ViewGroup> c = new ArrayList<ViewGroup>();

    private static void c(ViewGroup sceneRoot, m transition) {
        if (transition != null && sceneRoot != null) {
            // One object serves as both listeners so that a() can detach both, whichever callback
            // fires first.
            a_2 listener = new a_2(transition, sceneRoot);
            sceneRoot.addOnAttachStateChangeListener(listener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
        }
    }

    private static void d(ViewGroup sceneRoot, m transition) {
        b.d.a_2<ViewGroup, ArrayList<m>> runningTransitions = b();

        ArrayList<m> previousRunningTransitions = runningTransitions.get(sceneRoot);
        if (previousRunningTransitions != null && previousRunningTransitions.size() > 0) {
            for (m runningTransition : previousRunningTransitions) {
                runningTransition.M(sceneRoot);
            }
        }

        if (transition != null) {
            transition.j(sceneRoot, true);
        }

        l currentScene = l.b(sceneRoot);
        if (currentScene != null) {
            currentScene.a();
        }
    }

    private static class a_2 implements ViewTreeObserver.OnPreDrawListener,
            View.OnAttachStateChangeListener {

        m b_4;

        ViewGroup c;

        a_2(m transition, ViewGroup sceneRoot) {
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
            final b.d.a_2<ViewGroup, ArrayList<m>> runningTransitions =
                    o.b();
            ArrayList<m> currentTransitions = runningTransitions.get(c);
            ArrayList<m> previousRunningTransitions = null;
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<>();
                runningTransitions.put(c, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // Copied before b_4 is added, so the Q loop below reaches only entries that were
                // already running, not the new one.
                previousRunningTransitions = new ArrayList<>(currentTransitions);
            }
            currentTransitions.add(b_4);
            b_4.a(new n() {
                @Override
                public void d(m transition) {
                    ArrayList<m> currentTransitions = runningTransitions.get(a_2.this.c);
                    currentTransitions.remove(transition);
                }
            });

            b_4.j(c, false);
            if (previousRunningTransitions != null) {
                for (m runningTransition : previousRunningTransitions) {
                    runningTransition.Q(c);
                }
            }
            b_4.N(c);

            return true;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            a();

            // Dropping the root from c ends its pending state; Q goes to the running entries and
            // k(true) to b_4, which never reaches N.
            o.c.remove(c);

            ArrayList<m> previousRunningTransitions = o.b().get(c);
            if (previousRunningTransitions != null && previousRunningTransitions.size() > 0) {
                for (m runningTransition : previousRunningTransitions) {
                    runningTransition.Q(c);
                }
            }
            b_4.k(true);
        }
    }

}
