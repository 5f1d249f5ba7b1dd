/*
 * Forwards a click to the TrainingLogAdapter passed as holder: kind 1 reports items[index] as a
 * year, kind 0 as a month, and any other kind throws.
 */
package unnamed

import android.view.View

class PositionClickListener(val kind:Int, val index: Int, val holder:Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind){
            1 -> with(holder as TrainingLogAdapter){listener.onYearClicked(items[index] as TrainingLogYear)}
            0 -> with(holder as TrainingLogAdapter){listener.onMonthClicked(items[index] as TrainingLogMonth)}
            else -> throw NullPointerException()
        }
    }
}
