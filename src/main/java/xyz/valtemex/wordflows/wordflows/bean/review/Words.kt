/*
 * Holds the same fields as Word plus learnCount, learnDetail, tags and romaji; it does not extend
 * Word, so the two types cannot stand in for each other.
 */
package xyz.valtemex.wordflows.wordflows.bean.review

/**
 * learnDetail is typed Any?, so readers must cast it before use; like every other field, it
 * defaults to null.
 */
data class Words(
    val audio: String? = null,
    val chineseExplain: String? = null,
    val classCount: Int? = null,
    val createTime: String? = null,
    val formatsTranslations: List<FormatsTranslation>? = null,
    val id: Long? = null,
    val langString: String? = null,
    val langType: Int? = null,
    val learnCount: Int? = null,
    val learnDetail: Any? = null,
    val lemmaId: Long? = null,
    val phonetic: String? = null,
    val pos: String? = null,
    val shortChineseExplain: String? = null,
    val status: Int? = null,
    val statusString: String? = null,
    val tags: List<Tag>? = null,
    val type: Int? = null,
    val typeString: String? = null,
    val wordsStr: String? = null,
    val romaji: String? = null
)
