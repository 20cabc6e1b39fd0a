/*
 * Has the same nullable fields as the progress package's WordTag, under another name.
 */
package xyz.valtemex.wordflows.wordflows.bean.review

data class Tag(
    val fullName: String?,
    val icon: String?,
    val id: Long?,
    val langString: String?,
    val langType: Int?,
    val name: String?
)
