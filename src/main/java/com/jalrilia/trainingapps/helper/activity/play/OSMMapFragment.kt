/*
 * Shows a training route on an osmdroid map inside the player screen. configure decodes the
 * encoded route into points, builds the MapView, draws the route and starts the avatar loads.
 * Glide delivers avatars into CustomTargets, which turn the bitmaps into markers; mate bitmaps are
 * kept in bitmapCache and mate markers in mateMarkers, both keyed by mate id. onIndexChanged moves
 * each mate marker to its point for the current index, and updateMarker replaces the user marker
 * at each new coordinate. Overlay changes are posted to the UI thread; hideMate only queues an id,
 * and the marker is dropped on the next index change.
 */
package com.jalrilia.trainingapps.helper.activity.play

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import com.jalrilia.api.helper.Coordinate
import java.util.Timer
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.config.Configuration
import org.osmdroid.config.DefaultConfigurationProvider
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import unnamed.AppFlags
import unnamed.CircleBorderTransformation
import unnamed.ColorIds
import androidx.core.content.ContextCompat
import unnamed.GhostListManager
import unnamed.GhostMate
import unnamed.MapInitRunnable
import unnamed.MapRefreshTask
import unnamed.MapStartRunnable
import unnamed.MateMarkerRunnable
import unnamed.PlayManager
import unnamed.PreferencesProvider
import unnamed.R
import unnamed.ViewIds

class OSMMapFragment : GenericMapFragment() {

    /**
     * Created in configure; since it is lateinit, any use before configure throws.
     */
    lateinit var osmMap: MapView
    /**
     * Set when the user avatar has loaded; updateMarker reuses it for every new user marker.
     */
    private lateinit var userBitmap: Bitmap
    /**
     * Assigned first by the user avatar callback, then replaced on each USER update; updateMarker
     * skips USER updates until it exists.
     */
    private lateinit var userMarker: Marker
    /**
     * Mate markers by mate id. An entry is put as soon as the marker is built, so the duplicate
     * check in showMate's callback sees it.
     */
    private val mateMarkers = SparseArray<Marker>()
    /**
     * Read by resetAutozoom as the area to fit.
     */
    var boundingBox: BoundingBox? = null
    lateinit var polylineDecoded: List<GeoPoint>

    /**
     * Filled by hideMate and drained inside the UI-thread block of onIndexChanged, so mate markers
     * are removed from the overlay list only there.
     */
    private val mateIdsToRemove = ArrayList<Int>()
    /**
     * Closes the marker's bubble on each tap and returns false, so the tap is reported as not
     * handled.
     */
    private val markerClickListener = object : Marker.OnMarkerClickListener {
        override fun onMarkerClick(marker: Marker, mapView: MapView): Boolean {
            marker.infoWindow.close()
            return false
        }
    }

