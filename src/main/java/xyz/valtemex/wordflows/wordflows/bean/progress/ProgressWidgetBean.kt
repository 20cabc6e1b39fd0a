/*
 * Wraps a ProgressData payload with a code and a message, all nullable.
 */
package xyz.valtemex.wordflows.wordflows.bean.progress

data class ProgressWidgetBean(
    val code: Int?,
    val data: ProgressData?,
    val message: String?
)
