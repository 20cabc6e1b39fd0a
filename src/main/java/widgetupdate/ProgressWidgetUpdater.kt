/*
 * Fills one progress widget from the JSON reply stored in shared preferences under "progress",
 * parsed by the reply extension into a ProgressWidgetBean. The book name, days left and today's
 * count over today's target go into text views, with any absent field shown as "-". A bar out of
 * 100 shows today's progress fraction, and the finished views are pushed to the manager for the
 * given widget id.
 */
package widgetupdate

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.widget.RemoteViews

import kotlin.math.roundToInt

import xyz.valtemex.wordflows.wordflows.R
import xyz.valtemex.wordflows.wordflows.bean.progress.ProgressWidgetBean

/**
 * Shows today's learning progress from the reply saved under "progress".
 */
object ProgressWidgetUpdater {
    fun updateAppWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        widgetData: SharedPreferences,
    ) {
        val data = widgetData.reply<ProgressWidgetBean>("progress")?.data
        val views = RemoteViews(context.packageName, R.layout.progress_widget)
        views.setTextViewText(R.id.progress_book_name, shown(data?.tag?.wordTag?.name))
        views.setTextViewText(R.id.progress_days_left, shown(data?.daysLeft))
        views.setTextViewText(
            R.id.progress_today,
            context.getString(R.string.count_over_total, shown(data?.learnCountForToday), shown(data?.learnTargetForToday))
        )
        // A fraction of 0.456 becomes 45.6 and rounds to 46. A missing reply or field counts as 0,
        // so the bar shows empty.
        views.setProgressBar(
            R.id.progress_bar, 100, ((data?.learnProgressForToday ?: 0.0) * 100).roundToInt(), false
        )
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
