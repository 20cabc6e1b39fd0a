/*
 * Fills one target widget from the reply stored under "target". The word book name, the acquired
 * count over the total word count, and the learning, words-left and days-left counts go into text
 * views, each "-" when absent. The views are then pushed to the manager for that widget id.
 */
package widgetupdate

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.widget.RemoteViews

import xyz.valtemex.wordflows.wordflows.R
import xyz.valtemex.wordflows.wordflows.bean.target.TargetWidgetBean

/**
 * Shows the word book's target from the reply saved under "target".
 */
object TargetWidgetUpdater {
    fun updateAppWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        widgetData: SharedPreferences,
    ) {
        val data = widgetData.reply<TargetWidgetBean>("target")?.data
        val views = RemoteViews(context.packageName, R.layout.target_widget)
        views.setTextViewText(R.id.target_book_name, shown(data?.wordTag?.name))
        // Each count passes through shown before formatting, so a missing one appears as "-"
        // inside the formatted line instead of blanking the whole line.
        views.setTextViewText(
            R.id.target_acquired,
            context.getString(R.string.count_over_total, shown(data?.acquiredCount), shown(data?.totalWordCount))
        )
        views.setTextViewText(R.id.target_learning, shown(data?.learningCount))
        views.setTextViewText(R.id.target_words_left, shown(data?.wordsLeft))
        views.setTextViewText(R.id.target_days_left, shown(data?.daysLeft))
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
