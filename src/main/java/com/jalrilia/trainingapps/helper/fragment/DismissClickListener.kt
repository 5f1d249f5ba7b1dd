/*
 * On click, calls setDownloadInProgress(true) on the fragment, then dismisses the fragment's
 * dialog if there is one. The context parameter is ignored.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.app.Dialog
import android.content.Context
import android.view.View

class DismissClickListener(context: Context, private val fragment: VideoDetailsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.setDownloadInProgress(true)
        val dialog: Dialog? = fragment.dialog
        dialog?.dismiss()
    }
}
