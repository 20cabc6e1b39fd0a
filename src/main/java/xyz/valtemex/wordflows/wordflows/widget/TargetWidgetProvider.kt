/*
 * Redraws target widgets through TargetWidgetUpdater and keeps one periodic WidgetWorker job
 * queued, needing a network, while any such widget is placed. onEnabled enqueues that job and
 * onDisabled cancels it, both by uniqueWorkName. onReceive wraps the base handling and a MIUI
 * update path in a catch that drops every Exception.
 */
package xyz.valtemex.wordflows.wordflows.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import es.antonborri.home_widget.HomeWidgetProvider

import java.util.concurrent.TimeUnit

import widgetupdate.TargetWidgetUpdater

import xyz.valtemex.wordflows.wordflows.WidgetWorker

class TargetWidgetProvider : HomeWidgetProvider() {
    /**
     * Name that ties onEnabled's enqueue to onDisabled's cancel; both must read this field.
     */
    private val uniqueWorkName = TargetWidgetProvider::class.java.simpleName
    private val qualifiedClassName: String = TargetWidgetProvider::class.java.name

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        widgetData: SharedPreferences,
    ) {
        for (appWidgetId in appWidgetIds) {
            // Only ids above 0, the value of INVALID_APPWIDGET_ID, are passed on.
            if (appWidgetId > AppWidgetManager.INVALID_APPWIDGET_ID) {
                TargetWidgetUpdater.updateAppWidget(context, appWidgetManager, appWidgetId, widgetData)
            }
        }
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        // A null context ends the call after the base class has run, with no work cancelled.
        if (context == null) {
            return
        }
        WorkManager.getInstance(context)
            .cancelUniqueWork(uniqueWorkName)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        if (context == null) {
            return
        }

        // Tells the shared WidgetWorker class which provider queued this job, via its fully
        // qualified name.
        val data = Data.Builder().putString("qualifiedAndroidName", qualifiedClassName).build()

        // Every 15 minutes, the smallest interval WorkManager allows, and only with a connected
        // network.
        val periodicWorkRequest =
            PeriodicWorkRequest.Builder(
                WidgetWorker::class.java,
                PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS,
                TimeUnit.MILLISECONDS
            ).setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            ).setInputData(data).build()

        // KEEP keeps a job already queued under this name, so re-enabling does not reset its
        // timing.
        WorkManager.getInstance(context)

            .enqueueUniquePeriodicWork(
                uniqueWorkName,
                ExistingPeriodicWorkPolicy.KEEP,
                periodicWorkRequest
            )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Any Exception from the base handling or the MIUI path is caught and discarded here, so
        // none leaves onReceive.
        try {
            super.onReceive(context, intent)
            // Only MIUI's update action enters this path; a null intent gives a null action and
            // skips it.
            if ("miui.appwidget.action.APPWIDGET_UPDATE" == intent?.action) {
                val appWidgetIdsExtra = intent.getIntArrayExtra("appWidgetIds")
                // The ids must be present and non-empty, and the context non-null, before the
                // inherited three-argument onUpdate runs.
                if (appWidgetIdsExtra?.isNotEmpty() == true) {
                    context?.let {
                        onUpdate(it, AppWidgetManager.getInstance(it), appWidgetIdsExtra)
                    }
                }
            }
        }catch (e: Exception) {
        }
    }

}
