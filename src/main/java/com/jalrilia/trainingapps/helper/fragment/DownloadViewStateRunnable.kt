/*
 * Turns the fragment's download area on or off. It sets the container's enabled and clickable
 * state and the download button's clickable state to the given flag. Every lookup is null-safe, so
 * a missing root view or view is simply skipped.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.ViewIds

class DownloadViewStateRunnable(private val fragment: VideoDetailsFragment, private val enabled: Boolean) : Runnable {
    override fun run() {
        var rootLayout: ConstraintLayout? = fragment.rootView?.findViewById(ViewIds.videoDetailsDownloadContainer)
        rootLayout?.let {
            it.setEnabled(enabled)
        }
        rootLayout = fragment.rootView?.findViewById(ViewIds.videoDetailsDownloadContainer)
        rootLayout?.let {
            it.setClickable(enabled)
        }
        val downloadButton: View? = fragment.rootView?.findViewById(ViewIds.downloadButtonView)
        downloadButton?.let {
            it.setClickable(enabled)
        }
    }
}
