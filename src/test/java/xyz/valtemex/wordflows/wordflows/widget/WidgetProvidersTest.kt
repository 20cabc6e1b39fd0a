package xyz.valtemex.wordflows.wordflows.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.work.Data
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xyz.valtemex.wordflows.wordflows.R
import xyz.valtemex.wordflows.wordflows.WidgetWorker

@RunWith(RobolectricTestRunner::class)
class WidgetProvidersTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val appWidgetManager = AppWidgetManager.getInstance(context)

    private fun save(key: String, json: String) {
        context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE).edit().putString(key, json).commit()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun targetReply(name: String) = """{"data":{"wordTag":{"id":1,"name":"$name"}}}"""

    private fun broadcast(provider: Class<*>, intent: Intent) {
        context.sendBroadcast(intent.setComponent(ComponentName(context, provider)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun progressWidgetShowsTodaysProgress() {
        save(
            "progress",
            """{"code":0,"data":{"daysLeft":9,"learnCountForToday":5,"learnProgressForToday":0.25,
            "learnTargetForToday":20,"tag":{"wordTag":{"name":"JLPT N3"}}}}"""
        )
        val view = shadowOf(appWidgetManager).let { it.getViewFor(it.createWidget(ProgressWidgetProvider::class.java, R.layout.progress_widget)) }
        assertEquals("JLPT N3", view.text(R.id.progress_book_name))
        assertEquals("9", view.text(R.id.progress_days_left))
        assertEquals("5/20", view.text(R.id.progress_today))
        assertEquals(25, view.findViewById<ProgressBar>(R.id.progress_bar)!!.progress)
    }

    @Test
    fun reviewWidgetShowsTheWordAndFallsBackToItsPhonetic() {
        save(
            "review",
            """{"data":{"daysLeft":3,"words":{"wordsStr":"abandon","phonetic":"əˈbændən","shortChineseExplain":"放弃"}}}"""
        )
        val view = shadowOf(appWidgetManager).let { it.getViewFor(it.createWidget(ReviewWidgetProvider::class.java, R.layout.review_widget)) }
        assertEquals("abandon", view.text(R.id.review_word))
        assertEquals("əˈbændən", view.text(R.id.review_reading))
        assertEquals("放弃", view.text(R.id.review_meaning))
        assertEquals("3", view.text(R.id.review_days_left))
    }

    @Test
    fun targetWidgetShowsTheWordBookTarget() {
        save(
            "target",
            """{"data":{"acquiredCount":30,"totalWordCount":120,"learningCount":7,"wordsLeft":83,"daysLeft":12,"wordTag":{"id":1,"name":"CET-4"}}}"""
        )
        val view = shadowOf(appWidgetManager).let { it.getViewFor(it.createWidget(TargetWidgetProvider::class.java, R.layout.target_widget)) }
        assertEquals("CET-4", view.text(R.id.target_book_name))
        assertEquals("30/120", view.text(R.id.target_acquired))
        assertEquals("7", view.text(R.id.target_learning))
        assertEquals("83", view.text(R.id.target_words_left))
        assertEquals("12", view.text(R.id.target_days_left))
    }

    @Test
    fun widgetsWithoutSavedDataShowDashes() {
        val widgets = shadowOf(appWidgetManager)
        val progress = widgets.getViewFor(widgets.createWidget(ProgressWidgetProvider::class.java, R.layout.progress_widget))
        val review = widgets.getViewFor(widgets.createWidget(ReviewWidgetProvider::class.java, R.layout.review_widget))
        val target = widgets.getViewFor(widgets.createWidget(TargetWidgetProvider::class.java, R.layout.target_widget))
        assertEquals(listOf("-", "-", "-/-"), listOf(R.id.progress_book_name, R.id.progress_days_left, R.id.progress_today).map { progress.text(it) })
        assertEquals(0, progress.findViewById<ProgressBar>(R.id.progress_bar)!!.progress)
        assertEquals(List(4) { "-" }, listOf(R.id.review_word, R.id.review_reading, R.id.review_meaning, R.id.review_days_left).map { review.text(it) })
        assertEquals(
            listOf("-", "-/-", "-", "-", "-"),
            listOf(R.id.target_book_name, R.id.target_acquired, R.id.target_learning, R.id.target_words_left, R.id.target_days_left)
                .map { target.text(it) }
        )
    }

    // Robolectric hands a broadcast to every receiver whose filter takes its action, even when the
    // intent names its component; the target provider is declared last, so its rendering is the one
    // that stays.
    @Test
    fun enablingSchedulesARefreshEveryFifteenMinutesUntilDisabled() {
        save("target", targetReply("CET-4"))
        val widgets = shadowOf(appWidgetManager)
        val id = widgets.createWidget(TargetWidgetProvider::class.java, R.layout.target_widget)
        val enable = Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED)
        broadcast(TargetWidgetProvider::class.java, enable)

        save("target", targetReply("CET-6"))
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MINUTES)
        broadcast(TargetWidgetProvider::class.java, enable)
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.MINUTES)
        assertEquals("CET-4", widgets.getViewFor(id).text(R.id.target_book_name))
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES)
        assertEquals("CET-6", widgets.getViewFor(id).text(R.id.target_book_name))

        save("target", targetReply("TOEFL"))
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.MINUTES)
        assertEquals("CET-6", widgets.getViewFor(id).text(R.id.target_book_name))

        broadcast(TargetWidgetProvider::class.java, Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED))
        shadowOf(connectivity).setActiveNetworkInfo(network)
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.MINUTES)
        assertEquals("CET-6", widgets.getViewFor(id).text(R.id.target_book_name))
    }

    @Test
    fun workerWithoutAProviderNameFails() {
        assertFalse(WidgetWorker(context, WorkerParameters(Data.Builder().build())).doWork().succeeded)
    }

    @Test
    fun miuiBroadcastRefreshesTheNamedWidgetsOnly() {
        save("target", targetReply("CET-4"))
        val widgets = shadowOf(appWidgetManager)
        val id = widgets.createWidget(TargetWidgetProvider::class.java, R.layout.target_widget)
        save("target", targetReply("CET-6"))

        broadcast(TargetWidgetProvider::class.java, Intent("miui.appwidget.action.APPWIDGET_UPDATE").putExtra("appWidgetIds", IntArray(0)))
        broadcast(TargetWidgetProvider::class.java, Intent("miui.appwidget.action.APPWIDGET_UPDATE").putExtra("appWidgetIds", intArrayOf(0)))
        assertEquals("CET-4", widgets.getViewFor(id).text(R.id.target_book_name))
        broadcast(TargetWidgetProvider::class.java, Intent("miui.appwidget.action.APPWIDGET_UPDATE").putExtra("appWidgetIds", intArrayOf(id)))
        assertEquals("CET-6", widgets.getViewFor(id).text(R.id.target_book_name))
    }
}
