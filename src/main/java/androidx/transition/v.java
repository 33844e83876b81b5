package androidx.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;

public class v {

    /**
     * Scene roots whose delayed transition has been started but not yet run. A root in this list
     * rejects further calls to a.
     */
    static ArrayList<ViewGroup> c = new ArrayList<>();
    private static Transition a = new AutoTransition();
    /**
     * Per-thread map of running transitions per scene root. It is held weakly and rebuilt empty
     * once collected.
     */
    private static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>> b
            = new ThreadLocal<>();

    /**
     * Order matters: d runs before setCurrentScene and the listener; the transition runs on the
     * root's next pre-draw.
     */
    public static void a(final ViewGroup sceneRoot, Transition transition) {
        if (!c.contains(sceneRoot) && ViewCompat.isLaidOut(sceneRoot)) {
            c.add(sceneRoot);
            if (transition == null) {
                // The shared default is cloned below, so it is never run or changed directly.
                transition = a;
            }
            final Transition transitionClone = transition.clone();
            d(sceneRoot, transitionClone);
            Scene.setCurrentScene(sceneRoot, null);
            c(sceneRoot, transitionClone);
        }
    }

    static ArrayMap<ViewGroup, ArrayList<Transition>> b() {
        WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> runningTransitions
                = v.b.get();
        ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitionsMap =
                null;
        if (runningTransitions != null) {
            runningTransitionsMap = runningTransitions.get();
        }
        if (runningTransitionsMap == null) {
            runningTransitionsMap = new ArrayMap<>();
            runningTransitions = new WeakReference<>(runningTransitionsMap);
            v.b.set(runningTransitions);
        }
        return runningTransitionsMap;
    }

    private static void c(ViewGroup sceneRoot, Transition transition) {
        if (transition != null && sceneRoot != null) {
            a listener = new a(transition, sceneRoot);
            sceneRoot.addOnAttachStateChangeListener(listener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
        }

    }

    /**
     * Each running transition on the root gets pause before the new transition's captureValues with
     * true. The root's current Scene, if present, gets exit() last.
     */
    private static void d(ViewGroup sceneRoot, Transition transition) {
        ArrayList<Transition> runningTransitions = b().get(sceneRoot);
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (Transition runningTransition : runningTransitions) {
                runningTransition.pause(sceneRoot);
            }
        }
        if (transition != null) {
            transition.captureValues(sceneRoot, true);
        }

        Scene manager = Scene.getCurrentScene(sceneRoot);
        if (manager != null) {
            manager.exit();
        }
    }

    /**
     * One-shot listener: whichever of pre-draw or detach comes first unregisters both callbacks.
     */
    private static class a implements ViewTreeObserver.OnPreDrawListener,
            View.OnAttachStateChangeListener {

        Transition e;
        ViewGroup f;

        a(Transition transition, ViewGroup group) {
            this.e = transition;
            this.f = group;
        }

        private void a() {
            f.getViewTreeObserver().removeOnPreDrawListener(this);
            f.removeOnAttachStateChangeListener(this);
        }

        @Override
        public boolean onPreDraw() {
            a();
            // A root already removed from the pending list, for example by a detach, is skipped.
            // Returning true lets the frame draw.
            if (!v.c.remove(f)) {
                return true;
            }
            // Add to running list, handle end to remove it
            final ArrayMap<ViewGroup,
                    ArrayList<Transition>> runningTransitions = v.b();
            ArrayList<Transition> currentTransitions = runningTransitions.get(f);
            ArrayList<Transition> previousRunningTransitions = null;
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<>();
                runningTransitions.put(f, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // Copied before e is added, so the loop below touches only transitions that were
                // already running.
                previousRunningTransitions = new ArrayList<>(currentTransitions);
            }
            currentTransitions.add(e);
            // When e ends, it is removed from this root's running list and this listener detaches
            // itself.
            e.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    ArrayList<Transition> currentTransitions = runningTransitions.get(v.a.this.f);
                    currentTransitions.remove(transition);
                    transition.removeListener(this);
                }
            });
            // captureValues(false) runs before resume on earlier transitions, playTransition last.
            e.captureValues(f, false);
            if (previousRunningTransitions != null) {
                for (Transition previousRunningTransition : previousRunningTransitions) {
                    previousRunningTransition.resume(f);
                }
            }
            e.playTransition(f);

            return true;
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            a();
            v.c.remove(f);
            final ArrayList<Transition> runningTransitions =
                    v.b().get(f);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (Transition runningTransition : runningTransitions) {
                    runningTransition.resume(f);
                }
            }

            // On detach, running transitions get resume; e gets clearValues(true) instead of being
            // run.
            e.clearValues(true);
        }

        @Override
        public void onViewAttachedToWindow(View view) {
        }
    }
}
