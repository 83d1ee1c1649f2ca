/*
 * Installs a process-wide handler for uncaught exceptions that builds a crash report and then ends
 * the process. init() must run first, because it records the Context and the previous default
 * handler that the other methods read. When a crash arrives, handleException gathers version and
 * Build fields into a shared map and saveCrashInfo turns the stack trace plus that map into one
 * text. That text is sent with MobclickAgent.reportError and, if write permission is granted and
 * external storage is mounted, saved to a timestamped log file.
 */
package com.valvavia.hot.video.view.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.core.content.ContextCompat
import com.umeng.analytics.MobclickAgent
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * The private constructor means the companion's instance is the only CrashHandler object.
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    private var context: Context? = null
    /**
     * The map lasts for the handler's lifetime, so repeated collection overwrites entries by key
     * rather than duplicating them.
     */
    private val deviceInfo = HashMap<String, String>()
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")

    fun init(context: Context) {
        this.context = context
        // The previous handler is read before this one is installed; reversing the two calls would
        // store this object as its own fallback.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // handleException returns false only for a null throwable, so a non-null crash is reported
        // and then the process is ended rather than passed to the previous handler.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler?.uncaughtException(thread, ex)
        } else {
            try {
                // A 3000 ms pause comes before the process is ended; an interrupted pause is only
                // logged and shutdown continues.
                Thread.sleep(3000)
            } catch (e: InterruptedException) {
                Log.e(tag, "error : ", e)
            }

            android.os.Process.killProcess(android.os.Process.myPid())
            System.exit(1)
        }
    }

    private fun handleException(ex: Throwable?): Boolean {
        if (ex == null) {
            return false
        }
        collectDeviceInfo(context)
        saveCrashInfo(ex)
        return true
    }

    fun collectDeviceInfo(context: Context?) {
        // These version values are fixed literals, not read from the installed package.
        val versionName = "1.0.37"
        val versionCode = 38
        deviceInfo["versionName"] = versionName
        deviceInfo["versionCode"] = versionCode.toString()

        // Every declared field of Build is read by reflection and stored under the field's own
        // name.
        val fields = Build::class.java.declaredFields
        for (field in fields) {
            try {
                field.isAccessible = true
                // get(null) only works for static fields; a field that fails is logged by the
                // catch and skipped, so one bad field does not stop the rest.
                deviceInfo[field.name] = field.get(null).toString()
                Log.d(tag, field.name + " : " + field.get(null))
            } catch (e: Exception) {
                Log.e(tag, "an error occured when collect crash info", e)
            }
        }
    }

    private fun saveCrashInfo(ex: Throwable): String? {
        ex.printStackTrace()
        val sb = StringBuffer()
        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        ex.printStackTrace(printWriter)
        // After the full trace, each cause is printed again on its own, walking getCause until it
        // returns null.
        var cause = ex.cause
        while (cause != null) {
            cause.printStackTrace(printWriter)
            cause = cause.cause
        }
        printWriter.close()
        val result = writer.toString()
        sb.append(result)
        for ((key, value) in deviceInfo) {
            sb.append("$key=$value\n")
        }
        MobclickAgent.reportError(context, sb.toString())
        // context!! throws if init was never called, since context starts as null.
        var result2 = ContextCompat.checkSelfPermission(context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (result2 == PackageManager.PERMISSION_GRANTED) {
            try {
                val timestamp = System.currentTimeMillis()
                val time = dateFormat.format(Date())
                // Names look like "crash-" plus the yyyy-MM-dd-HH-mm-ss time, then "-", the epoch
                // milliseconds and ".log"; the milliseconds keep two crashes in the same second
                // apart.
                val fileName = "crash-" + time + "-" + timestamp + ".log"
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    val dir = File("/sdcard/crash/")
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    val fos = FileOutputStream("/sdcard/crash/" + fileName)
                    fos.write(sb.toString().toByteArray())
                    fos.close()
                }
                // The name is returned whenever permission is granted and nothing throws, even if
                // storage was not mounted and no file was written.
                return fileName
            } catch (e: Exception) {
                Log.e(tag, "an error occured while writing file...", e)
            }

        }
        return null
    }

    companion object {
        private var tag = "CrashHandler"
        val instance = CrashHandler()
    }
}
