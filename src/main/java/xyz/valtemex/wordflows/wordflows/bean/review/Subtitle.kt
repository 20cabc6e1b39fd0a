/*
 * Describes one subtitle by id and language, with a file name and URL plus vtt versions of both.
 */
package xyz.valtemex.wordflows.wordflows.bean.review

data class Subtitle(
    val fileName: String?,
    val id: Long?,
    val langString: String?,
    val langType: Int?,
    val url: String?,
    val vttFileName: String?,
    val vttUrl: String?
)
