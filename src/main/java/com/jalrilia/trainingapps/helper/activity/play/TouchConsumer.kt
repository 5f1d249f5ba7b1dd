/*
 * Reports every touch as handled, so touches on the view it is attached to go no further.
 */
package com.jalrilia.trainingapps.helper.activity.play

import android.view.MotionEvent
import android.view.View

object TouchConsumer: View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return true
    }
}
