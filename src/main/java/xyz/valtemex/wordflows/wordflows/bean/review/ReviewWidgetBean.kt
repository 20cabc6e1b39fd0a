/*
 * Wraps a FeedData payload with a code and a message, all nullable.
 */
package xyz.valtemex.wordflows.wordflows.bean.review

data class ReviewWidgetBean(
    val code: Int?,
    val data: FeedData?,
    val message: String?
)
