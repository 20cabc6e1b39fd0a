/*
 * Carries one tag's counts, a selected flag and its WordTag details; every field is nullable.
 */
package xyz.valtemex.wordflows.wordflows.bean.progress

data class Tag(
    val acquiredCount: Int?,
    val daysLeft: Int?,
    val learnCount: Int?,
    val selected: Boolean?,
    val totalWordCount: Int?,
    val wordTag: WordTag?,
    val wordsLeft: Int?
)
