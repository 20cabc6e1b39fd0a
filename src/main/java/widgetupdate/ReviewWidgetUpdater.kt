/*
 * Fills one review widget from the reply stored under "review". The word, a reading, the
 * shortChineseExplain text and the days left go into text views. Each shows "-" when the reply,
 * its data or the field is absent, and then the views are pushed to the manager.
 */
package widgetupdate

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.widget.RemoteViews

import xyz.valtemex.wordflows.wordflows.R
import xyz.valtemex.wordflows.wordflows.bean.review.ReviewWidgetBean

/**
 * Shows the word to review from the reply saved under "review".
 */
object ReviewWidgetUpdater {
    fun updateAppWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        widgetData: SharedPreferences,
    ) {
        val data = widgetData.reply<ReviewWidgetBean>("review")?.data
        val words = data?.words
        val views = RemoteViews(context.packageName, R.layout.review_widget)
        views.setTextViewText(R.id.review_word, shown(words?.wordsStr))
        // The romaji is preferred, and the phonetic is used only when romaji is null. When both
        // are null, "-" is shown.
        views.setTextViewText(R.id.review_reading, shown(words?.romaji ?: words?.phonetic))
        views.setTextViewText(R.id.review_meaning, shown(words?.shortChineseExplain))
        views.setTextViewText(R.id.review_days_left, shown(data?.daysLeft))
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
