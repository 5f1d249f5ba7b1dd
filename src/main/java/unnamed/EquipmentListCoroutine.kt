/*
 * Fetches the equipment list for a brand, model and type from the v3 API client, using the
 * fragment's equipmentListTypes, and stores the result in the fragment's brands.
 */
package unnamed

import android.util.Log
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentBrandFragment

class EquipmentListCoroutine(private val fragment: EquipmentBrandFragment, private val brandId: String, private val modelId: String, private val equipmentType: String) {

    suspend fun invokeSuspend(): Int {

        // The !! throws when the response carries no data, and brands then keeps its old value.
        val data = ApiHolder.apiV3Client.getEquipmentList(brandId, modelId, equipmentType, fragment.applicationParams.equipmentListTypes).data!!

        fragment.brands = data

        return Log.d("SAMDEBUG", fragment.brands.toString())
    }
}
