/*
 * Stand-in for androidx.work (WorkManager), which is not on Maven Central: only the members that
 * the widgets call. A unique periodic job runs its worker on the main looper once every interval,
 * the first run one interval after it is enqueued, and is skipped while its required network is
 * not connected.
 */
package androidx.work

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

class Data private constructor(private val values: Map<String, String?>) {
    fun getString(key: String): String? = values[key]

    class Builder {
        private val values = HashMap<String, String?>()

        fun putString(key: String, value: String?): Builder = apply { values[key] = value }

        fun build(): Data = Data(HashMap(values))
    }
}

enum class NetworkType { CONNECTED }

class Constraints private constructor(val requiredNetworkType: NetworkType?) {
    class Builder {
        private var requiredNetworkType: NetworkType? = null

        fun setRequiredNetworkType(networkType: NetworkType): Builder = apply { requiredNetworkType = networkType }

        fun build(): Constraints = Constraints(requiredNetworkType)
    }
}

enum class ExistingPeriodicWorkPolicy { KEEP }

class PeriodicWorkRequest private constructor(
    val workerClass: Class<out Worker>,
    val intervalMillis: Long,
    val constraints: Constraints?,
    val inputData: Data,
) {
    class Builder(
        private val workerClass: Class<out Worker>,
        repeatInterval: Long,
        repeatIntervalTimeUnit: TimeUnit,
    ) {
        private val intervalMillis =
            maxOf(repeatIntervalTimeUnit.toMillis(repeatInterval), MIN_PERIODIC_INTERVAL_MILLIS)
        private var constraints: Constraints? = null
        private var inputData = Data.Builder().build()

        fun setConstraints(constraints: Constraints): Builder = apply { this.constraints = constraints }

        fun setInputData(inputData: Data): Builder = apply { this.inputData = inputData }

        fun build(): PeriodicWorkRequest = PeriodicWorkRequest(workerClass, intervalMillis, constraints, inputData)
    }

    companion object {
        const val MIN_PERIODIC_INTERVAL_MILLIS: Long = 15 * 60 * 1000L
    }
}

class WorkerParameters(val inputData: Data)

abstract class Worker(context: Context, private val workerParams: WorkerParameters) {
    val applicationContext: Context = context.applicationContext

    val inputData: Data
        get() = workerParams.inputData

    abstract fun doWork(): Result

    class Result private constructor(val succeeded: Boolean) {
        companion object {
            @JvmStatic
            fun success(): Result = Result(true)

            @JvmStatic
            fun failure(): Result = Result(false)
        }
    }
}

class WorkManager private constructor(private val context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private val jobs = HashMap<String, Runnable>()

    fun enqueueUniquePeriodicWork(
        uniqueWorkName: String,
        existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy,
        periodicWork: PeriodicWorkRequest,
    ) {
        if (jobs.containsKey(uniqueWorkName)) {
            return
        }
        val job = object : Runnable {
            override fun run() {
                handler.postDelayed(this, periodicWork.intervalMillis)
                if (periodicWork.constraints?.requiredNetworkType != NetworkType.CONNECTED || connected()) {
                    periodicWork.workerClass
                        .getConstructor(Context::class.java, WorkerParameters::class.java)
                        .newInstance(context, WorkerParameters(periodicWork.inputData))
                        .doWork()
                }
            }
        }
        jobs[uniqueWorkName] = job
        handler.postDelayed(job, periodicWork.intervalMillis)
    }

    fun cancelUniqueWork(uniqueWorkName: String) {
        jobs.remove(uniqueWorkName)?.let { handler.removeCallbacks(it) }
    }

    private fun connected(): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivity.activeNetwork != null
    }

    companion object {
        private var instance: WorkManager? = null

        @JvmStatic
        fun getInstance(context: Context): WorkManager {
            val application = context.applicationContext
            return instance?.takeIf { it.context === application }
                ?: WorkManager(application).also { instance = it }
        }
    }
}
