/*
 * On click, opens a combined date and time dialog and writes the confirmed moment back to the text
 * view and the scheduled session. The dialog is seeded with the session's saved start time if it
 * has one, otherwise with the current time plus the fragment's offset. Start times are stored in
 * seconds, so they are multiplied by 1000 to seed the Calendar and divided by 1000 when saved. The
 * dialog is built in order: pager and page dots, then date picker, then time picker in the
 * device's 12/24-hour mode, then buttons and listeners, and it is shown only at the end.
 */
package unnamed

import kotlin.Unit
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.text.format.DateFormat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.viewpager.widget.ViewPager
import com.afollestad.date.DatePicker
import com.afollestad.materialdialogs.datetime.internal.TimeChangeListener
import com.afollestad.viewpagerdots.DotsIndicator
import com.jalrilia.trainingapps.helper.fragment.ScheduleSessionFragment
import java.util.ArrayList
import java.util.Calendar

class SessionTimePickerListener
    (@JvmField val timeView: TextView, @JvmField val context: Context
    , @JvmField val fragment: ScheduleSessionFragment) : View.OnClickListener
{

    override fun onClick(v: View) {
        val cal = Calendar.getInstance()

        // For example, a saved startTime of 1,700,000,000 seconds becomes 1,700,000,000,000 ms;
        // with no saved time and startOffset 600 the picker opens ten minutes ahead.
        cal.timeInMillis = if(fragment.hasStartTime) {ScheduleSessionFragment.getScheduledSession(fragment).startTime * 1000} else {System.currentTimeMillis() + fragment.startOffset * 1000}

        // The dialog argument is ignored, and the integer division drops any leftover milliseconds
        // from the saved start time.
        val callback : (jt, datetime: Calendar) -> Unit = { _: jt, datetime: Calendar ->
            timeView.text = AppUtils.formatDateTimeWithSeparator(context,datetime.time.time)
            ScheduleSessionFragment.getScheduledSession(fragment).startTime =  datetime.time.time/1000


        }
        // Read once so the time picker and its change listener use the same 12/24-hour mode.
        val is24HourView: Boolean = DateFormat.is24HourFormat(context)
        val dialogBuilder = jt(context, null, 2)
        val isLandscape = dialogBuilder.s.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        mp.i0(dialogBuilder, bu.md_datetime_picker_pager, null, false, true, false, isLandscape, 22)
        val dateTimePager = dialogBuilder.findViewById<ViewPager>(au.dateTimePickerPager)
        val dateTimePagerDots  = dialogBuilder.findViewById<DotsIndicator>(au.datetimePickerPagerDots)
        dateTimePager.adapter = cu()
        // The layout may lack the dots view, in which case pager decoration and tinting are
        // skipped entirely.
        if (dateTimePagerDots != null) {
            // attach the dots to the pager and build one dot per page
            dateTimePagerDots.e = dateTimePager
            if (dateTimePager.adapter != null) {
                // The existing dots are reset and removed first, so every click rebuilds them from
                // scratch rather than appending.
                dateTimePagerDots.o = -1
                dateTimePagerDots.removeAllViews()
                // With no adapter on the attached pager the count is 0 and no dots are added.
                val pageCount = dateTimePagerDots.e!!.adapter?.c() ?: 0
                for (i in 0 until pageCount) {
                    // The page returned by b() gets the i resource and m animator; every other
                    // page gets j and n.
                    val dotRes = if (dateTimePagerDots.b() == i) dateTimePagerDots.i else dateTimePagerDots.j
                    val animator = if (dateTimePagerDots.b() == i) dateTimePagerDots.m else dateTimePagerDots.n
                    val orientation = dateTimePagerDots.orientation
                    // A running animator is stopped before being retargeted, so it does not keep
                    // driving a dot that was removed.
                    if (animator.isRunning) {
                        animator.end()
                        animator.cancel()
                    }
                    val dot = View(dateTimePagerDots.context)
                    var drawable: Drawable? = sb.e(dateTimePagerDots.context, dotRes)
                    val tint = dateTimePagerDots.t
                    // A tint of 0 leaves the drawable as loaded.
                    if (tint != 0) {
                        drawable = drawable?.let { z1.U0(it).apply { setTint(tint) } }
                    }
                    dot.background = drawable
                    dateTimePagerDots.addView(dot, dateTimePagerDots.g, dateTimePagerDots.h)
                    val params = dot.layoutParams as LinearLayout.LayoutParams
                    // Spacing goes on the axis the dots run along: left and right margins when
                    // horizontal, top and bottom otherwise.
                    if (orientation == LinearLayout.HORIZONTAL) {
                        params.leftMargin = dateTimePagerDots.f
                        params.rightMargin = params.leftMargin
                    } else {
                        params.topMargin = dateTimePagerDots.f
                        params.bottomMargin = params.topMargin
                    }
                    dot.layoutParams = params
                    animator.setTarget(dot)
                    animator.start()
                }
                // Removing u before adding it keeps it in the pager's V list at most once, and V
                // is created if still null.
                dateTimePager.V?.remove(dateTimePagerDots.u)
                if (dateTimePager.V == null) {
                    dateTimePager.V = ArrayList()
                }
                dateTimePager.V.add(dateTimePagerDots.u)
                // Brings the dots in line with the page already showing.
                dateTimePagerDots.u.d(dateTimePager.currentItem)
            }
            val themeContext = dialogBuilder.s
            val colorAttr: Int? = android.R.attr.textColorPrimary
            val color = if (colorAttr != null) {
                // Reads textColorPrimary from the dialog's theme, falling back to 0 when unset;
                // the attribute array is recycled in finally even if getColor throws.
                val array = themeContext.theme.obtainStyledAttributes(intArrayOf(colorAttr))
                try {
                    array.getColor(0, 0)
                } finally {
                    array.recycle()
                }
            } else {
                sb.c(themeContext, 0)
            }
            dateTimePagerDots.setDotTint(color)
        }
        dialogBuilder.findViewById<DatePicker>(au.datetimeDatePicker).apply {
            // The seeded moment is also the minimum date, so earlier dates cannot be chosen.
            setMinDate(cal)
            setDate(cal)
            e.b.add(vt(dialogBuilder, cal, cal, true, true))
        }
        dialogBuilder.findViewById<TimePicker>(au.datetimeTimePicker).apply {
            setIs24HourView(is24HourView)
            val hourOfDay = cal.get(Calendar.HOUR_OF_DAY)
            // hour and minute are the newer TimePicker accessors and currentHour and currentMinute
            // the deprecated ones; mp.d1() picks which pair is set.
            if (mp.d1()) hour = hourOfDay
            else currentHour = hourOfDay
            val minuteOfHour = cal.get(Calendar.MINUTE)
            if (mp.d1()) minute = minuteOfHour
            else currentMinute = minuteOfHour
            setOnTimeChangedListener(wt(this, dialogBuilder, is24HourView, cal, true))
        }
        // callback is passed, wrapped by xt, into the OK button setup.
        jt.f(dialogBuilder, android.R.string.ok, null, xt(dialogBuilder, callback), 2)
        jt.e(dialogBuilder, android.R.string.cancel, null, null, 6)
        val timePickerContext = dialogBuilder.s
        // The time picker is looked up again so the TimeChangeListener is bound to the same view
        // configured above.
        val timePicker = dialogBuilder.findViewById<TimePicker>(au.datetimeTimePicker)
        val timeChangeListener = TimeChangeListener(timePickerContext, timePicker, zt(dialogBuilder, true))
        dialogBuilder.n.add(yt(timeChangeListener))
        dialogBuilder.setOnDismissListener(st(dialogBuilder))
        // Shown only after all views, buttons and listeners are attached.
        dialogBuilder.show()
    }

}
