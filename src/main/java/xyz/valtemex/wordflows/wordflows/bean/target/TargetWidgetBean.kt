/*
 * Pairs an optional TargetData payload with a code and a message, all nullable.
 */
package xyz.valtemex.wordflows.wordflows.bean.target

data class TargetWidgetBean(
    val code: Int?=0,
    val data: TargetData?=null,
    val message: String?=""
)
