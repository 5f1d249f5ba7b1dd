/*
 * Gives a short vibration when a date picker selection changes, but only if a styled attribute
 * allows it and the app holds the VIBRATE permission.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.os.Vibrator

class DatePickerVibrator(
    val context: Context,
    typedArray: TypedArray
) {
    /**
     * Comes from the date picker's style attributes and defaults to true when the attribute is not
     * set.
     */
    val vibratesEnabled: Boolean =
        typedArray.getBoolean(R.styleable.DatePicker_date_picker_selection_vibrates, true)
    val vibrator: Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    @SuppressLint("MissingPermission") //We check de beheviour if the permission are not in the manifest
    fun vibrate() {
        // If the permission check fails, the vibrator service is never called, so vibrate does
        // nothing.
        if (vibratesEnabled && ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED)
            vibrator.vibrate(15)
    }
}
