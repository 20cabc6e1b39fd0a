package widgetupdate

import android.content.SharedPreferences

import com.google.gson.Gson

/**
 * The reply that the app saved under [key], parsed into [T]; null when nothing is saved.
 */
internal inline fun <reified T> SharedPreferences.reply(key: String): T? =
    getString(key, null)?.let { Gson().fromJson(it, T::class.java) }

/**
 * A field as the widgets show it: "-" when it is missing.
 */
internal fun shown(value: Any?): String = value?.toString() ?: "-"
