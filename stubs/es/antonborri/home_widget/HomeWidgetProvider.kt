/*
 * Stand-in for the home_widget plug-in's HomeWidgetProvider, which no registry here serves: an
 * AppWidgetProvider whose updates carry the widget data that the app's other side saved in the
 * private SharedPreferences file "HomeWidgetPreferences".
 */
package es.antonborri.home_widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.SharedPreferences

abstract class HomeWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        onUpdate(
            context,
            appWidgetManager,
            appWidgetIds,
            context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
        )
    }

    abstract fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        widgetData: SharedPreferences,
    )
}
