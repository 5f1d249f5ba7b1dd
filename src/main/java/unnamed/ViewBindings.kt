@file:JvmName("ViewBindings")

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

/** Shows the view, or hides it and gives its room away. */
fun setVisible(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

fun setEnabled(view: View, enabled: Boolean) {
    view.isEnabled = enabled
}

/** Tints the view's background with a colour. */
fun setTint(view: View, color: Int) {
    view.backgroundTintList = android.content.res.ColorStateList.valueOf(color)
}
