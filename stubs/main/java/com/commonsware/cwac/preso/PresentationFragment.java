package com.commonsware.cwac.preso;

import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for CWAC-Presentation's PresentationFragment (not served): a fragment for what an
 * external display shows; here a plain dialog fragment, as no second display is attached.
 */
public abstract class PresentationFragment extends DialogFragment {
}
