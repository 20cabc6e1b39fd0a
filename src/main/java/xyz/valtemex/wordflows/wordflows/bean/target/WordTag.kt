/*
 * Nullable tag fields with defaults, except id, which every constructor call must pass.
 */
package xyz.valtemex.wordflows.wordflows.bean.target

data class WordTag(
    val fullName: String?="",
    val icon: String?="",
    val id: Long?,
    val langString: String?="",
    val langType: Int?=0,
    val name: String?=""
)
