/*
 * Provides the base map panel for training. It keeps the user and contributor marker coordinates,
 * the training mode, a label and an autozoom flag stored in preferences. showMate, hideMate,
 * resetAutozoom, clearOverlays and onIndexChanged are open and do nothing in this class.
 * onCreateView inflates the map layout into v and turns the fullscreen button into an autozoom
 * toggle. onViewCreated then asks each PlayManager observer to refresh.
 */
package com.jalrilia.trainingapps.helper.activity.play

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.google.android.gms.maps.model.MarkerOptions
import com.jalrilia.api.helper.Coordinate
import com.bumptech.glide.request.target.CustomTarget
import com.google.android.gms.maps.model.BitmapDescriptor
import unnamed.GhostListManager
import unnamed.GhostMate
import unnamed.R
import unnamed.PlayManager
import unnamed.PreferencesProvider
import unnamed.ViewIds

open class GenericMapFragment : CollapsableFragment(CollapsableFragment.FragmentType.MAP) {

    var contributorCoordinate: Coordinate? = null

    var trainingMode: PlayManager.TrainingMode2? = null

    var label: String? = ""

    var pendingBitmaps = mutableListOf<CustomTarget<Bitmap>>()
    var bitmapCache = hashMapOf<Int, Bitmap>()
    val mapMarkers = SparseArray<BitmapDescriptor?>()
    val markerOptions = SparseArray<MarkerOptions?>()
    val markerDrawables = SparseArray<Drawable?>()

    enum class MarkerType {
        USER,
        CONTRIBUTOR
    }

    /**
     * Stores only the label and the training mode.
     */
    open fun configure(polylineEncoded: String, label: String?, contributorUrl: String, trainingMode: PlayManager.TrainingMode2) {
        this.label = label
        this.trainingMode = trainingMode
    }

    /**
     * Passes only multiplayer, personal-best, training-best and similar-best mates to showMate.
     * Mates of any other type are skipped.
     */
    open fun addMatchingMates() {
        val mateList = GhostListManager.allMates

        for (mate in mateList) {
            val type: GhostMate.MateType = mate.type

            if (type === GhostMate.MateType.MULTIPLAYER ||
                    type === GhostMate.MateType.MY_BEST ||
                    type === GhostMate.MateType.TRAINING_BEST ||
                    type === GhostMate.MateType.SIMILAR_BEST) {
                showMate(mate)
            }
        }
    }

    open fun showMate(mate: GhostMate) {
        context
    }

    open fun hideMate(mate: GhostMate) {
        context
    }

    /**
     * Does nothing while the activity is finishing. A user coordinate is stored only when it
     * differs from the current one. A contributor coordinate is stored when it differs or when
     * force is true.
     */
    open fun updateMarker(markerType: MarkerType, coordinate: Coordinate, force: Boolean) {
        if (requireActivity().isFinishing) {
            return
        }

        if ((markerType == MarkerType.USER) && (coordinate != userCoordinate)) {
            userCoordinate = coordinate
        } else if ((markerType == MarkerType.CONTRIBUTOR) && ((coordinate != contributorCoordinate) || force)) {
            contributorCoordinate = coordinate
        }
    }

    open fun onIndexChanged(index: Int) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        requireActivity() as TrainingActivity

        val inflaterWithTheme = inflater.cloneInContext(context)
        val view = R.layout.screen_training_fragment_map

        val rootView = inflaterWithTheme.inflate(view, container, false)
        v = rootView

        // Autozoom is off when the key is absent. Each button press flips it and writes it back
        // with apply, and turning it off calls resetAutozoom.
        autozoomEnabled = PreferencesProvider.getPreferences(context).getBoolean("enableMapAutozoom", false)
        v.findViewById<ImageButton>(ViewIds.screenTrainingMapFullscreenImageButton).setOnClickListener {
            autozoomEnabled = !autozoomEnabled
            PreferencesProvider.getPreferences(context)
                    .edit()
                    .putBoolean("enableMapAutozoom", autozoomEnabled)
                    .apply()

            if (!autozoomEnabled) {
                resetAutozoom()
            }
        }

        requireActivity() as TrainingActivity
        Log.i("MAPDEV", "map fragment generic on create activity null ? " + (activity == null))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    var autozoomEnabled = false
    var userCoordinate: Coordinate? = null

    open fun resetAutozoom() {

    }

    /** Removes what the map draws over its tiles. */
    open fun clearOverlays() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as TrainingActivity).playManager.observers.forEach { observer -> observer?.refresh() }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    companion object {
        /**
         * These sizes live in the companion object, so all instances share them.
         */
        var thumbnailWidth = 100
        var thumbnailHeight = 80
    }
}
