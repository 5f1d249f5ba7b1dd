package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/** Centres the view across the width of the layout that holds it (the only button left in a row). */
fun View.bindLayout(layout: ConstraintLayout) {
    val set = ConstraintSet()
    set.clone(layout)
    set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
    set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
    set.applyTo(layout)
}
