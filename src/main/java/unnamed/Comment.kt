/*
 * Data class for one comment with id, text, posting user and creation time, all defaulted;
 * toString labels it CommentsObject.
 */
package unnamed

import com.jalrilia.api.helper.model.UserObject

data class Comment(
    var id: Int = 0,
    var body: String = "",
    var user: UserObject = UserObject(),
    val createdAt: Long = 12548966L
) {
    override fun toString(): String {
        return "CommentsObject(id=$id, body='$body', user=$user, createdAt=$createdAt)"
    }
}
