/*
 * Holds one video's details as an immutable value.
 */
package xyz.valtemex.wordflows.wordflows.bean.review

/**
 * Every field defaults to null, so Video() with no arguments is valid and readers must null-check
 * each field.
 */
data class Video(
    val aspectRatio: Double? = null,
    val cover: String? = null,
    val fileName: String? = null,
    val height: Int? = null,
    val id: Long? = null,
    val langString: String? = null,
    val langType: Int? = null,
    val url: String? = null,
    val width: Int? = null
)
