package unnamed

/**
 * What the API says of the signed-in user's family offer (CheckFamilyOfferCoroutine), kept for
 * the process.
 */
class Subscription {
    lateinit var billing: FamilyOffer

    companion object {
        private val instance = Subscription()

        @JvmStatic
        fun getInstance() = instance
    }
}
