/*
 * Builds POST parameters from the non-null fields of an EquipmentRequest and sends them through
 * the request's api to its url, returning the response as a JSONObject.
 */
package unnamed

import com.jalrilia.api.helper.JalriliaApi
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONObject
import java.util.concurrent.Callable

class SendRequestCallable<V>(val params: EquipmentRequest) : Callable<JSONObject> {
  override fun call(): JSONObject {
    val postParams: MutableList<NameValuePair> = ArrayList()

    // Each optional field is added only when non-null, so a request with every field null sends an
    // empty parameter list.
    params.equipmentId?.let {
      val equipmentId = it
      postParams.add(BasicNameValuePair("equipment_id", equipmentId.toString()))
    }

    params.protocol?.let {
      postParams.add(BasicNameValuePair("protocol", it))
    }

    params.machineName?.let {
      val machineProfile = it
      postParams.add(BasicNameValuePair("machine_name", machineProfile))
    }

    params.serialNumber?.let {
      val deviceId = it
      postParams.add(BasicNameValuePair("serialize_number", deviceId.toString()))
    }


    params.date?.let {
      val createdAt = it
      postParams.add(BasicNameValuePair("date", createdAt.toString()))
    }


    // The request runs on whichever thread calls call().
    return params.api.requestWithMethod(params.url, postParams, null, JalriliaApi.HttpMethod.POST) as JSONObject
  }
}
