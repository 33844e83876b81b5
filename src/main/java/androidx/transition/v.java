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
     * rejects further calls to beginDelayedTransition.
     */
    static ArrayList<ViewGroup> sPendingTransitions = new ArrayList<>();
    private static Transition sDefaultTransition = new AutoTransition();
    /**
     * Per-thread map of running transitions per scene root. It is held weakly and rebuilt empty
     * once collected.
     */
    private static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>> sRunningTransitions
            = new ThreadLocal<>();

    /**
     * Order matters: sceneChangeSetup runs before setCurrentScene and the listener; the transition runs on the
     * root's next pre-draw.
     */
    public static void beginDelayedTransition(final ViewGroup sceneRoot, Transition transition) {
        if (!sPendingTransitions.contains(sceneRoot) && ViewCompat.isLaidOut(sceneRoot)) {
            sPendingTransitions.add(sceneRoot);
            if (transition == null) {
                // The shared default is cloned below, so it is never run or changed directly.
                transition = sDefaultTransition;
            }
            final Transition transitionClone = transition.clone();
            sceneChangeSetup(sceneRoot, transitionClone);
            Scene.setCurrentScene(sceneRoot, null);
            sceneChangeRunTransition(sceneRoot, transitionClone);
        }
    }

    static ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> runningTransitions
                = v.sRunningTransitions.get();
        ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitionsMap =
                null;
        if (runningTransitions != null) {
            runningTransitionsMap = runningTransitions.get();
        }
        if (runningTransitionsMap == null) {
            runningTransitionsMap = new ArrayMap<>();
            runningTransitions = new WeakReference<>(runningTransitionsMap);
            v.sRunningTransitions.set(runningTransitions);
        }
        return runningTransitionsMap;
    }

    private static void sceneChangeRunTransition(ViewGroup sceneRoot, Transition transition) {
        if (transition != null && sceneRoot != null) {
            MultiListener listener = new MultiListener(transition, sceneRoot);
            sceneRoot.addOnAttachStateChangeListener(listener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
        }

    }

    /**
     * Each running transition on the root gets pause before the new transition's captureValues with
     * true. The root's current Scene, if present, gets exit() last.
     */
    private static void sceneChangeSetup(ViewGroup sceneRoot, Transition transition) {
        ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (Transition runningTransition : runningTransitions) {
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

    /**
     * One-shot listener: whichever of pre-draw or detach comes first unregisters both callbacks.
     */
    private static class MultiListener implements ViewTreeObserver.OnPreDrawListener,
            View.OnAttachStateChangeListener {

        Transition mTransition;
        ViewGroup mSceneRoot;

        MultiListener(Transition transition, ViewGroup group) {
            this.mTransition = transition;
            this.mSceneRoot = group;
        }

        private void removeListeners() {
            mSceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            mSceneRoot.removeOnAttachStateChangeListener(this);
        }

        @Override
        public boolean onPreDraw() {
            removeListeners();
            // A root already removed from the pending list, for example by a detach, is skipped.
            // Returning true lets the frame draw.
            if (!v.sPendingTransitions.remove(mSceneRoot)) {
                return true;
            }
            // Add to running list, handle end to remove it
            final ArrayMap<ViewGroup,
                    ArrayList<Transition>> runningTransitions = v.getRunningTransitions();
            ArrayList<Transition> currentTransitions = runningTransitions.get(mSceneRoot);
            ArrayList<Transition> previousRunningTransitions = null;
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<>();
                runningTransitions.put(mSceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // Copied before mTransition is added, so the loop below touches only transitions that were
                // already running.
                previousRunningTransitions = new ArrayList<>(currentTransitions);
            }
            currentTransitions.add(mTransition);
            // When mTransition ends, it is removed from this root's running list and this listener detaches
            // itself.
            mTransition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    ArrayList<Transition> currentTransitions = runningTransitions.get(v.MultiListener.this.mSceneRoot);
                    currentTransitions.remove(transition);
                    transition.removeListener(this);
                }
            });
            // captureValues(false) runs before resume on earlier transitions, playTransition last.
            mTransition.captureValues(mSceneRoot, false);
            if (previousRunningTransitions != null) {
                for (Transition previousRunningTransition : previousRunningTransitions) {
                    previousRunningTransition.resume(mSceneRoot);
                }
            }
            mTransition.playTransition(mSceneRoot);

            return true;
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            removeListeners();
            v.sPendingTransitions.remove(mSceneRoot);
            final ArrayList<Transition> runningTransitions =
                    v.getRunningTransitions().get(mSceneRoot);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (Transition runningTransition : runningTransitions) {
                    runningTransition.resume(mSceneRoot);
                }
            }

            // On detach, running transitions get resume; mTransition gets clearValues(true) instead of being
            // run.
            mTransition.clearValues(true);
        }

        @Override
        public void onViewAttachedToWindow(View view) {
        }
    }
}
