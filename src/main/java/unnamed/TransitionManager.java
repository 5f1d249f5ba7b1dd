/*
 * Defers a transition on a view group until that group's next pre-draw pass.
 * beginDelayedTransition records the root in pendingScenes, clones the given transition (or the
 * shared AutoTransition), and registers one TransitionListener for both pre-draw and attach-state
 * events. On pre-draw the listener unregisters itself. Only if the root was still pending does it
 * add the clone to the per-thread running map, pair up start and end value records for views,
 * cancel or drop matching older animators, and hand the paired lists to the clone. A detach
 * instead unregisters the listener, clears the pending entry and passes the root to each running
 * transition for that root.
 */
package unnamed;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.transition.AutoTransition;
import androidx.transition.Transition;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TransitionManager {

    /**
     * Used by beginDelayedTransition when no transition is given.
     */
    public static Transition defaultTransition = new AutoTransition();

    /**
     * Each thread has its own map of root to running transitions. The weak reference lets that map
     * be collected, and getRunningTransitions then builds a new one.
     */
    public static ThreadLocal<WeakReference<CompactMap<ViewGroup, ArrayList<Transition>>>> sceneTransitions =
            new ThreadLocal<>();

    /**
     * Static and not per-thread; it holds roots waiting for their pre-draw. It blocks a second
     * begin on the same root until onPreDraw or a detach removes the root.
     */
    public static ArrayList<ViewGroup> pendingScenes = new ArrayList<ViewGroup>();

    public static void beginDelayedTransition(final ViewGroup sceneRoot,
            Transition transition) {
        // A repeat call for a root that is already pending does nothing, and so does a call for a
        // root that IdGenerator.isAttached rejects.
        if (!pendingScenes.contains(sceneRoot) && IdGenerator.isAttached(sceneRoot)) {
            pendingScenes.add(sceneRoot);
            if (transition == null) {
                transition = defaultTransition;
            }
            // Each call works on its own clone, so the shared default or the caller's transition
            // never collects one root's state.
            final Transition transitionClone = transition.clone();
            CompactMap<ViewGroup, ArrayList<Transition>> runningTransitions =
                    getRunningTransitions();
            ArrayList<Transition> currentTransitions = (ArrayList<Transition>) runningTransitions.getOrDefault(sceneRoot, null);

            // Transitions already running on this root are each given the root before the new one
            // is set up.
            if (currentTransitions != null && currentTransitions.size() > 0) {
                for (Transition runningTransition : currentTransitions) {
                    runningTransition.y(sceneRoot);
                }
            }
            if (transitionClone != null) {
                transitionClone.j(sceneRoot, true);
            }
            // a scene already set on the root is not handled
            if ((zp) sceneRoot.getTag(R.id.transition_current_scene) != null) {
                throw null;
            }
            sceneRoot.setTag(R.id.transition_current_scene, null);
            if (transitionClone != null) {
                // One object serves both listener roles, so whichever event fires first can remove
                // both registrations.
                final TransitionListener TransitionListener = new TransitionListener(transitionClone, sceneRoot);
                sceneRoot.addOnAttachStateChangeListener(TransitionListener);
                sceneRoot.getViewTreeObserver().addOnPreDrawListener(TransitionListener);
            }
        }
    }

    public static CompactMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        // Reuses the thread's map only when both the reference and its referent are still present;
        // otherwise it creates a new map and stores it for this thread.
        WeakReference<CompactMap<ViewGroup, ArrayList<Transition>>> runningTransitions = sceneTransitions.get();
        if (runningTransitions != null) {
            CompactMap<ViewGroup, ArrayList<Transition>> existing = runningTransitions.get();
            if (existing != null) {
                return existing;
            }
        }
        CompactMap<ViewGroup, ArrayList<Transition>> transitions = new CompactMap<>();
        runningTransitions =
                new WeakReference<>(transitions);
        sceneTransitions.set(runningTransitions);
        return transitions;
    }

    /**
     * Holds one cloned transition and its root from beginDelayedTransition until the first
     * pre-draw or detach.
     */
    public static class TransitionListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
        public Transition transition;
        public ViewGroup sceneRoot;

        public TransitionListener(Transition transition, ViewGroup sceneRoot) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }

        @Override
        public boolean onPreDraw() {
            // Removes itself from both sources before doing anything else, so it runs at most once
            // per begin call.
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
            // If a detach already took the root out of pendingScenes, nothing is run; returning
            // true lets the frame draw.
            if (!pendingScenes.remove(sceneRoot)) {
                return true;
            }
            // Add to running list, handle end to remove it
            final CompactMap<ViewGroup, ArrayList<Transition>> runningTransitions =
                    getRunningTransitions();
            ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
            // Snapshots the transitions already in the list before the new one joins it, so only
            // the older ones get the loop after j.
            ArrayList<Transition> previousRunningTransitions = null;
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<>();
                runningTransitions.put(sceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                previousRunningTransitions = new ArrayList<>(currentTransitions);
            }
            currentTransitions.add(transition);
            // When callback c fires, it removes the finished transition from this root's list,
            // reading the map captured at pre-draw time, and then passes the callback to z.
            transition.b(new TransitionEndListener() {
                @Override
                public void c(Transition transition) {
                    ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
                    currentTransitions.remove(transition);
                    transition.z(this);
                }
            });

            transition.j(sceneRoot, false);
            if (previousRunningTransitions != null) {
                for (Transition previousTransition : previousRunningTransitions) {
                    previousTransition.B(sceneRoot);
                }
            }
            Transition t = this.transition;
            ViewGroup sceneRoot = this.sceneRoot;
            {
                // x and y grow in step, so index i pairs x[i] with y[i]; a null on one side marks
                // a view recorded only at the start or only at the end.
                t.x = new ArrayList<>();
                t.y = new ArrayList<>();
                TransitionValuesList startValuesList = t.t;
                TransitionValuesList endValuesList = t.u;

                // Matching removes entries from these two maps as they pair up, so whatever is
                // left afterwards is the unmatched views.
                a8 startValues = new CompactMap<>(startValuesList.a);
                a8 endValues = new CompactMap<>(endValuesList.a);

                int i = 0;
                // Each value in w chooses a pairing rule, applied in array order. A later rule
                // sees only the entries earlier rules left unpaired; for w = {3, 1}, int keys pair
                // first and the same view instance second. Values other than 1 to 4 are skipped.
                while (i < t.w.length) {
                    final int id = t.w[i];
                    switch (id) {
                        case 1: // pair by view instance
                            // For each start entry whose view passes w, the end entry for the same
                            // view object is taken out. Only when that entry exists and its view
                            // passes w is the pair recorded, and the start entry is removed by
                            // index.
                            for (int index = startValues.g - 1; index >= 0; index--) {
                                View view = (View) startValues.h(index);
                                if (view != null && t.w(view)) {
                                    final iq values = (iq) endValues.remove(view);
                                    if (values != null && t.w(values.b)) {
                                        final iq startValues2 =
                                                (iq) startValues.j(index);
                                        t.x.add(startValues2);
                                        t.y.add(values);
                                    }
                                }
                            }
                            break;
                        case 2: // pair by key of the d maps
                            // The end view is the one under the same key in the end d map. Both
                            // value records must exist before the pair is recorded and both
                            // entries removed.
                            a8 startItemIds = startValuesList.d;
                            a8 endItemIds = endValuesList.d;
                            final int startIdsCount = startItemIds.g;
                            for (int idx = 0; idx < startIdsCount; idx++) {
                                final View startView = (View) startItemIds.l(idx);
                                if (startView != null && t.w(startView)) {
                                    final View endView = (View) endItemIds.get(startItemIds.h(idx));
                                    if (endView != null && t.w(endView)) {
                                        iq startValue =
                                                (iq) startValues.getOrDefault(startView, null);
                                        iq endValue =
                                                (iq) endValues.getOrDefault(endView, null);
                                        if (startValue != null && endValue != null) {
                                            t.x.add(startValue);
                                            t.y.add(endValue);
                                            startValues.remove(startView);
                                            endValues.remove(endView);
                                        }
                                    }
                                }
                            }
                            break;
                        case 3: // pair by int key of the b arrays
                            // The same rule, keyed by int through the b SparseArrays; keyAt and
                            // valueAt walk the start array in index order.
                            SparseArray<View> startViewIds = startValuesList.b;
                            SparseArray<View> endViewIds = endValuesList.b;
                            final int startViewIdsCount = startViewIds.size();
                            for (int idx = 0; idx < startViewIdsCount; idx++) {
                                final View startView = startViewIds.valueAt(idx);
                                if (startView != null && t.w(startView)) {
                                    final View endView = endViewIds.get(startViewIds.keyAt(idx));
                                    if (endView != null && t.w(endView)) {
                                        iq startValue =
                                                (iq) startValues.getOrDefault(startView, null);
                                        iq endValue =
                                                (iq) endValues.getOrDefault(endView, null);
                                        if (startValue != null && endValue != null) {
                                            t.x.add(startValue);
                                            t.y.add(endValue);
                                            startValues.remove(startView);
                                            endValues.remove(endView);
                                        }
                                    }
                                }
                            }
                            break;
                        case 4: // pair by long key of the c arrays
                            // The same rule again, keyed by long through the c arrays.
                            x7<View> startItemIds2 = startValuesList.c;
                            x7<View> endItemIds2 = endValuesList.c;
                            int startIdsCount2 = startItemIds2.o();
                            for (int idx = 0; idx < startIdsCount2; idx++) {
                                final View startView = startItemIds2.p(idx);
                                if (startView != null && t.w(startView)) {
                                    final View endView = endItemIds2.g(startItemIds2.k(idx));
                                    if (endView != null && t.w(endView)) {
                                        iq startValue =
                                                (iq) startValues.getOrDefault(startView, null);
                                        iq endValue =
                                                (iq) endValues.getOrDefault(endView, null);
                                        if (startValue != null && endValue != null) {
                                            t.x.add(startValue);
                                            t.y.add(endValue);
                                            startValues.remove(startView);
                                            endValues.remove(endView);
                                        }
                                    }
                                }
                            }
                            break;
                    }
                    i++;
                }

// filter for start:
                for (int i1 = 0; i1 < startValues.g; ++i1) {
                    iq start = (iq) startValues.l(i1);
                    if (t.w(start.b)) {
                        t.x.add(start);
                        t.y.add(null);
                    }
                }

// filter for end:
                for (int i2 = 0; i2 < endValues.g; ++i2) {
                    iq end = (iq) endValues.l(i2);
                    if (t.w(end.b)) {
                        t.y.add(end);
                        t.x.add(null);
                    }
                }
            }

            // End and cancel or clear older transitions
            a8 runningAnimators = Transition.s();
            final int numOldAnims = runningAnimators.g;
            final WindowId2 windowId = TransitionUtils2.c(sceneRoot);
            for (int i = numOldAnims - 1; i >= 0; i--) {
                final Animator anim = (Animator) runningAnimators.h(i);
                if (anim != null) {
                    final Transition.b oldInfo = (Transition.b) runningAnimators.getOrDefault(anim, null);
                    if (oldInfo != null && oldInfo.a != null && windowId.equals(oldInfo.d)) {
                        final iq oldValues = oldInfo.c;
                        final View oldView = oldInfo.a;
                        final iq oldValues2 = t.u(oldView, true);
                        iq newValues = t.r(oldView, true);
                        // When neither lookup finds values for the old view, the end map t.u.a is
                        // tried directly.
                        if (oldValues2 == null && newValues == null) {
                            newValues = t.u.a.get(oldView);
                        }
                        // An old animator is stopped only when some values exist for its view and
                        // its record's e.v check returns true for the old and new values.
                        final boolean cancel = (oldValues2 != null || newValues != null)
                                && oldInfo.e.v(oldValues,newValues);
                        if (cancel) {
                            // A running or started animator is cancelled; any other is just
                            // dropped from the record map.
                            if (anim.isRunning() || anim.isStarted()) {
                                anim.cancel();
                            } else {
                                runningAnimators.remove(anim);
                            }
                        }
                    }
                }
            }
            // Hands over the root, both value lists and the paired lists, then calls C. Returning
            // true lets this frame draw.
            t.o(sceneRoot, t.t, t.u, t.x, t.y);
            t.C();
            return true;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Same unregistering as onPreDraw. Removing the root from pendingScenes lets a later
            // beginDelayedTransition on this root register again.
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
            pendingScenes.remove(sceneRoot);
            final ArrayList<Transition> currentTransitions = getRunningTransitions().get(sceneRoot);
            // Each transition still recorded as running on this root is given the root before the
            // pending clone gets k(true).
            if (currentTransitions != null && currentTransitions.size() > 0) {
                for (Transition runningTransition : currentTransitions) {
                    runningTransition.B(sceneRoot);
                }
            }
            transition.k(true);
        }
    }
}
