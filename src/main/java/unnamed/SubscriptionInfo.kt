package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's subscription as the API v3 returns it. endDate is in epoch milliseconds.
 */
class SubscriptionInfo {
    @SerializedName("end_date")
    var endDate: String? = null

    @SerializedName("pending_sync")
    var pendingSync: Boolean? = null

    var active: Boolean = false
}
