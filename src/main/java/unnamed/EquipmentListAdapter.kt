/*
 * Lists equipment models in a RecyclerView. Each row shows the model's name, the names of its
 * protocols' distinct technologies and an image chosen from the bundle's "idType", and its select
 * button gets an EquipmentClickListener for that model. The adapter's bundle is passed to each
 * view holder it creates, and the holder supplies the technology names and the image.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalrilia.api.helper.model.equipment.EquipmentModelV3
import com.jalrilia.api.helper.model.equipment.Protocol
import com.jalrilia.trainingapps.helper.ManageEquipmentActivity
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity

class EquipmentListAdapter(private val equipments: List<EquipmentModelV3>, private val bundle: Bundle) :
    RecyclerView.Adapter<EquipmentViewHolder>() {

    override fun getItemCount(): Int = equipments.size

    override fun onBindViewHolder(holder: EquipmentViewHolder, position: Int) {
        val equipmentModel = equipments[position]

        holder.itemView.findViewById<TextView>(R.id.onboardingEquipmentModel_cellModel_idModelTextView).visibility =
            View.GONE

        holder.equipmentModel = equipmentModel
        holder.modelName.text = equipmentModel.name
        holder.technologies.text = ""

        // Holds the distinct technology ids in first-seen order; for example, protocols with ids
        // 3, 5, 3 give [3, 5].
        val types = mutableListOf<Int>()

        for (i in 0 until (holder.equipmentModel.protocols.size)) {
            val protocol: Protocol = holder.equipmentModel.protocols[i]
            if (!types.contains(protocol.technologyId)) {
                types.add(protocol.technologyId)
            }
        }

        // Names are appended to the cleared label with ", " between them and none after the last.
        // [3, 5] gives "<name of 3>, <name of 5>", a single id gives just its name, and no
        // protocols leave the label empty.
        for (i in types.indices) {
            if (types.size > 1) {
                var currentString = holder.technologies.text.toString()

                currentString += holder.getTechnologyName(types[i])

                if (i != types.size - 1) {
                    currentString += ", "
                }
                holder.technologies.text = currentString
            } else {

                var currentString = holder.technologies.text.toString()
                currentString += holder.getTechnologyName(types[i])
                holder.technologies.text = currentString
            }
        }

        if (holder.itemView.context != null) {
            // The image depends only on the type parsed from the bundle's "idType" string, not on
            // the bound model.
            Glide.with(holder.itemView.context!!).load(
                EquipmentTypeParser.parse(
                    holder.bundle.getString(
                        "idType"
                    )
                ).code
            ).centerCrop().into(holder.image)
        }

        holder.selectButton.setOnClickListener(EquipmentClickListener(holder, equipmentModel))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EquipmentViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val context: AppCompatActivity
        // The host must be an OnboardingActivity or a ManageEquipmentActivity; any other context
        // fails the cast.
        context = if (layoutInflater.context is OnboardingActivity) {
            layoutInflater.context as OnboardingActivity
        } else {
            layoutInflater.context as ManageEquipmentActivity
        }

        return EquipmentViewHolder(layoutInflater, parent, context, bundle)
    }
}