    /**
     * Loads the mate's avatar asynchronously, or the placeholder when it fails to load. The marker
     * exists only once onReady runs, so onIndexChanged skips positioning it until then.
     */
    override fun showMate(mate: GhostMate) {
        super.showMate(mate)
        val mateId = mate.id
        val target: CustomTarget<Bitmap> = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                // Cached before the context check, so onIndexChanged stops requesting this avatar
                // even when the fragment was detached and no marker got built.
                bitmapCache.put(mateId, bitmap)
                pendingBitmaps.remove(this)
                val ctx = context ?: return
                // If a second load for the same id finishes later, no second marker is added.
                if (mateMarkers[mateId] != null) return
                val bitmapDrawable = BitmapDrawable(ctx.resources, bitmap)
                markerDrawables.put(mateId, bitmapDrawable)
                val marker = Marker(osmMap)
                marker.icon = bitmapDrawable
                marker.setAnchor(0.5f, 0.5f)
                marker.setOnMarkerClickListener(markerClickListener)
                val activity = activity
                activity?.runOnUiThread(MateMarkerRunnable(this, marker))
                // Stored by id so onIndexChanged can move this marker and a queued hide can remove
                // it.
                mateMarkers.put(mateId, marker)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        }
        // thumbnailHeight sets both sides, so the avatar is square before the circle border is
        // applied; the placeholder request gets the same border.
        val requestBuilder = Glide.with(requireContext()).asBitmap()
        requestBuilder.load(mate.avatarUrl)
        requestBuilder
            .apply(RequestOptions().override(thumbnailHeight, thumbnailHeight))
            .transform(
                CircleBorderTransformation(
                    resources.getColor(ColorIds.ghost_circle_color),
                    4f
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .error(
                Glide.with(requireContext()).asBitmap().load(R.drawable.ic_profile_placeholder)
                    .transform(CircleBorderTransformation(resources.getColor(ColorIds.ghost_circle_color), 4f))
            )
            .into(target)
    }

    override fun configure(
        polylineEncoded: String,
        label: String?,
        contributorUrl: String,
        trainingMode: PlayManager.TrainingMode2
    ) {
        // The osmdroid configuration is loaded before the MapView is created, because the map
        // reads it when it is built.
        super.configure(polylineEncoded, label, contributorUrl, trainingMode)
        // initialize configuration
        (Configuration.getInstance() as DefaultConfigurationProvider).load(
            context,
            PreferencesProvider.getPreferences(context)
        )
        // decode polyline to list of points
        val len = polylineEncoded.length
        // lat and lng are running totals, because each point stores only its difference from the
        // previous one.
        var index = 0
        var lat = 0
        var lng = 0
        val decodedPolyLine = ArrayList<GeoPoint>()
        // Decodes the encoded-polyline format. Each point is a signed lat delta then a lng delta,
        // in units of 1e-5 degrees. Decoding stops once no characters remain.
        while (index < len) {
            var value = 0
            var shift = 0
            // result starts at 1, and each character gives its code minus 64. Across the chunks,
            // the extra 31 from each continuation chunk, the 1 taken from the last chunk and this
            // starting 1 cancel out, so result ends at the usual 5-bit chunk value. Example: a
            // lone '?' (63) gives value -1, result 0, delta 0.
            var result = 1
            do {
                value = polylineEncoded[index++].code - 63 - 1
                result += value shl shift
                shift += 5
            } while (value >= 0x1f)
            // An odd result is negative. Example: result 3 gives inv of 1, which is -2; result 4
            // gives 2; a lone '@' (64) gives result 1 and delta -1.
            lat += if (result and 1 != 0) (result shr 1).inv() else result shr 1
            result = 1
            shift = 0
            do {
                // The lng chunks are read without a length check, so the string must end only
                // after a complete point.
                value = polylineEncoded[index++].code - 63 - 1
                result += value shl shift
                shift += 5
            } while (value >= 0x1f)
            lng += if (result and 1 != 0) (result shr 1).inv() else result shr 1
            // Totals are in units of 1e-5 degrees, so a lat total of 5000000 becomes 50.0 degrees.
            decodedPolyLine.add(
                GeoPoint(
                    lat.toDouble() * 1e-05,
                    lng.toDouble() * 1e-05
                )
            )
        }

        polylineDecoded = decodedPolyLine
        // The map fills its container; the null position and zero offsets only matter for views
        // placed on a map.
        osmMap = MapView(activity)
        osmMap.setLayoutParams(
            MapView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                null,
                0,
                0,
                0
            )
        )
        osmMap.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE)
        // Hides the built-in zoom buttons.
        osmMap.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.NEVER)

        // add the MapView to the container
        val container = v.findViewById<FrameLayout>(ViewIds.collapsableContainer)
        container.addView(osmMap)

        // hide fullscreen ImageButton
        (v.findViewById<View>(ViewIds.screenTrainingMapFullscreenImageButton) as ImageButton).setVisibility(
            View.GONE
        )

        // create polyline
        val polylineOverlay = Polyline(osmMap)
        polylineOverlay.setPoints(polylineDecoded)
        val paint = polylineOverlay.paint
        paint.setColor(ContextCompat.getColor(requireContext(), ColorIds.polyline))
        paint.setStrokeWidth(10f)
        paint.setStrokeCap(Paint.Cap.ROUND)
        // The route is added before the init and start runnables are posted, so it is already in
        // the overlay list when they run.
        osmMap.getOverlayManager().add(polylineOverlay)

        val activity = activity
        activity?.runOnUiThread(MapInitRunnable(this))

        // schedule the refresh task
        (context as Activity).runOnUiThread(MapStartRunnable(this))
        // Runs MapRefreshTask once, 2000 ms later, on a non-daemon timer thread rather than the UI
        // thread.
        Timer("refresh", false).schedule(MapRefreshTask(this), 2000)

        loadMarkerImage(MarkerType.USER)

        // The user avatar is always requested. The contributor avatar is requested only outside
        // DISCOVERY and when the flag allows it, and mates are added only in CHALLENGE.
        if (trainingMode != PlayManager.TrainingMode2.DISCOVERY && !AppFlags.contributorMarkerDisabled) {
            loadMarkerImage(MarkerType.CONTRIBUTOR)
        }

        if (trainingMode == PlayManager.TrainingMode2.CHALLENGE) {
            addMatchingMates()
        }
    }

    override fun onIndexChanged(position: Int) {
        val activity = activity
        activity?.runOnUiThread {
            // remove flagged ghosts
            for (mateId in mateIdsToRemove) {
                osmMap.getOverlays().remove(mateMarkers[mateId])
                mateMarkers.remove(mateId)
                // Dropping the cached bitmap means a mate that appears again at a later index is
                // loaded anew through showMate.
                bitmapCache.remove(mateId)
            }
            mateIdsToRemove.clear()
            osmMap.invalidate()
            for (mate in GhostListManager.allMates) {
                // Contributor and local mates are never moved here.
                if (mate.type != GhostMate.MateType.CONTRIBUTOR && mate.type != GhostMate.MateType.LOCAL) {
                    val mateId = mate.id
                    val mateData = mate.activityData[position]
                    // A mate with no data at this index keeps its last position.
                    if (mateData != null) {
                        if (bitmapCache.containsKey(mateId)) {
                            val mateMarker = mateMarkers[mateId]
                            // A cached bitmap with no marker (its load finished while the fragment
                            // had no context) leaves the mate unshown; showMate is not called
                            // again because the id is cached.
                            if (mateMarker != null) {
                                val geoPoint = mateData.latLng
                                val latitude =
                                    geoPoint.latitude
                                val longitude =
                                    geoPoint.longitude
                                mateMarker.position = GeoPoint(latitude, longitude, 0.0)
                                // Closing and reopening the bubble redraws it at the new position.
                                if (mateMarker.isInfoWindowShown()) {
                                    mateMarker.closeInfoWindow()
                                    mateMarker.showInfoWindow()
                                }
                            }
                        } else {
                            // No bitmap yet, so an avatar load starts; the marker exists only once
                            // its callback has run.
                            showMate(mate)
                        }
                    }
                }
            }
        }
    }


    override fun updateMarker(markerType: MarkerType, coordinate: Coordinate, initMarker: Boolean) {
        super.updateMarker(markerType, coordinate, initMarker)
        // userMarker is set only after the user avatar loads, so USER updates before then do
        // nothing here beyond the super call.
        if (markerType == MarkerType.USER && !this::userMarker.isInitialized) {
            return
        }
        requireActivity().runOnUiThread {
            val markers = osmMap.getOverlays()
            if (markerType == MarkerType.USER) {
                // The old user marker is removed and a fresh one is built at the new coordinate
                // with the stored avatar, so this code keeps at most one user marker in the
                // overlays.
                markers.remove(userMarker)
                val marker = Marker(osmMap)
                marker.position =
                    GeoPoint(coordinate.latitude.toDouble(), coordinate.longitude.toDouble(), 0.0)
                if (marker.isInfoWindowShown()) {
                    marker.closeInfoWindow()
                    marker.showInfoWindow()
                }
                marker.icon = BitmapDrawable(resources, userBitmap)
                marker.setAnchor(0.5f, 0.5f)
                marker.setOnMarkerClickListener(markerClickListener)
                userMarker = marker
                markers.add(userMarker)
                userCoordinate = coordinate
            }
            // Other marker types only cause a redraw here, after super.updateMarker.
            osmMap.invalidate()
        }
    }

    override fun resetAutozoom() {
        // Without a context the cast to Activity would fail, so the call is skipped.
        if (context != null) {
            (context as Activity).runOnUiThread {
                // Fits boundingBox without animation, leaving a 60-pixel border.
                osmMap.zoomToBoundingBox(boundingBox, false, 60)
            }
        }
    }

    override fun hideMate(mate: GhostMate) {
        if (context != null) {
            // Only records the id, and ids passed while detached are ignored. The marker stays on
            // the map until the next onIndexChanged.
            mateIdsToRemove.add(mate.id)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Replaced by a new target on each USER call.
     */
    private lateinit var userTarget: CustomTarget<Bitmap>
    fun loadMarkerImage(markerType: MarkerType) {
        // Only MarkerType.USER is handled; any other type returns without loading anything.
        if (markerType == MarkerType.USER) {
            userTarget = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    // When detached, the bitmap is dropped and userMarker stays unset, so USER
                    // updates keep being skipped.
                    if (context == null) return
                    userBitmap = bitmap
                    val marker = Marker(osmMap).apply {
                        icon = BitmapDrawable(resources, bitmap)
                        setAnchor(0.5f, 0.5f)
                        setOnMarkerClickListener(markerClickListener)
                    }
                    // The marker is not added to the overlays here; the next USER updateMarker
                    // call adds a fresh one built from userBitmap.
                    userMarker = marker
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            }
            // thumbnailWidth sets both sides.
            val size = thumbnailWidth
            // The label is the user's avatar URL. A null label becomes an empty model. An avatar
            // that fails to load is replaced by the placeholder, at the same size.
            val userLabel = label ?: ""
            val requestBuilder = Glide.with(requireContext()).asBitmap()
            requestBuilder.load(userLabel)
            requestBuilder
                .apply(RequestOptions().override(size, size))
                .transform(
                    CircleBorderTransformation(-1671646, 4f)
                )
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(
                    Glide.with(requireContext()).asBitmap().load(R.drawable.ic_profile_placeholder)
                        .transform(CircleBorderTransformation(-1671646, 4f))
                )
                .into(userTarget)
        }
    }

    override fun clearOverlays() {
    }
}
