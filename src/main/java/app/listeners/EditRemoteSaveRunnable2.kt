/*
 * Runs after the remote editor's save step. Mode 0 only shows a toast saying the input must not be
 * empty. Any other mode may first log how long the save took and restore the EDIT_REMOTE ad-slot
 * permission. Then it either leaves the editor, when in edit mode, or opens the right remote
 * screen for the device and finishes the editor.
 */
package app.listeners

import android.widget.Toast
import app.events.EventLogger
import app.cast.NetworkClient
import app.config.AppSettings
import app.prefs.PrefsCache
import app.rate.BillingHelper
import app.rate.EventReporter
import app.rate.EventTypes
import app.rate.TimeHolder
import app.rate.ToastHelper
import search.DefaultSearchProvider
import strings.StringResolver
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.EditRemoteActivity
import remote.control.tv.universal.forall.roku.activity.RemoteControlActivity
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity

class EditRemoteSaveRunnable2(
    val activity:EditRemoteActivity, val mode:Int):
    Runnable{

    override fun run() {
        when(mode){
            0->{
                val toast = Toast.makeText(activity,
                    activity.getString(R.string.imput_not_null), Toast.LENGTH_SHORT)
                ToastHelper.patchToastHandler(toast)
                toast.show()
            }
            else->{
                if (PrefsCache.getBoolean3(
                        activity, StringResolver.resolve("", ""), true))
                {
                    // This is the time in milliseconds since TimeHolder.lastUpdate. A zero or
                    // negative value skips the logging, but the permission restore below still
                    // runs.
                    val duration = System.currentTimeMillis() - TimeHolder.lastUpdate
                    if(duration > 0){
                        // The elapsed time is only reported for some modes
                        val parsingMode = AppSettings.entryType
                        // Entry types 2, 3, 5 and 6 log through the else branch, and types 7 and 8
                        // log through the inner call. Any other type, for example 4, logs nothing.
                        if(parsingMode != 2 && parsingMode != 3 && parsingMode != 5 && parsingMode != 6){
                            if(parsingMode == 7 || parsingMode == 8){
                                EventLogger.log(activity, StringResolver.resolve("", ""), duration.toString())
                            }
                        }
                        else{
                            EventLogger.log(activity, StringResolver.resolve("", ""), duration.toString())
                        }
                    }
                    EventReporter.restorePermission(activity,
                        EventTypes.AdSlotType.EDIT_REMOTE)
                }
                // In edit mode the search provider is told about the save before the editor is
                // left, and this path does not call finish.
                if(activity.isEditMode) {
                    DefaultSearchProvider.getInstance().notifySaved(activity)
                    activity.leaveEditor()
                }else {
                    val currentDevice = activity.device
                    // For kind-6 devices, the base URL is replaced by NetworkClient's only when
                    // the device's own URL fails the validity check and the client's passes. The
                    // user agent is copied in either case.
                    if(currentDevice != null && currentDevice.kind == 6)
                    {
                        if (!billing2.BillingHelper.PurchaseChecker.isValid(currentDevice.baseUrl)
                            && billing2.BillingHelper.PurchaseChecker.isValid(NetworkClient.baseUrl)) {
                            activity.device?.baseUrl = NetworkClient.baseUrl
                        }
                        activity.device?.userAgent = NetworkClient.userAgent
                    }
                    // Type 1 devices open the Wi-Fi remote and receive the string extra from the
                    // editor's intent. Every other type opens the general remote. If the device is
                    // null, nothing is launched, but the editor still finishes.
                    activity.device?.let {
                        if(it.type == 1) {
                            val errorMessage = activity.intent.getStringExtra(EditRemoteActivity.EXTRA_STRING)
                            WifiRemoteActivity.Launcher.start(activity,
                                it,activity.isNewDevice,true,false,errorMessage)
                        }else{
                            RemoteControlActivity.Launcher.launch(activity,
                                it,activity.isNewDevice,true)
                        }
                    }
                    activity.finish()
                }
            }
        }
    }
}
