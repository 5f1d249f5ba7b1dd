package unnamed

import com.jalrilia.api.helper.model.UserObject

/**
 * The answer of a profile fetch (ProfileFetcher): the user, or a failure.
 */
interface ProfileCallback2 {
    fun onSuccess(userObject: UserObject)

    fun onError()
}
