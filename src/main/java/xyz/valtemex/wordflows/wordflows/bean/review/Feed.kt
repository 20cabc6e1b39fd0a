/*
 * Describes one feed entry: its user, video, subtitles, words and status, with status, type and
 * language each given as both a number and a string.
 */
package xyz.valtemex.wordflows.wordflows.bean.review

/**
 * Several fields are typed Any?, so check or cast them before use.
 */
data class Feed(
    val createTime: String?,
    val highlightWords: List<Any?>?,
    val id: Long?,
    val langString: String?,
    val langType: Int?,
    val social: Any?,
    val status: Int?,
    val statusString: String?,
    val subtitles: List<Subtitle?>?,
    val text: Any?,
    val type: Int?,
    val typeString: String?,
    val updateTime: String?,
    val user: User?,
    val video: Video?,
    val words: List<Word?>?
)
