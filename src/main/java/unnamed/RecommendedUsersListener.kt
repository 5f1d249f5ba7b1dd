package unnamed

import com.jalrilia.api.helper.model.UserObject

/**
 * The answer of a page of users (UserListLoader): the users, or a failure.
 */
interface RecommendedUsersListener {
    fun onSuccess(usersObjectList: List<UserObject>)

    fun onError()
}
