/*
 * Describes a user by id, name, gender and three avatar strings; birthday, description and
 * location are typed Any?, so read them with a check or cast.
 */
package xyz.valtemex.wordflows.wordflows.bean.review

data class User(
    val avatar: String?,
    val birthday: Any?,
    val description: Any?,
    val gender: Int?,
    val genderString: String?,
    val id: Long?,
    val location: Any?,
    val mediumAvatar: String?,
    val name: String?,
    val smallAvatar: String?
)
