/*
 * Holds today's learning figures and a tag; every field may be null.
 */
package xyz.valtemex.wordflows.wordflows.bean.progress

data class ProgressData(
    val daysLeft: Int?,
    val learnCountForToday: Int?,
    val learnProgressForToday: Double?,
    val learnTargetForToday: Int?,
    val tag: Tag?
)
