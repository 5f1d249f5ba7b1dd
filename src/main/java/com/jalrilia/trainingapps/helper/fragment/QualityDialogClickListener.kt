/*
 * Any click opens the fragment's quality dialog. The context parameter is not stored or used.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.content.Context
import android.view.View

class QualityDialogClickListener(context: Context, private val fragment: VideoDetailsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.showQualityDialog()
    }
}
