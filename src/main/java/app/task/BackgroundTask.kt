/*
 * Runs one of three jobs on target, with type choosing the job and count carrying its number. Type
 * 0 passes count to an ItemCallback. Type 1 treats target as a Context and sets up log files in
 * AdConfig2, using count as the maximum number of files. Any other type fills the list screen of
 * an AppInfoFragment. Each branch casts target without checking it, so a target of the wrong type
 * throws ClassCastException from run.
 */
package app.task

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.activity.StringHelpers
import app.binding.RecyclerLayoutBinding
import callback.ItemCallback
import logfile.AdConfig2
import ga.LogWriter
import app.cast.ui.AppInfoFragment
import pk.StringUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import remote.control.tv.universal.forall.roku.R

class BackgroundTask(private val target: Any, private val count: Int, private val type: Int) :
    Runnable {
    override fun run() {
        when (type) {
            0 -> {
                (target as ItemCallback).onResult(count)
            }

            1 -> {
                val context = target as Context
                // Without an application context nothing is configured, and AdConfig2 keeps
                // whatever config it had before.
                if (context.applicationContext == null) {
                    LogWriter.warn("applicationContext is empty，LogWriterConfig init failed.")
                } else {
                    // Name of the current process, read from /proc/<pid>/cmdline
                    val processName: String? = try {
                        val reader = BufferedReader(FileReader(File("/proc/" + android.os.Process.myPid() + "/cmdline")))
                        // Every character up to and including space counts as whitespace here, so
                        // the NUL terminator of cmdline is stripped. A null line makes trim throw,
                        // and the catch below turns that into a null name.
                        val line = reader.readLine().trim { it <= ' ' }
                        reader.close()
                        line
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    val appPack = context.packageName
                    LogWriter.log("current process$processName,package = $appPack")
                    var processPrefix = ""
                    // A null process name also counts as a sub-process, which gives the prefix
                    // "err/".
                    val isSubProcess = processName != appPack
                    if (isSubProcess) {
                        // The trailing "/" turns the prefix into a subfolder under the log root,
                        // so each process writes to its own folder.
                        processPrefix =
                            (if (processName != null) StringUtils.replace(
                                processName,
                                appPack,
                                "",
                                false
                            ) else "err") + "/"
                    }
                    // Allowed range is 2..10; otherwise 4 for the main process and 2 for others
                    var maxSize = count
                    // For example, count 10 is kept. Count 12 falls back to 4 in the main process,
                    // or to 2 in a sub-process, and logs a warning. Count -1 falls back the same
                    // way but logs no warning.
                    if (!(2 <= maxSize && maxSize < 11)) {
                        var fallbackSize = 2
                        if (!isSubProcess) {
                            fallbackSize = 4
                        }
                        if (maxSize != -1) {
                            LogWriter.warn("maxSize:" + maxSize + "illegal, allow range 2~10, please rest：" + fallbackSize)
                        }
                        maxSize = fallbackSize
                    }
                    var storageContext: Context? = context.applicationContext
                    // On API 24 and later, logs go to device-protected storage, which can be read
                    // before the user unlocks the device.
                    if (storageContext != null && Build.VERSION.SDK_INT >= 24 && !storageContext.isDeviceProtectedStorage) {
                        storageContext = storageContext.createDeviceProtectedStorageContext()
                    }
                    val path = storageContext?.filesDir?.absolutePath
                    if (TextUtils.isEmpty(path)) {
                        LogWriter.log("Log path is empty. LogWriterConfig init failed.")
                    } else {
                        LogWriter.log("process:" + processPrefix + ",The available space for the log is " + maxSize)
                        // For the main process, logPath equals logRoot. For a sub-process, it is
                        // logRoot followed by the prefix folder.
                        val logRoot = StringHelpers.concat(path, "/log/")
                        val logPath = "$logRoot$processPrefix"
                        // the first log file of the folder; its followers are numbered after it
                        val firstFile = File(logPath, "log")
                        // This config first points at the initial file. It is replaced below once
                        // the folder has been scanned and a current file chosen.
                        AdConfig2.config = AdConfig2.Config(firstFile, maxFiles = maxSize)
                        val currentFile: File? = if (TextUtils.isEmpty(logPath)) {
                            null
                        } else {
                            val logDir = File(logPath!!)
                            // Creating the folder first means listFiles can find an existing,
                            // possibly empty, directory.
                            if (!logDir.exists()) {
                                logDir.mkdirs()
                            }
                            val files = logDir.listFiles()
                            if (files != null && files.size != 0) {
                                var validFile = files[0]
                                // Names starting with "." are skipped. Among the rest, the file
                                // that AdConfig2.storage.indexOf ranks higher wins, and on equal
                                // ranks the earlier file is kept.
                                for (candidate in files) {
                                    LogWriter.log(candidate.name + " was last modified:" + candidate.lastModified())
                                    val name = candidate.name
                                    if (!StringUtils.startsWith(name, ".", false)) {
                                        if (AdConfig2.storage.indexOf(validFile.name) < AdConfig2.storage.indexOf(
                                                candidate.name
                                            )
                                        ) {
                                            validFile = candidate
                                        }
                                    }
                                }
                                LogWriter.log("ValidFile finally determined to be " + validFile.name)
                                validFile
                            } else {
                                val created = firstFile
                                // createNewFile leaves an existing file untouched. An IOException
                                // from it is not caught and propagates out of run.
                                created.createNewFile()
                                LogWriter.log("Create initial files: " + created?.absolutePath)
                                created
                            }
                        }
                        AdConfig2.config = AdConfig2.Config(currentFile, maxFiles = maxSize)
                        // Trimming runs only after the chosen file has been published, and it uses
                        // the same limit.
                        AdConfig2.storage.trimFiles(maxSize)
                    }
                }
            }

            else -> {
                (target as AppInfoFragment).apply app@{
                    // When the fragment is not added, is detached or has no binding, nothing
                    // changes, and loadStarted stays as it was.
                    if (this@app.isAdded && !this@app.isDetached && this@app.binding != null) {

                        // loadStarted is set before the list is checked, so it is set for both the
                        // empty and the filled outcome.
                        this@app.loadStarted = true
                        val appList = this@app.items
                        if (appList.size == 0) {
                            (this@app.binding as RecyclerLayoutBinding).header?.rootView?.visibility =
                                View.VISIBLE
                            (this@app.binding as RecyclerLayoutBinding).header?.loading?.visibility =
                                View.GONE
                            // With an empty list, count 3 shows the no_channel text and any other
                            // count shows no_app.
                            if (count == 3) {
                                (this@app.binding as RecyclerLayoutBinding).header?.loadingTx?.setText(
                                    this@app.getString(
                                        R.string.no_channel
                                    )
                                )
                            } else {
                                (this@app.binding as RecyclerLayoutBinding).header?.loadingTx?.setText(
                                    this@app.getString(
                                        R.string.no_app
                                    )
                                )
                            }
                        } else {
                            (this@app.binding as RecyclerLayoutBinding).header?.rootView?.visibility =
                                View.GONE
                            // A filled list hides the header. The items are shown only if an
                            // adapter exists.
                            this@app.adapter?.setItems(appList)
                        }
                    }
                }
            }
        }
    }
}
