/*
 * Runs as a coroutine body that, once the equipment list call on the IO dispatcher has finished,
 * prepares an EquipmentBrandFragment's brand screen. It moves a trailing "Sensors" entry and a
 * leading "Camera" entry out of receiver.brands into a single highlighted cell. It then either
 * shows the remaining brands in a grid or, for partner, bike-brand, white-label, OEM or dedicated
 * apps, goes straight to EquipmentModelFragment with the first brand. Every path that opens model
 * selection first writes the chosen brand into receiver.dataEquipment under "equipmentBrand" and
 * then calls showFragment on the host activity, so brands, dataEquipment, currentEquipment and
 * previousEquipment are state shared with the fragment and its adapter.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalrilia.api.helper.model.equipment.ListEquipmentModel
import com.jalrilia.trainingapps.helper.ManageEquipmentActivity
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentBrandFragment
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentFragment
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentModelFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns a lambda without running anything; the caller launches it in a CoroutineScope, and the
 * four arguments are captured for that later run.
 */
fun ListEquipmentCoroutine(receiver: EquipmentBrandFragment, type: String, baseUrl: String, name: String): suspend CoroutineScope.() -> kotlin.Unit = {
    withContext(Dispatchers.IO) {
        EquipmentListCoroutine(receiver, type, name, baseUrl).invokeSuspend()
    }
    receiver.rootView?.findViewById<ProgressBar>(R.id.onboardingEquipmentLoadingBrandProgressBar)?.visibility =
        View.GONE

    val isDemo = (receiver.activity as? ManageEquipmentActivity)?.isJalriliaDemo ?: false

    if (receiver.idTypeMachine == "1" && (StringHelpers.getFromEnd(
            receiver.brands,
            1
        ) as ListEquipmentModel).name == "Sensors"
    ) {
        // For type "1" with a "Sensors" entry, that entry becomes currentEquipment and the last
        // list item is removed, so it appears in the highlighted cell instead of the grid.
        receiver.currentEquipment = StringHelpers.getFromEnd(receiver.brands, 1) as ListEquipmentModel
        receiver.brands.removeAt(receiver.brands.size - 1)
        // set bitgym section
        receiver.context?.let {
            // rootView is force-unwrapped here, so the view must exist whenever a context is
            // present.
            Glide.with(it)
                .load(
                    receiver.currentEquipment?.imageUrl
                ).centerCrop()
                .placeholder(R.drawable.ic_logo)
                .into(receiver.rootView!!.findViewById<ImageView>(R.id.onboardingEquipmentBrandBitgymImageView))
            receiver.rootView
                ?.findViewById<TextView>(R.id.onboardingEquipmentSelectBrandInfoTextView)?.text =
                receiver.resources.getString(R.string.onboardingEquipmentBrand_description_brands_with_camera)
            receiver.rootView
                ?.findViewById<TextView>(R.id.onboardingEquipment_cell_bitgym_text_view)?.text =
                receiver.resources.getString(R.string.onboardingEquipmentBrand_description_sensors)
            receiver.rootView
                ?.findViewById<LinearLayout>(R.id.onboardingEquipment_cell_bitgym)?.visibility =
                View.VISIBLE
            receiver.rootView
                ?.findViewById<LinearLayout>(R.id.onboardingEquipment_cell_bitgym)
                ?.setOnClickListener {
                    // remove selection
                    receiver.previousEquipment = null

                    // update selection
                    receiver.currentEquipment?.isSelected = true

                    // The sensors entry, now flagged selected, goes into the shared bundle that
                    // EquipmentModelFragment receives.
                    receiver.dataEquipment.putParcelable(
                        "equipmentBrand",
                        receiver.currentEquipment
                    )
                    receiver.activity?.let {
                        // Only these two host activities can navigate; any other host ignores the
                        // click.
                        when (it) {
                            is OnboardingActivity -> {
                                it.showFragment(
                                    EquipmentModelFragment::class.java.name,
                                    receiver.dataEquipment,
                                    EquipmentFragment::class.java.name
                                )
                            }

                            is ManageEquipmentActivity -> {
                                it.showFragment(
                                    EquipmentModelFragment::class.java.name,
                                    receiver.dataEquipment,
                                    EquipmentFragment::class.java.name
                                )
                            }

                            else -> {}
                        }
                    }
                }
        }
    }
    // the brand list is shown unless the app goes straight to model selection
    var needShowList = false
    if (receiver.brands[0].name == "Camera") {
        // In demo mode the camera cell is not set up, but the Camera entry is still removed below
        // and the grid is still shown.
        if (!isDemo) {
            // This runs after the sensors block, so when both apply it overwrites the image, texts
            // and click listener that block set on the cell.
            receiver.previousEquipment = receiver.brands[0]
            // isAdded is checked because reading resources needs the fragment to be attached.
            if (receiver.context != null && receiver.isAdded) {
                Glide
                    .with(receiver.context!!)
                    .load(
                        receiver.previousEquipment!!.imageUrl
                    )
                    .centerCrop()
                    .placeholder(R.drawable.ic_logo)
                    .into(receiver.rootView!!.findViewById<ImageView>(R.id.onboardingEquipmentBrandBitgymImageView))

                receiver.rootView
                    ?.findViewById<TextView>(R.id.onboardingEquipmentSelectBrandInfoTextView)?.text =
                    receiver.resources.getString(R.string.onboardingEquipmentBrand_description_brands_with_camera)

                receiver.rootView
                    ?.findViewById<TextView>(R.id.onboardingEquipment_cell_bitgym_text_view)?.text =
                    receiver.resources.getString(R.string.onboardingEquipmentBrand_description_camera)

                receiver.rootView
                    ?.findViewById<LinearLayout>(R.id.onboardingEquipment_cell_bitgym)?.visibility =
                    View.VISIBLE

                receiver.rootView
                    ?.findViewById<LinearLayout>(R.id.onboardingEquipment_cell_bitgym)
                    ?.setOnClickListener {
                        // remove current selection
                        receiver.currentEquipment?.isSelected = false

                        // select new element
                        receiver.previousEquipment?.isSelected = true
                        // A click swaps the flags: the sensors entry, if there is one, is
                        // unselected and the camera entry is passed on as the brand.
                        receiver.dataEquipment.putParcelable("equipmentBrand", receiver.previousEquipment)

                        // go to model selection
                        receiver.activity?.let {
                            when (it) {
                                is OnboardingActivity -> {
                                    it.showFragment(
                                        EquipmentModelFragment::class.java.name,
                                        receiver.dataEquipment,
                                        EquipmentFragment::class.java.name
                                    )
                                }

                                is ManageEquipmentActivity -> {
                                    it.showFragment(
                                        EquipmentModelFragment::class.java.name,
                                        receiver.dataEquipment,
                                        EquipmentFragment::class.java.name
                                    )
                                }

                                else -> {}
                            }
                        }
                    }
            }
        }
        // remove camera machine
        receiver.brands.removeAt(0)
        // Example: brands [Camera, A, B, Sensors] with type "1" end up here as [A, B], which the
        // grid then shows.
        needShowList = true
    } else if (!receiver.applicationParams.isPartnerApp() && !receiver.applicationParams.isBikeBrandApp() && !receiver.applicationParams.isWhiteLabel() && !receiver.applicationParams.isOemApp() && !receiver.applicationParams.isDedicatedApp()) {
        // A standard app, with none of the five special modes set, shows the full brand list.
        needShowList = true
    } else {
        // skip brand selection and go to model selection
        receiver.dataEquipment.putParcelable(
            "equipmentBrand",
            receiver.brands.first()
        )
        // brands.first() throws on an empty list, as brands[0] above would; this path navigates
        // without ever showing the grid.
        receiver.activity?.let {
            when (it) {
                is OnboardingActivity -> {
                    it.showFragment(
                        EquipmentModelFragment::class.java.name,
                        receiver.dataEquipment,
                        EquipmentFragment::class.java.name
                    )
                }

                is ManageEquipmentActivity -> {
                    it.showFragment(
                        EquipmentModelFragment::class.java.name,
                        receiver.dataEquipment,
                        EquipmentFragment::class.java.name
                    )
                }

                else -> {}
            }
        }
    }
    if (needShowList && receiver.context != null && receiver.isAdded) {
        // This block also runs on the camera path, so the grid appears under the camera cell.
        receiver.rootView?.findViewById<RecyclerView>(R.id.onboardingEquipmentBrandListRecyclerView)
            ?.apply {
                layoutManager = GridLayoutManager(context, receiver.columnCount)
                // The adapter gets the same list object, minus the removed entries, and the shared
                // bundle, so it works on the same selection state.
                adapter = BrandAdapter(receiver.brands, receiver.dataEquipment)
                (adapter as BrandAdapter).notifyDataSetChanged()
            }

        // Because it is set last, this replaces the "with camera" info text written by the camera
        // or sensors block whenever the grid is shown.
        receiver.rootView
            ?.findViewById<TextView>(R.id.onboardingEquipmentSelectBrandInfoTextView)?.text =
            receiver.resources.getString(R.string.onboardingEquipmentBrand_description_brands_without_camera)

        receiver.rootView
            ?.findViewById<RecyclerView>(R.id.onboardingEquipmentBrandListRecyclerView)?.visibility =
            View.VISIBLE

        receiver.rootView
            ?.findViewById<TextView>(R.id.onboardingEquipmentSelectBrandInfoTextView)?.visibility =
            View.VISIBLE
    }
}
