/*
 * Pairs a pos string with a translation string; either may be null.
 */
package xyz.valtemex.wordflows.wordflows.bean.review

data class FormatsTranslation(
    val pos: String?,
    val translation: String?
)
