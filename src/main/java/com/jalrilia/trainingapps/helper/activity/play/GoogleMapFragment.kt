/*
 * Embeds a Google MapView in the training screen, draws the decoded route polyline with start and
 * end flags, and keeps a marker for the user and one per ghost mate. configure needs the fragment
 * to be added and its view inflated: it creates the MapView, and the async map-ready callback then
 * fills googleMap and polylinePoints, which every later marker, index or camera call reads.
 * Avatars load through Glide into CustomTargets. Ghost bitmaps go into bitmapCache and mapMarkers,
 * shared with the base class, and ghostMarkers holds the live Marker for each mate id. Map changes
 * are posted to the UI thread, and the fragment's lifecycle calls are passed on to the MapView.
 */
package com.jalrilia.trainingapps.helper.activity.play

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.common.internal.Preconditions
import unnamed.AddFlagMarkersRunnable
import unnamed.CircleBorderTransformation
import unnamed.GhostMate.MateType
import unnamed.RefreshCenterTask
import unnamed.ShowPolylineRunnable
import unnamed.UpdateUserMarkerRunnable
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.jalrilia.api.helper.Coordinate
import java.util.ArrayList
import java.util.ConcurrentModificationException
import java.util.HashMap
import java.util.Timer
import unnamed.AppUtils
import unnamed.ActivityData
import unnamed.ColorIds
import androidx.core.content.ContextCompat
import unnamed.R
import unnamed.GhostListManager
import unnamed.GhostMate
import unnamed.PlayManager
import unnamed.ViewIds

/**
 * Google Maps implementation of GenericMapFragment. It relies on the base class for bitmapCache,
 * pendingBitmaps, mapMarkers, markerOptions, label, autozoomEnabled and the thumbnail sizes.
 */
@SuppressLint("UseSparseArrays")
class GoogleMapFragment : GenericMapFragment() {
    /**
     * Route bounds used by resetAutozoom. While it is null, resetAutozoom returns without moving
     * the camera.
     */
    var boundsBuilder: LatLngBounds.Builder? = null

    /**
     * Glide target that receives the user's avatar in addMarkerForType. It is held in a field so
     * the fragment keeps a reference while the load runs.
     */
    private var userMarkerTarget: CustomTarget<Bitmap>? = null

    private var userBitmap // Avatar bitmap of the user
            : Bitmap? = null

    /**
     * Live user marker on the map. updateMarker moves it only when it is non-null, so position
     * updates that arrive before it exists are skipped.
     */
    var userMarker: Marker? = null

    private var userBitmapDescriptor // Bitmap descriptor of the user marker
            : BitmapDescriptor? = null

    /**
     * Maps a view id to the view found for it, so configure runs findViewById once per id. It is
     * emptied in onDestroyView so no views from a destroyed layout stay in it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // Google map element
    private var googleMapView: MapView? = null
    /**
     * Set only in onMapReady. Every later reader checks it for null, because configure returns
     * before the map is ready.
     */
    var googleMap: GoogleMap? = null

    // Polyline points
    var polylinePoints: List<LatLng> = ArrayList()

    // Markers of opponents
    private val ghostMarkers = SparseArray<Marker>()

