/*
 * Identifies a word tag by id, names, icon and language fields, all nullable.
 */
package xyz.valtemex.wordflows.wordflows.bean.progress

data class WordTag(
    val fullName: String?,
    val icon: String?,
    val id: Long?,
    val langString: String?,
    val langType: Int?,
    val name: String?
)
