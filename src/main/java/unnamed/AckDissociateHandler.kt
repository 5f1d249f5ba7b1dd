package unnamed

import android.content.Intent
import com.jalrilia.remotedisplay.model.json.DissociateResponse
import java.util.Arrays
import org.json.JSONObject

class AckDissociateHandler(val broadcastManager: BroadcastManager) : EventListener2 {

    /**
     * Expects params[0] to be a JSONObject. It is serialised again, mapped to DissociateResponse
     * and broadcast with the DISSOCIATE action under the extra "json_data".
     */
    override fun handle(vararg params: Any?) {
        println("AckDissociate: " + Arrays.toString(params))
        val data = params[0] as JSONObject

        val response = JsonMapper().fromJson(data.toString(), DissociateResponse::class.java)
        val intent = Intent(BroadcastAction.DISSOCIATE.action)
        intent.putExtra("json_data", response)
        broadcastManager.sendBroadcast(intent)
    }

}