    /**
     * Fits the camera to the bounds built in boundsBuilder. The work is posted to the UI thread
     * because camera changes must run there.
     */
    override fun resetAutozoom() {
        // Needs an attached context for runOnUiThread, a ready map, and bounds. If any is missing,
        // the call does nothing.
        if (context == null || googleMap == null || boundsBuilder == null) {
            return
        }
        (context as Activity).runOnUiThread(object : Runnable {
            override fun run() {
                try {
                    val map = googleMap!!
                    val bounds: LatLngBounds = boundsBuilder!!.build()
                    val cameraBounds: CameraUpdate
                    try {
                        // Pads the fitted bounds by 20 pixels on each side. moveCamera with this
                        // kind of update fails when the map has no size yet, and the outer catch
                        // logs that failure.
                        cameraBounds = CameraUpdateFactory.newLatLngBounds(bounds, 20)
                        Preconditions.checkNotNull(cameraBounds)
                    } catch (e: RemoteException) {
                        // Wraps the checked exception in an unchecked one. The surrounding catch
                        // on Exception still catches it and only logs it.
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        map.moveCamera(cameraBounds)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                } catch (e: Exception) {
                    Log.e(
                        "GREGMAP",
                        "impossible to refresh center on polyline - map not properly initialized yet"
                    )
                }
            }
        })
    }

    /**
     * Builds the map view and registers the callback that draws the route and markers once the map
     * is ready. The arguments are the encoded route, the user's avatar model, the contributor's
     * image URL and the training mode.
     */
    override fun configure(
        polylineEncoded: String,
        label: String?,
        contributorUrl: String,
        trainingMode: PlayManager.TrainingMode2
    ) {
        // Lets the base class store the arguments first. The calls below read label from the base
        // class.
        super.configure(polylineEncoded, label, contributorUrl, trainingMode)

        Log.d(
            "GREGMAP",
            "init map activity null ? " + (activity == null) + " context null? " + (context == null)
        )

        // Returns when the fragment is detached, because the steps below need requireActivity,
        // requireContext and the fragment's view.
        if (!isAdded) {
            return
        }

        // Create the Google Map view
        val googleMapFrame = MapView(correctContext)
        // Fills the collapsable container in both directions, and is given the container's rounded
        // white background.
        googleMapFrame.setLayoutParams(
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        )
        val mapContext = googleMapFrame.getContext()
        if (mapContext != null) {
            val background = mapContext.getDrawable(R.drawable.left_round_white)
            googleMapFrame.setBackground(background)
        }

        // Here the ids
        val requestedViewId: Int = ViewIds.collapsableContainer


        // If it's the first time we instantiate this view,
        // it may not be in cache so we will create a cache
        if (viewCache == null) {
            viewCache = HashMap()
        }

        // Try to get view from the cache
        var element: View? = viewCache!![requestedViewId]

        // If element not null, it means it was in the cache
        // if it's null we're going to findViewById and save it in the cache
        if (element == null) {
            // On a cache miss the view is looked up in the fragment's root view and cached. The
            // container must exist there, because the cast and addView below do not accept a null
            // element.
            val rootView = view
            if (rootView != null) {
                element = rootView.findViewById(requestedViewId)

                // Save in the cache
                viewCache!!.put(requestedViewId, element)
            }
        }

        val collapsable = element as FrameLayout?

        collapsable!!.addView(googleMapFrame)
        // A MapView must receive onCreate before it is used. An empty bundle means no earlier map
        // state is restored.
        val bundle = Bundle.EMPTY
        googleMapFrame.onCreate(bundle)
        // The callback runs later, on the main thread. Everything that needs a GoogleMap instance
        // is done inside it.
        googleMapFrame.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(gm: GoogleMap) {
                googleMap = gm
                // Decodes the route into LatLng points and stores them in the shared field, which
                // the markers and index updates then read.
                polylinePoints =
                    AppUtils.decodePolyline(polylineEncoded)
                val polylineOptions = PolylineOptions()
                polylineOptions.addAll(polylinePoints)
                // Draws the polyline only while a context is attached, because the colour is
                // resolved through requireContext. The line is 10 pixels wide.
                if (context != null) {
                    val map = googleMap
                    if (map != null) {
                        polylineOptions.color(
                            ContextCompat.getColor(
                                requireContext(),
                                ColorIds.polyline
                            )
                        )
                        polylineOptions.width(10f)
                        try {
                            Preconditions.checkNotNull(map.addPolyline(polylineOptions))
                        } catch (e: RemoteException) {
                            throw RuntimeRemoteException(e)
                        }
                    }
                }

                // Turns off the scroll, zoom, tilt and rotate gestures, so only the code moves the
                // camera. Taps are still delivered to the click listener set below.
                val settings: UiSettings? = googleMap?.uiSettings
                if (settings != null) {
                    try {
                        settings.setAllGesturesEnabled(false)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                }

                activity
                (context as Activity).runOnUiThread(ShowPolylineRunnable(this@GoogleMapFragment))

                // Places the start flag on the first route point and the end flag on the last. A
                // route with one point puts both flags on the same spot.
                val startMarker = MarkerOptions()
                startMarker.position(polylinePoints[0])
                startMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_flag_start))

                val endMarker = MarkerOptions()
                endMarker.position(polylinePoints[polylinePoints.size - 1])
                endMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_flag_end))

                // Anchor (0, 1) is the bottom-left corner of the icon, so the base of each flag
                // sits on its point.
                startMarker.anchor(0f, 1f)

                endMarker.anchor(0f, 1f)

                (context as Activity).runOnUiThread(
                    AddFlagMarkersRunnable(
                        this@GoogleMapFragment,
                        startMarker,
                        endMarker
                    )
                )

                // Task for re-centering camera on Polyline after 2 seconds
                val mTimer = Timer("refresh", false)
                // Schedules the task on a non-daemon timer thread named "refresh", 2000 ms after
                // the map is ready.
                mTimer.schedule(RefreshCenterTask(this@GoogleMapFragment), 2000)

