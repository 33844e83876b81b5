package androidx.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.c1;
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
    private static ThreadLocal<WeakReference<c1<ViewGroup, ArrayList<Transition>>>> b
            = new ThreadLocal<>();

    /**
     * Order matters: d runs before r.c and the listener, and the transition itself runs on the
     * root's next pre-draw.
     */
    public static void a(final ViewGroup sceneRoot, Transition transition) {
        if (!c.contains(sceneRoot) && ViewCompat.V(sceneRoot)) {
            c.add(sceneRoot);
            if (transition == null) {
                // The shared default is cloned below, so it is never run or changed directly.
                transition = a;
            }
            final Transition transitionClone = transition.clone();
            d(sceneRoot, transitionClone);
            r.c(sceneRoot, null);
            c(sceneRoot, transitionClone);
        }
    }

    static c1<ViewGroup, ArrayList<Transition>> b() {
        WeakReference<c1<ViewGroup, ArrayList<Transition>>> runningTransitions
                = v.b.get();
        c1<ViewGroup, ArrayList<Transition>> runningTransitionsMap =
                null;
        if (runningTransitions != null) {
            runningTransitionsMap = runningTransitions.get();
        }
        if (runningTransitionsMap == null) {
            runningTransitionsMap = new c1<>();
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
     * Every running transition on the root gets W before the new transition's o with true. The
     * root's r, if present, gets a() last.
     */
    private static void d(ViewGroup sceneRoot, Transition transition) {
        ArrayList<Transition> runningTransitions = b().get(sceneRoot);
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (Transition runningTransition : runningTransitions) {
                runningTransition.W(sceneRoot);
            }
        }
        if (transition != null) {
            transition.o(sceneRoot, true);
        }

        r manager = r.b(sceneRoot);
        if (manager != null) {
            manager.a();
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
            final c1<ViewGroup,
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
            e.c(new u() {
                @Override
                public void e(Transition transition) {
                    ArrayList<Transition> currentTransitions = runningTransitions.get(v.a.this.f);
                    currentTransitions.remove(transition);
                    transition.Y(this);
                }
            });
            // o with false runs before a0 on earlier transitions, and X runs last.
            e.o(f, false);
            if (previousRunningTransitions != null) {
                for (Transition previousRunningTransition : previousRunningTransitions) {
                    previousRunningTransition.a0(f);
                }
            }
            e.X(f);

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
                    runningTransition.a0(f);
                }
            }

            // On detach, transitions already running get a0 and e gets p(true) instead of being
            // run.
            e.p(true);
        }

        @Override
        public void onViewAttachedToWindow(View view) {
        }
    }
}
