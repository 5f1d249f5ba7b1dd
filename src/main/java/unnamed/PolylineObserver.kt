/*
 * Draws the route polyline on the fragment's map each time a non-null value arrives, re-reading
 * the encoded string from the view model instead of using the observed value. The Google Maps
 * branch decodes through Util, adds a styled line, queues PolylineFitAction and MarkerAddAction on
 * the UI thread and schedules RefreshTimerTask after 500 ms. The OSM branch decodes inline, adds
 * an overlay, queues redraw and show actions and schedules RefreshTimerTask2 after 700 ms.
 */
package unnamed

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import android.graphics.Paint
import android.os.RemoteException
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.jalrilia.trainingapps.helper.fragment.TrainingDetailsFragment
import java.util.ArrayList
import java.util.Timer
import org.osmdroid.util.GeoPoint

class PolylineObserver<T>(@JvmField val fragment: TrainingDetailsFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val poly = value as String?
        if (poly != null) {
            if (TrainingDetailsFragment.useGoogleMaps == true) {
                if (fragment.gmap != null) {
                    val location = TrainingDetailsFragment.getViewModel(fragment).polyline.value!!
                    fragment.polylinePoints = Util.decodeEncodedPolyline(location)
                    val line = PolylineOptions()
                    line.addAll(fragment.polylinePoints)
                    if (fragment.getContext() != null) {
                        val map = fragment.gmap!!
                        line.color(ContextCompat.getColor(fragment.requireContext(), R.color.polyline))
                        line.width(10f)
                        // A RemoteException is rethrown wrapped, which skips the markers and the
                        // refresh below.
                        try {
                            map.addPolyline(line)
                        } catch (e: RemoteException) {
                            throw MapRemoteException(e)
                        }
                    }
                    val activity1 = fragment.getContext() as Activity
                    activity1.runOnUiThread(PolylineFitAction(fragment))

                    val markerStart = MarkerOptions()
                    // An empty point list throws here, since the markers use the first and last
                    // points.
                    markerStart.position(fragment.polylinePoints!![0])
                    markerStart.icon(MarkerIconFactory.fromResource(R.drawable.map_flag_start))
                    val markerEnd = MarkerOptions()
                    markerEnd.position(fragment.polylinePoints!![fragment.polylinePoints!!.size - 1])
                    markerEnd.icon(MarkerIconFactory.fromResource(R.drawable.map_flag_end))
                    // Anchor (0, 1) places the icon's bottom-left corner on the point.
                    markerStart.anchor(0f, 1f)
                    markerEnd.anchor(0f, 1f)
                    val activity2 = fragment.getContext() as Activity
                    activity2.runOnUiThread(MarkerAddAction(fragment, markerStart, markerEnd))
                    // Each change starts a new non-daemon Timer thread.
                    val timer = Timer("refresh", false)
                    timer.schedule(RefreshTimerTask(fragment), 500)
                }
            } else {
                val totalPolyline = TrainingDetailsFragment.getViewModel(fragment).polyline.value!!
                val points = ArrayList<GeoPoint>()
                // lat and lng are running totals in units of 1e-5 degrees, because each point is
                // stored as a delta from the previous one.
                var index = 0
                var lat = 0
                var lng = 0
                val len = totalPolyline.length
                // Decodes the encoded polyline into OSM points
                while (index < len) {
                    var b: Int
                    var shift = 0
                    var result = 1
                    // Each character holds five bits, lowest chunk first; b is the code minus 64,
                    // so a b of 31 or more means another chunk follows, and the initial 1 cancels
                    // the offsets this leaves. A lone '?' gives result 0, and a lone '@' gives
                    // result 1.
                    do {
                        b = totalPolyline[index++].code - 63 - 1
                        result += b shl shift
                        shift += 5
                    } while (b >= 0x1f)
                    // The low bit is the sign: result 1 adds -1 and result 2 adds 1.
                    lat += if (result and 1 != 0) (result shr 1).inv() else ((result shr 1))
                    shift = 0
                    result = 1
                    do {
                        // A string that ends mid-value throws StringIndexOutOfBoundsException.
                        b = totalPolyline[index++].code - 63 - 1
                        result += b shl shift
                        shift += 5
                    } while (b >= 0x1f)
                    lng += if (result and 1 != 0) (result shr 1).inv() else ((result shr 1))
                    // For example, a running total of 3850000 becomes 38.5 degrees.
                    val pt = GeoPoint(lat.toDouble() * 1e-5, lng.toDouble() * 1e-5)
                    points.add(pt)
                }
                fragment.polylineDecodedOSM = points
                val polylineOSM = PolylineOverlay(fragment.mMapViewOsm!!)
                polylineOSM.setPoints(fragment.polylineDecodedOSM!!)
                val polylinePaint = polylineOSM.paint
                polylinePaint.color = ContextCompat.getColor(fragment.requireContext(), R.color.polyline)
                polylinePaint.strokeWidth = 10f
                polylinePaint.strokeCap = Paint.Cap.ROUND
                fragment.mMapViewOsm!!.overlayManager.add(polylineOSM)

                fragment.requireActivity().also { it?.runOnUiThread(PolylineRedrawAction(fragment)) }

                val activity1 = fragment.getContext() as Activity
                activity1.runOnUiThread(ShowMapAction(fragment))
                val timer = Timer("refresh", false)
                timer.schedule(RefreshTimerTask2(fragment), 700)
            }
        }
    }
}
