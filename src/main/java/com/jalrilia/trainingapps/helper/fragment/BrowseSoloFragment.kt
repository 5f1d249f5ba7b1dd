/*
 * Shows the solo browse screen: four banner images and five cards, each card leading to a training
 * or video destination through the navigation controller. The view is inflated once and kept in
 * rootView, so listeners are wired a single time. The free ride card runs startTraining, which
 * checks equipment, then billing and subscription state from SubscriptionViewModel, then VIP mode,
 * before it navigates or shows a dialog. Three cards share ClickHandler, a listener that picks its
 * route from an integer code and holds the fragment as owner.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.jalrilia.trainingapps.helper.BottomNavigationActivity
import androidx.appcompat.app.AlertDialog
import unnamed.AppUtils
import unnamed.ApplicationParams
import unnamed.BrowseSoloViewModel
import com.afollestad.materialdialogs.MaterialDialog as DialogBuilder
import unnamed.R
import unnamed.ImageBindings
import unnamed.ContextDialogClickListener
import unnamed.PlayManager
import unnamed.ProfileManager
import androidx.lifecycle.LifecycleOwner
import unnamed.SubscriptionViewModel
import unnamed.UserSession
import unnamed.ViewIds
import androidx.lifecycle.ViewModelProvider
import unnamed.VipCancelListener
import unnamed.VipTryListener

class BrowseSoloFragment : Fragment(), LifecycleOwner {

    /**
     * Cached inflated layout, kept across onDestroyView, so a later onCreateView returns the same
     * view without wiring it again.
     */
    private var rootView: View? = null
    /**
     * Set in onCreateView. startTraining reads it, so it must run after a successful onCreateView
     * or lateinit access throws.
     */
    private lateinit var viewModelSubscription: SubscriptionViewModel
    /**
     * Holds the VIP-mode alert built in startTraining and is replaced each time that alert is
     * built.
     */
    var dialog: AlertDialog? = null

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning the cached view skips inflation, the view model lookup and listener setup on
        // every later call.
        if (rootView != null) return rootView
        rootView = inflater.inflate(R.layout.fragment_browse_solo, container, false)

        if (activity != null && !requireActivity().isFinishing && activity != null) {
            // Both view models come from the activity's ViewModelProvider, so their lifetime
            // follows the activity rather than this fragment.
            val viewModel =
                ViewModelProvider(
                    activity!!).get(
                    BrowseSoloViewModel::class.java)
            this.viewModelSubscription =
                ViewModelProvider(
                    requireActivity()).get(
                    SubscriptionViewModel::class.java)

            rootView?.apply {
                findViewById<ImageView>(ViewIds.videoSoloVideosBannerImageView)
                    .setImageWithGlide(R.drawable.exporttablette_ecransolo_mobile01);
                findViewById<ImageView>(ViewIds.videoSoloCoachingBannerImageView)
                    .setImageWithGlide(R.drawable.exporttablette_ecransolo_mobile03);
                findViewById<ImageView>(ViewIds.videoSoloSessionsTrainingBannerImageView)
                    .setImageWithGlide(R.drawable.exporttablette_ecransolo_mobile02);
                findViewById<ImageView>(ViewIds.freeRideTrainingBannerImageView)
                    .setImageWithGlide(R.drawable.train_free_ride_banner_beta);

                // The video card navigates directly, the free ride card goes through the checks in
                // startTraining, and the other three use the prebuilt ClickHandler fields.
                findViewById<CardView>(ViewIds.soloVideoCard).setOnClickListener {
                    navigateToBrowseVideo()
                }

                findViewById<CardView>(ViewIds.soloIntervalsCard).setOnClickListener(
                    intervalsClickListener
                )

                findViewById<CardView>(ViewIds.soloCoachingCard).setOnClickListener(
                    coachingClickListener
                )

                findViewById<CardView>(ViewIds.videoMultiCardView).setOnClickListener(
                    videoMultiClickListener
                )

                findViewById<CardView>(ViewIds.soloFreeRideCard).setOnClickListener {
                    startTraining()
                }
            }
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    // Logs the requested drawable resource, then loads it into the image view
    private fun ImageView.setImageWithGlide(resource: Int?) {
        Log.i("GENERALBINDING", "setImageWithGlide: Try to load $resource")
        ImageBindings.loadImage(this, resource, null)
    }

    private fun navigateToBrowseVideo() = NavHostFragment.findNavController(this).navigate(ViewIds.action_browse_dest_to_browseVideoFragment)

    /**
     * Starts free ride training, passing the mode to the destination under the "training_mode"
     * key.
     */
    private fun startTraining() {
        val mode = PlayManager.TrainingMode2.FREE_RIDE
        val currentUserEquipment = ProfileManager.getInstance().primaryEquipment
        // Without primary equipment, free ride never starts, and a long toast asks the user to add
        // equipment.
        if (currentUserEquipment == null) {
            Toast.makeText(context, getString(R.string.add_equipment_message), Toast.LENGTH_LONG).show()
            return
        }
        // With billing on and no family offer, the inner test reduces to showBannerLiveData,
        // because familyOfferLiveData is already known to be false. True navigates, while false or
        // null launches a purchase through the host, which must be a BottomNavigationActivity for
        // the cast to succeed. The !! throws if familyOfferLiveData holds no value yet.
        if (ApplicationParams.getInstance().isBillingEnabled()
            && !viewModelSubscription.familyOfferLiveData.value!!
        ) {
            if (viewModelSubscription.familyOfferLiveData.value ?: false
                || viewModelSubscription.showBannerLiveData.value ?: false
            )
                NavHostFragment.findNavController(this).navigate(
                    ViewIds.action_browse_dest_to_trainingActivity2,
                    bundleOf("training_mode" to mode))
            else {
                (activity as BottomNavigationActivity).launchSubscriptionPurchase()
            }
            // Returning here means the billing path never reaches the VIP check below.
            return
        }
        // In VIP mode without an active subscription, the user gets a blocking dialog instead of
        // the session. Otherwise training opens directly.
        if (UserSession.getInstance().isVipMode
            && !UserSession.getInstance().subscriptionActive) {
            // Skipped when context is null, so a detached fragment shows no dialog.
            context?.let {
                val builder = AlertDialog.Builder(it)
                val dialogLayout = View.inflate(
                    it,
                    R.layout.dialog_alerte_vip_mode, null)
                // Both buttons get listeners built from the context and this fragment.
                dialogLayout.findViewById<Button>(ViewIds.buttonCancel).setOnClickListener(
                    VipCancelListener(
                        it,
                        this))
                dialogLayout.findViewById<Button>(ViewIds.buttonTry).setOnClickListener(
                    VipTryListener(
                        it,
                        this))
                // The custom layout is the dialog's whole view.
                builder.setView(dialogLayout)
                // Not cancelable, so back presses and outside taps do not close it, which leaves
                // only the two buttons.
                builder.setCancelable(false)

                dialog = builder.create()
                // A transparent window background leaves only the custom layout's own drawing
                // visible.
                dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog?.show()
            }
        } else {
            NavHostFragment.findNavController(this)
                .navigate(
                    ViewIds.action_browse_dest_to_trainingActivity2,
                    bundleOf(
                        "training_mode" to mode))
        }
    }

    /**
     * Click listener whose integer type selects the route: 0 is the coaching list, 1 is
     * multiplayer join, 2 is intervals with an equipment check, and 3 is the video playlist list.
     * Any other value throws NullPointerException. owner must be a BrowseSoloFragment, or the cast
     * throws ClassCastException.
     */
    private class ClickHandler(private val type: Int, private val owner: Any) : View.OnClickListener {

        override fun onClick(view: View) {
            when (type) {
                0 ->
                    NavHostFragment.findNavController(owner as BrowseSoloFragment)
                        .navigate(
                            ViewIds.action_play_dest_to_listVideoCoaching)
                1 -> NavHostFragment.findNavController(owner as BrowseSoloFragment)
                    .navigate(
                        ViewIds.action_browse_dest_to_multiplayer_join_fragment)
                2 -> {
                    (owner as BrowseSoloFragment).context?.let {
                        val currentEquipment =
                            ProfileManager.getInstance().primaryEquipment
                        // Intervals open when the primary equipment supports them or the app is in
                        // debug mode. A null equipment counts as unsupported, so no equipment in
                        // release mode shows the incompatibility dialog.
                        if (currentEquipment?.supportsIntervals == true || AppUtils.isDebugMode(it)) {
                            NavHostFragment.findNavController(owner)
                                .navigate(
                                    ViewIds.action_play_dest_to_intervalTrainingProgramFragment)
                        } else {
                            // The dialog offers OK and a learn-more button whose click is handled
                            // by ContextDialogClickListener.
                            val dialog =
                                DialogBuilder(
                                    it)
                            dialog.message(R.string.equipment_incompatible_feature)
                            dialog.positiveButton(R.string.general_ok)
                            dialog.negativeButton(R.string.feed_learn_more,
                                click = ContextDialogClickListener(
                                    it))
                            dialog.show()
                        }
                    }
                }
                3 -> {
                    NavHostFragment.findNavController(owner as BrowseSoloFragment)
                        .navigate(ViewIds.action_play_dest_to_list_video_playlist_fragment)
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Property initializers run during construction, so these listeners exist before onCreateView
     * attaches them. Code 2 maps to intervals, 0 to coaching and 1 to multiplayer join.
     */
    private val intervalsClickListener = ClickHandler(2, this)

    private val coachingClickListener = ClickHandler(0, this)

    private val videoMultiClickListener = ClickHandler(1, this)

}
