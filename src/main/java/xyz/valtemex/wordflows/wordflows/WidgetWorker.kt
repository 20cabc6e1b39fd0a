package xyz.valtemex.wordflows.wordflows

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * The periodic refresh that a provider schedules in onEnabled: it asks the provider named by its
 * input "qualifiedAndroidName" to update every one of its widgets.
 */
class WidgetWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        val qualifiedAndroidName = inputData.getString("qualifiedAndroidName") ?: return Result.failure()
        val provider = ComponentName(applicationContext, qualifiedAndroidName)
        val appWidgetIds = AppWidgetManager.getInstance(applicationContext).getAppWidgetIds(provider)
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
        applicationContext.sendBroadcast(intent)
        return Result.success()
    }
}
