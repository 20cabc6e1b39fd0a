/*
 * Pairs one Feed with its Words and a daysLeft count, all nullable.
 */
package xyz.valtemex.wordflows.wordflows.bean.review

data class FeedData(
    val daysLeft: Int?,
    val feed: Feed?,
    val words: Words?
)
