/*
 * Holds one word entry as an immutable value, including a nullable list of FormatsTranslation
 * entries.
 */
package xyz.valtemex.wordflows.wordflows.bean.review

/**
 * All properties default to null, so callers must null-check each one; equals, hashCode and copy()
 * cover all seventeen constructor properties.
 */
data class Word(
    val audio: String? = null,
    val chineseExplain: String? = null,
    val classCount: Int? = null,
    val createTime: String? = null,
    val formatsTranslations: List<FormatsTranslation>? = null,
    val id: Long? = null,
    val langString: String? = null,
    val langType: Int? = null,
    val lemmaId: Long? = null,
    val phonetic: String? = null,
    val pos: String? = null,
    val shortChineseExplain: String? = null,
    val status: Int? = null,
    val statusString: String? = null,
    val type: Int? = null,
    val typeString: String? = null,
    val wordsStr: String? = null
)