                // Starts the user's avatar load. The user marker is added only when that image
                // arrives.
                addMarkerForType(GenericMapFragment.MarkerType.USER)

                // Asks for a contributor marker outside discovery mode and only in single-player
                // play. The host activity must be a TrainingActivity.
                if (trainingMode != PlayManager.TrainingMode2.DISCOVERY && !(activity as TrainingActivity).playManager.isMultiplayer) {
                    addMarkerForType(GenericMapFragment.MarkerType.CONTRIBUTOR)
                }

                // Only challenge mode asks the base class to add the matching mates.
                if (trainingMode == PlayManager.TrainingMode2.CHALLENGE) {
                    addMatchingMates()
                }

                // A click on the map switches to the next map type
                val mapClickListener = object : GoogleMap.OnMapClickListener {
                    // Reads the current map type and sets the next one, then redraws the view.
                    override fun onMapClick(latLng: LatLng) {
                        val map = googleMap
                        if (map != null) {
                            val mapType: Int
                            try {
                                mapType = map.getMapType()
                            } catch (e: RemoteException) {
                                throw RuntimeRemoteException(e)
                            }

                            // Cycles normal to satellite to terrain to hybrid and back to normal;
                            // the none type counts as normal. For example, 2 becomes 3, and 4
                            // falls to the else branch and becomes 1.
                            val newMapType = when (mapType) {
                                0, 1 -> 2
                                2 -> 3
                                3 -> 4
                                else -> 1
                            }
                            try {
                                map.setMapType(newMapType)
                            } catch (e: RemoteException) {
                                throw RuntimeRemoteException(e)
                            }
                        }
                        googleMapView?.invalidate()
                    }
                }
                try {
                    gm.setOnMapClickListener(mapClickListener)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
        })
        // Stored once getMapAsync has been called, so the lifecycle forwarding below reaches this
        // view even before the map is ready.
        googleMapView = googleMapFrame
    }

    /**
     * The cast throws unless the host is a TrainingActivity, and both calls throw when the
     * fragment is detached. It returns the attached context.
     */
    private val correctContext: Context
        get() {
            requireActivity() as TrainingActivity
            return requireContext()
        }

    /**
     * Loads a ghost mate's avatar and turns it into a marker keyed by mate id. The image is sized
     * thumbnailHeight square and drawn with a 4-pixel circular border.
     */
    override fun showMate(mate: GhostMate) {
        super.showMate(mate)

        val position = mate.id

        // A mate whose bitmap is already cached is not reloaded. hideMate removes the entry, so a
        // later showMate loads it again.
        if (bitmapCache.containsKey(position)) {
            return
        }

        // The target is kept in pendingBitmaps until addGhostMarker removes it when its bitmap
        // arrives.
        val ghostMarkerTarget: CustomTarget<Bitmap> = GhostMarkerTarget(position)
        pendingBitmaps.add(ghostMarkerTarget)

        val imageUrl: String? = mate.avatarUrl

        // The border starts as opaque white and is replaced by the theme colour whenever a context
        // is attached.
        var color = Color.parseColor("#ffffffff")
        if (context != null) {
            val context = requireContext()
            color = context.resources.getColor(ColorIds.avatarCircleDefault)
        }

        val ctx = context ?: return

        val requestBuilder = Glide
            .with(ctx)
            .asBitmap()
            .placeholder(R.drawable.ic_profile_placeholder)
            .error(R.drawable.ic_profile_placeholder)
        // A failed load calls the target's onLoadFailed, which starts a second request for the
        // placeholder.
        requestBuilder.load(imageUrl)
        val requestOptionsBase = requestBuilder
            .apply(
                RequestOptions()
                    .override(thumbnailHeight, thumbnailHeight)
            )
        val loadRequest = requestOptionsBase
            .transform(
                CircleBorderTransformation(
                    color,
                    4f
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        loadRequest.into(ghostMarkerTarget)
    }

    /**
     * Receives one mate's avatar. markerIndex is the mate id used as the key in every marker map.
     */
    private inner class GhostMarkerTarget (private val markerIndex: Int) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val bitmap: Bitmap = resource as Bitmap
            // Passes itself along so addGhostMarker can drop it from pendingBitmaps.
            addGhostMarker(markerIndex, bitmap, this)
        }

        /**
         * Loads the placeholder at the same size and with the same border. It is delivered to a
         * fallback target that reports the same mate id, so a failed avatar still yields a marker.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            val ctx = context ?: return


            val requestBuilder = Glide
                .with(ctx)
                .asBitmap()
                .load(R.drawable.ic_profile_placeholder)
                .apply(
                    RequestOptions()
                        .override(thumbnailHeight, thumbnailHeight)
                )

            var color = Color.parseColor("#ffffffff")
            if (context != null) {
                val context = requireContext()
                color = context.resources.getColor(ColorIds.avatarCircleDefault)
            }

            val loadRequest = requestBuilder
                .transform(
                    CircleBorderTransformation(
                        color,
                        4f
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

            loadRequest.into(GhostMarkerFallbackTarget())
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            // this is not needed
        }

        private inner class GhostMarkerFallbackTarget : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val bitmap: Bitmap = resource as Bitmap
                addGhostMarker(markerIndex, bitmap, this)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Not needed
            }
        }
    }

    /**
     * Records the mate's bitmap, descriptor and marker options under the mate id, then draws the
     * marker if the map is ready. The marker starts at the route's first point and is moved later
     * by onIndexChanged. Its icon is centred on the point, and its final z-index of -99 places it
     * beneath the user marker.
     */
    private fun addGhostMarker(
        id: Int, bitmap: Bitmap,
        target: CustomTarget<Bitmap>?
    ) {
        bitmapCache.put(id, bitmap)
        pendingBitmaps.remove(target)

        val bitmapDescriptor: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
        mapMarkers.put(id, bitmapDescriptor)

        val markerOptions: MarkerOptions = MarkerOptions()
        markerOptions.position(polylinePoints[0])
        markerOptions.icon(bitmapDescriptor)
        markerOptions.anchor(0.5f, 0.5f)
        markerOptions.zIndex(0.5f)
        markerOptions.zIndex(-99f)

        this@GoogleMapFragment.markerOptions.put(id, markerOptions)
        val map = googleMap
        if (map != null) {
            // Removes any marker already drawn for this id, so a repeated load replaces it instead
            // of adding a second one.
            ghostMarkers[id]?.remove()
            val marker: Marker = map.addMarker(markerOptions)
            ghostMarkers.put(id, marker)
        }
    }

    /**
     * Moves the user marker to the coordinate on the UI thread. When autozoom is on, it also
     * animates the camera to that point at zoom 18.
     */
    override fun updateMarker(
        markerType: GenericMapFragment.MarkerType,
        coordinate: Coordinate,
        autozoom: Boolean
    ) {
        super.updateMarker(markerType, coordinate, autozoom)
        Log.d(
            "KEVMPMAP",
            "onUserPositionChange " + coordinate.index + " at " + coordinate.position
        )
        (context as Activity).runOnUiThread(object : Runnable {
            override fun run() {
                if (userMarker != null) {
                    userMarker!!.setPosition(LatLng(coordinate.latitude.toDouble(), coordinate.longitude.toDouble()))
                }
                // Camera failures are caught and logged, so an update that arrives before the map
                // is ready is dropped without a crash.
                if (autozoomEnabled) {
                    try {
                        val cameraUpdate: CameraUpdate
                        try {
                            cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                                LatLng(coordinate.latitude.toDouble(), coordinate.longitude.toDouble()), 18f
                            )
                            Preconditions.checkNotNull(cameraUpdate)
                        } catch (e: RemoteException) {
                            throw RuntimeRemoteException(e)
                        }
                        val map = googleMap
                        if (map != null) {
                            try {
                                map.animateCamera(cameraUpdate)
                            } catch (e: RemoteException) {
                                throw RuntimeRemoteException(e)
                            }
                        }
                        Log.d("GREGMAP2", "ZOOM")
                    } catch (ex: Exception) {
                        Log.e(
                            "GREGMAP",
                            "impossible to move camera - map not properly initialized yet"
                        )
                    }
                }
            }
        })
    }

    /**
     * Only the USER type starts any work here. The marker options begin at the route's first point
     * until a real position arrives.
     */
    private fun addMarkerForType(markerType: GenericMapFragment.MarkerType) {
        // Default is polyline's start position,
        // then it's updated with a real position
        val marker = MarkerOptions()
        marker.position(polylinePoints[0])

        // for the user
        if (markerType == GenericMapFragment.MarkerType.USER) {
            // When the avatar is ready, the options get the bitmap, a centred anchor and a final
            // z-index of 1, which is above the ghost markers at -99. They are then handed to
            // UpdateUserMarkerRunnable on the UI thread.
            userMarkerTarget = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val bitmap = resource as Bitmap

                    userBitmap = bitmap
                    userBitmapDescriptor =
                        BitmapDescriptorFactory.fromBitmap(bitmap)
                    marker.zIndex(2f)
                    marker.icon(userBitmapDescriptor)
                    marker.anchor(0.5f, 0.5f)
                    marker.zIndex(1f)
                    // Here the marker is ready
                    if (context == null || googleMap == null) {
                        // Drops the result if the fragment is detached or the map is not ready, so
                        // no marker is posted.
                        return
                    }
                    (context as Activity).runOnUiThread(UpdateUserMarkerRunnable(this@GoogleMapFragment, marker))
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }

            // Here we retrieve the thumb image of the user
            val avatarThumbWidth: Int = thumbnailWidth
            // A null label is replaced so the image model is never null. An avatar that fails to
            // load is replaced by the placeholder, at the same size.
            var userThumb = label
            if (userThumb == null) {
                userThumb = ""
            }
            // Glide.with and requireContext below need an attached context.
            if (context == null) {
                return
            }
            if (context == null) {
                return
            }
            // The avatar is sized thumbnailWidth square with a 4-pixel border. The error request
            // draws the placeholder with the same border.
            val request = Glide.with(requireContext())
                .asBitmap()
            request.load(userThumb)
            request
                .placeholder(R.drawable.ic_profile_placeholder)
                .apply(
                    RequestOptions()
                        .override(avatarThumbWidth, avatarThumbWidth)
                )
                .transform(
                    CircleBorderTransformation(
                        -1671646,
                        4f
                    )
                )
                .diskCacheStrategy(
                    DiskCacheStrategy.RESOURCE
                )
                .error(
                    Glide.with(requireContext()).asBitmap().load(R.drawable.ic_profile_placeholder)
                        .transform(CircleBorderTransformation(-1671646, 4f))
                )
                .into(userMarkerTarget!!)
        }
    }

    /**
     * Inflates the layout with a copy of the inflater bound to the host activity's context. It
     * throws if the host is not a TrainingActivity.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        Log.d("GREGMAP", "ON CREATE VIEW GOOGLE MAP")

        // First we replace the context with the good one
        val inflaterForMap = inflater.cloneInContext(correctContext)

        return super.onCreateView(inflaterForMap, container, savedInstanceState)
    }

    /**
     * Called for each new sample index. It moves every remote ghost to the sample it recorded at
     * that index, and contributor and local mates are skipped.
     */
    override fun onIndexChanged(index: Int) {
        try {

            // Useful for ghosts position
            // If allMates changes during this loop, the exception below drops the update for this
            // whole index. The next index change retries every mate.
            for (ghost: GhostMate in GhostListManager.allMates) {
                if (ghost.type == MateType.CONTRIBUTOR
                    || ghost.type == MateType.LOCAL
                ) {
                    continue
                }

                val opponentId = ghost.id
                val pos = ghost.activityData[index]

                // A cached bitmap means the avatar was already loaded. The marker may still be
                // null if the map was not ready when the bitmap arrived, and the updater then does
                // nothing.
                if (bitmapCache.containsKey(opponentId)) {
                    val ghostMarker: Marker? = ghostMarkers[opponentId]

                    val fragmentActivity = activity

                    fragmentActivity?.runOnUiThread(GhostMarkerUpdater(ghostMarker, pos))
                } else {
                    // The first time a mate is seen, only its avatar load starts. Its marker is
                    // moved from the next index onwards.
                    showMate(ghost)
                }
            }
        } catch (ex: ConcurrentModificationException) {
            Log.e("MAPHELPER", "CRASH GHOST REFRESH")
            // ignore for the moment
        }
    }

    /**
     * Sets a ghost marker to a sample's position on the UI thread. It does nothing when either
     * value is null.
     */
    private class GhostMarkerUpdater(
        private val marker: Marker?,
        private val data: ActivityData?
    ) : Runnable {
        override fun run() {
            if (marker != null && data != null) {
                marker.setPosition(data.latLng)
            }
        }
    }

    /**
     * Removes the mate's marker from the map and drops its bitmap, so a later showMate rebuilds
     * both.
     */
    override fun hideMate(mate: GhostMate) {
        if (context == null) {
            return
        }
        val ac = activity ?: return
        ac.runOnUiThread(object : Runnable {
            override fun run() {
                val ghostMarker: Marker? = ghostMarkers[mate.id]
                if (ghostMarker != null) {
                    try {
                        ghostMarker.remove()
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                }
                bitmapCache.remove(mate.id)
            }
        })
    }


    /**
     * Empties the view cache once the view is gone, so the next lookup finds views of the new
     * layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    override fun clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * The MapView has no lifecycle of its own. Each lifecycle call is passed to it, when it
     * exists, along with the fragment's own.
     */
    override fun onDestroy() {
        googleMapView?.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        googleMapView?.onLowMemory()
        super.onLowMemory()
    }

    override fun onPause() {
        googleMapView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        googleMapView?.onResume()
        super.onResume()
    }
}
