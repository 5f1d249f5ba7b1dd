package unnamed

import com.jalrilia.api.helper.model.UserObject

/**
 * The answer of a profile fetch (ProfileFetcher): the user, or a failure.
 */
interface ProfileFetchCallback {
    fun onSuccess(userObject: UserObject)

    fun onError()
}
