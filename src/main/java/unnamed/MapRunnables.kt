package unnamed

import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.jalrilia.trainingapps.helper.activity.play.GoogleMapFragment
import com.jalrilia.trainingapps.helper.activity.play.OSMMapFragment
import java.util.TimerTask
import org.osmdroid.util.BoundingBox
import org.osmdroid.views.overlay.Marker

/**
 * The route's bounds on the OSM map, that autozoom goes back to; the map has no size before its
 * first layout, so the refresh task (MapRefreshTask) frames them later.
 */
class MapInitRunnable(private val fragment: OSMMapFragment) : Runnable {
    override fun run() {
        if (fragment.polylineDecoded.isEmpty()) return
        fragment.boundingBox = BoundingBox.fromGeoPointsSafe(fragment.polylineDecoded)
    }
}

/** Flags the start and the end of the route on the OSM map. */
class MapStartRunnable(private val fragment: OSMMapFragment) : Runnable {
    override fun run() {
        val points = fragment.polylineDecoded
        val context = fragment.context ?: return
        if (points.isEmpty()) return
        for ((point, flag) in listOf(points.first() to R.drawable.map_flag_start, points.last() to R.drawable.map_flag_end)) {
            val marker = Marker(fragment.osmMap)
            marker.position = point
            marker.icon = ContextCompat.getDrawable(context, flag)
            fragment.osmMap.overlays.add(marker)
        }
        fragment.osmMap.invalidate()
    }
}

/** Puts a ghost's marker, made once its avatar loaded (target), on the map. */
class MateMarkerRunnable(private val target: Any, private val marker: Marker) : Runnable {
    override fun run() {
        val map = marker.infoWindow?.mapView ?: return
        map.overlays.add(marker)
        map.invalidate()
    }
}

/** Frames the whole route on the Google map (the bounds autozoom goes back to). */
class ShowPolylineRunnable(private val fragment: GoogleMapFragment) : Runnable {
    override fun run() {
        if (fragment.polylinePoints.isEmpty()) return
        val builder = LatLngBounds.builder()
        fragment.polylinePoints.forEach { builder.include(it) }
        fragment.boundsBuilder = builder
        fragment.resetAutozoom()
    }
}

/** Puts the start and end flags of the route on the Google map. */
class AddFlagMarkersRunnable(
    private val fragment: GoogleMapFragment,
    private val start: MarkerOptions,
    private val end: MarkerOptions
) : Runnable {
    override fun run() {
        val map = fragment.googleMap ?: return
        map.addMarker(start)
        map.addMarker(end)
    }
}

/** Recentres the Google map on the route, once, from a timer. */
class RefreshCenterTask(private val fragment: GoogleMapFragment) : TimerTask() {
    override fun run() {
        fragment.resetAutozoom()
    }
}

/** Shows the user's marker, now that their avatar loaded, in place of any earlier one. */
class UpdateUserMarkerRunnable(private val fragment: GoogleMapFragment, private val options: MarkerOptions) : Runnable {
    override fun run() {
        val map = fragment.googleMap ?: return
        fragment.userMarker?.remove()
        fragment.userMarker = map.addMarker(options)
    }
}
