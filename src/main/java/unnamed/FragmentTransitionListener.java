/*
 * Finishes a fragment's view transition when its animator ends. The container releases the view,
 * the listener detaches itself, and a fragment that was hidden in the meantime has its view set to
 * GONE.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentTransitionListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final View transitioningView;
    public final Fragment fragment;

    /**
     * The manager argument is accepted but not stored.
     */
    public FragmentTransitionListener(FragmentManager manager, ViewGroup container, View transitioningView, Fragment fragment) {
        this.container = container;
        this.transitioningView = transitioningView;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        container.endViewTransition(transitioningView);
        // Removing itself keeps a reused animator from running this cleanup again.
        animator.removeListener(this);
        View view = fragment.getView();
        // A fragment with no view is left untouched.
        if (view != null && fragment.isHidden()) {
            view.setVisibility(View.GONE);
        }
    }
}
