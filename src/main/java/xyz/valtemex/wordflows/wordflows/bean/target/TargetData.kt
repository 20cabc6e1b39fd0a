/*
 * Nullable counts, a selected flag and a WordTag, each defaulting to zero, false or null.
 */
package xyz.valtemex.wordflows.wordflows.bean.target

data class TargetData(
    val acquiredCount: Int?=0,
    val daysLeft: Int?=0,
    val learnCount: Int?=0,
    val selected: Boolean?=false,
    val totalWordCount: Int?=0,
    val wordTag: WordTag?=null,
    val wordsLeft: Int?=0,
    val learningCount:Int?=0
)
