/*
 * Wraps a Connect SDK ConnectableDevice as a DeviceSession for a TV. connect registers this object
 * as the device's only listener, requests PIN pairing and resends a saved pairing key; the SDK
 * then reports progress through the ConnectableDeviceListener methods below. onDeviceReady binds
 * the capability handles and saves the pairing key, while disconnection and close clear them and
 * drop the device. Commands, text input, app listing and app launching all go through those cached
 * handles, and each checks for null first and either reports failure or does nothing. SDK results
 * reach the caller's CommandCallback through ResponseCallback or through listeners written inline.
 */
package app.apps

import android.content.Context
import android.text.TextUtils
import android.support.v4.media.session.TextPieces
import app.connect.DeviceDetails
import app.prefs.PrefsCache
import app.util.CommonUtils
import strings.StringResolver
import errors.ErrorFactory
import com.connectsdk.core.ChannelInfo
import com.connectsdk.core.ProgramList
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.ExternalInputControl
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.MouseControl
import com.connectsdk.service.capability.PowerControl
import com.connectsdk.service.capability.TVControl
import com.connectsdk.service.capability.TextInputControl
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.command.ServiceSubscription
import com.connectsdk.service.sessions.LaunchSession
import device.state.DeviceInfo
import kotlin.jvm.internal.Intrinsics
import session.DeviceSession
import vo.CommandCallback
import vo.ConnectListener
import vo.ListCallback

/**
 * One instance plays both roles: the app-facing session that issues commands, and the SDK listener
 * that receives connection events for the device property it inherits from DeviceSession.
 */
class TvDeviceSession(context: Context, connectableDevice: ConnectableDevice?) : DeviceSession(context, connectableDevice), ConnectableDeviceListener {
    var mediaPlayer: MediaPlayer? = null
    /**
     * This field and the eight below it are filled from the device by bindCapabilities and set
     * back to null by clearCapabilities. Where a command uses one of these handles, a null handle
     * makes that command report failure or do nothing.
     */
    var launcher: Launcher? = null
    var tvControl: TVControl? = null
    var textInput: TextInputControl? = null
    var externalInput: ExternalInputControl? = null
    var mouseControl: MouseControl? = null
    var mediaControl: MediaControl? = null
    var volumeControl: VolumeControl? = null
    var powerControl: PowerControl? = null
    var keyControl: KeyControl? = null

    /**
     * Loaded from preferences in connect and sent to the device, replaced by submitPairingKey, and
     * written back to preferences in onDeviceReady. As a result, a key accepted once is offered
     * again on later connections.
     */
    var pairingKey: String? = null
    /**
     * Opened in bindCapabilities so that muted follows the TV, and ended by clearCapabilities.
     */
    var muteSubscription: ServiceSubscription<VolumeControl.MuteListener?>? = null
    /**
     * Local copy of the TV's mute state. The mute subscription updates it, and a confirmed mute
     * toggle flips it. sendCommand uses it to choose the next setMute value, and connect and close
     * reset it to false.
     */
    var muted: Boolean = false
    @JvmField
    val appList = ArrayList<DeviceInfo>()

    /**
     * 连接设备，并在有已保存的配对码时发送配对码。
     */
    override fun connect(connectListener: ConnectListener?, wol: Boolean) {
        CommonUtils.logCommon(StringResolver.resolve("", "") + wol)
        // Without a device there is nothing to connect, so the listener is not stored and
        // onConnecting is not called.
        if (device == null) {
            return
        }
        this.listener = connectListener
        if (connectListener != null) {
            connectListener.onConnecting()
        }
        // Clearing the existing listeners before adding this one makes this session the device's
        // only listener, so any earlier listener stops receiving its callbacks.
        if (device?.getListeners()?.size != 0) {
            device?.getListeners()?.clear()
        }
        device?.addListener(this)
        // The pairing type is set before connect() so that the connection attempt uses PIN-code
        // pairing.
        device?.setPairingType(DeviceService.PairingType.PIN_CODE)
        device?.connect()
        // The mute flag and capability handles are reset after the connection starts. They are
        // bound again only in onDeviceReady.
        muted = false
        clearCapabilities()

        // A saved key, if one exists, is sent straight after connect(). When no key is stored, the
        // user is left to pair through onPairingRequired.
        pairingKey = PrefsCache.getString2(context, StringResolver.resolve("", ""), "")

        if (!TextUtils.isEmpty(pairingKey)) {
            CommonUtils.logCommon(StringResolver.resolve("", ""))
            device?.sendPairingKey(pairingKey)
        }
    }

    /**
     * 删除一个字符
     */
    override fun delete() {
        CommonUtils.logCommon(StringResolver.resolve("", "") + (textInput == null) + isConnected)
        // Sends a delete only while connected. Without a text-input handle the call does nothing,
        // and no result is reported either way.
        if (isConnected) {
            textInput?.let {
                textInput?.sendDelete()
            }
        }
    }

    /**
     * Disconnects, unregisters this listener and forgets the device, so isConnected turns false.
     * It also clears the capability handles, the mute flag and the app cache, so the next
     * fetchAppList cannot return stale apps.
     */
    override fun close() {
        CommonUtils.logCommon(StringResolver.resolve("", ""))
        if (device != null) {
            device?.disconnect()
            device?.removeListener(this@TvDeviceSession)
            device = null
        }
        clearCapabilities()
        muted = false
        appList.clear()
    }

    /**
     * Answers from the cache when possible. Otherwise, if connected and the device reports the
     * capability checked below, it asks the launcher and passes the callback to AppListHandler.
     * Every other path calls onResult(null), so callers must treat null as no list available.
     */
    override fun fetchAppList(callback: ListCallback<List<DeviceInfo>>) {
        CommonUtils.logCommon(StringResolver.resolve("", "") + isConnected)
        if (isConnected) {
            // A non-empty cache skips the request, while an empty cache is treated as not yet
            // loaded and triggers a fresh fetch.
            if (appList != null && appList.size > 0) {
                callback.onResult(appList)
                CommonUtils.logCommon(StringResolver.resolve("", ""))
                return
            }
            CommonUtils.logCommon(StringResolver.resolve("", "") + device?.hasCapability(StringResolver.resolve("", "")))
            if (device != null && device?.hasCapability(StringResolver.resolve("", "")) == true) {
                // The launcher is fetched on demand when the cached handle is still null, for
                // instance when bindCapabilities has not run for this connection.
                if (launcher == null) {
                    launcher = device?.getCapability(Launcher::class.java)
                }
                if (launcher == null) {
                    CommonUtils.logCommon(StringResolver.resolve("", ""))
                    callback.onResult(null)
                    return
                }
                launcher?.getAppList(AppListHandler(this, callback))
            } else {
                CommonUtils.logCommon(StringResolver.resolve("", ""))
                callback.onResult(null)
            }
        } else {
            CommonUtils.logCommon(StringResolver.resolve("", ""))
            callback.onResult(null)
        }
    }

    /**
     * Builds a new map on every call and only ever stores true, so an absent key means
     * unsupported. A key is added when the device reports the matching capability; one key instead
     * depends on the bound external-input handle. With no device the map is empty.
     */
    override fun getCapabilities(): HashMap<String, Boolean> {
        val capabilityMap = HashMap<String, Boolean>()
        val device = device ?: return capabilityMap
        if (device.hasCapability(StringResolver.resolve("", ""))) {
            capabilityMap[StringResolver.resolve("", "")] = true
        }
        // This entry follows the bound handle rather than the device's capability list, so it
        // stays absent until onDeviceReady has run bindCapabilities.
        if (externalInput != null) {
            capabilityMap[StringResolver.resolve("", "")] = true
        }
        if (device.hasCapability(StringResolver.resolve("", ""))) {
            capabilityMap[StringResolver.resolve("", "")] = true
        }
        if (device.hasCapability(StringResolver.resolve("", ""))) {
            capabilityMap[StringResolver.resolve("", "")] = true
        }
        if (device.hasCapability(StringResolver.resolve("", ""))) {
            capabilityMap[StringResolver.resolve("", "")] = true
        }
        if (device.hasCapability(StringResolver.resolve("", ""))) {
            capabilityMap[StringResolver.resolve("", "")] = true
        }
        if (device.hasCapability(StringResolver.resolve("", ""))) {
            capabilityMap[StringResolver.resolve("", "")] = true
        }
        // hasAnyCapability succeeds when any one of the listed capabilities is present, and a
        // match sets two keys at once.
        if (device.hasAnyCapability(StringResolver.resolve("", ""))) {
            capabilityMap[StringResolver.resolve("", "")] = true
            capabilityMap[StringResolver.resolve("", "")] = true
        }
        if (device.hasCapability(StringResolver.resolve("", ""))) {
            capabilityMap[StringResolver.resolve("", "")] = true
        }
        // This capability also sets two keys together.
        if (device.hasCapability(StringResolver.resolve("", ""))) {
            capabilityMap[StringResolver.resolve("", "")] = true
            capabilityMap[StringResolver.resolve("", "")] = true
        }
        if (device.hasCapability(StringResolver.resolve("", ""))) {
            capabilityMap[StringResolver.resolve("", "")] = true
        }
        if (device.hasCapability(StringResolver.resolve("", ""))) {
            capabilityMap[StringResolver.resolve("", "")] = true
        }
        if (device.hasCapability(StringResolver.resolve("", ""))) {
            capabilityMap[StringResolver.resolve("", "")] = true
        }
        if (device.hasCapability(StringResolver.resolve("", ""))) {
            capabilityMap[StringResolver.resolve("", "")] = true
        }
        if (device.hasCapability(StringResolver.resolve("", ""))) {
            capabilityMap[StringResolver.resolve("", "")] = true
        }
        if (device.hasCapability(StringResolver.resolve("", ""))) {
            capabilityMap[StringResolver.resolve("", "")] = true
        }
        if (device.hasCapability(StringResolver.resolve("", ""))) {
            capabilityMap[StringResolver.resolve("", "")] = true
        }
        return capabilityMap
    }

    /**
     * True only while a device is held and the SDK reports it connected.
     */
    override val isConnected: Boolean
        get() = device != null && device?.isConnected == true

    /**
     * Does nothing unless the session is connected, an app is given and a launcher is bound. The
     * DeviceInfo's ipAddress value is what gets passed as the app id, with no launch listener, so
     * the caller never learns the outcome.
     */
    override fun launchApp(appInfo: DeviceInfo?) {
        if (this.isConnected && appInfo != null && launcher != null) {
            val builder = StringBuilder()
            builder.append(StringResolver.resolve("", ""))
            TextPieces.appendValueAndLabel(builder, appInfo.friendlyName, "", "")
            CommonUtils.logCommon(builder.append(appInfo.ipAddress).append(StringResolver.resolve("", "")).append(this.isConnected).toString())
            this.launcher?.launchApp(appInfo.ipAddress, null)
        }
    }

    /**
     * Always answers null, so callers cannot learn the foreground app from this session.
     */
    override fun fetchRunningApp(callback: ListCallback<DeviceDetails>?) {
        callback?.onResult(null)
    }

    override fun sendCommand(commandAction: String, callback: CommandCallback?) {
        // 按命令名分发到对应的控制接口，接口不可用时回调失败
        when (commandAction) {
            // Most branches follow this pattern: call the capability with a ResponseCallback, and
            // if the handle is null the safe call yields null, so the elvis operator reports
            // failure instead. A command name that matches no branch is ignored, and its callback
            // is never called.
            StringResolver.resolve("", "") -> powerControl?.let { powerControl?.powerOff(ResponseCallback(commandAction, callback)) } ?: callback?.onFailure(StringResolver.resolve("", ""))
            // Opens the TV's input picker. Its launch listener maps directly onto the callback and
            // passes the SDK error message on failure.
            StringResolver.resolve("", "") -> externalInput?.let {
                externalInput?.launchInputPicker(object : Launcher.AppLaunchListener {
                    override fun onSuccess(`object`: LaunchSession?) {
                        callback?.onSuccess()
                    }

                    override fun onError(error: ServiceCommandError) {
                        callback?.onFailure(error.message)
                    }
                })
            } ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> keyControl?.ok(ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> keyControl?.up(ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> keyControl?.left(ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> keyControl?.right(ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> keyControl?.down(ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> volumeControl?.volumeUp(ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> volumeControl?.volumeDown(ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            // Requests the opposite of the local flag and flips the flag only after the TV
            // confirms, so a failed call leaves it unchanged. Example: with muted false,
            // setMute(true) is sent; on success muted becomes true and the caller gets onSuccess;
            // on failure the caller gets a prefixed message.
            StringResolver.resolve("", "") -> volumeControl?.let {
                volumeControl?.setMute(!muted, ResponseCallback(commandAction, object : CommandCallback {
                    override fun onSuccess() {
                        muted = !muted
                        callback?.onSuccess()
                    }

                    override fun onFailure(s: String?) {
                        callback?.onFailure(StringResolver.resolve("", "") + s)
                    }
                }))
            } ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> tvControl?.channelUp(ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> tvControl?.channelDown(ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> keyControl?.home(ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> keyControl?.back(ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            // Sends the SDK's ENTER key code, which is separate from the ok() call in the earlier
            // branch.
            StringResolver.resolve("", "") -> keyControl?.sendKeyCode(KeyControl.KeyCode.ENTER, ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            // Reads the current 3D state and then sets the opposite. The handle is checked again
            // inside the listener because clearCapabilities can null it while the read is still
            // pending.
            StringResolver.resolve("", "") -> tvControl?.let {
                tvControl?.get3DEnabled(object : TVControl.State3DModeListener {
                    override fun onSuccess(value: Boolean?) {
                        val enabled = value as Boolean
                        if (tvControl == null) {
                            callback?.onFailure(StringResolver.resolve("", ""))
                        } else {
                            tvControl?.set3DEnabled(!enabled, ResponseCallback(commandAction, object : CommandCallback {
                                override fun onSuccess() {
                                    callback?.onSuccess()
                                }

                                override fun onFailure(s: String?) {
                                    callback?.onFailure(s)
                                }
                            }))
                        }
                    }

                    override fun onError(error: ServiceCommandError) {
                        callback?.onFailure(StringResolver.resolve("", "") + error)
                    }
                })
            } ?: callback?.onFailure(StringResolver.resolve("", ""))
            // The channel-list and program-list branches discard the fetched data and only call
            // onSuccess, so the callback tells just whether the fetch worked.
            StringResolver.resolve("", "") -> tvControl?.getChannelList(object : TVControl.ChannelListListener {
                override fun onSuccess(value: List<ChannelInfo>?) {
                    callback?.onSuccess()
                }

                override fun onError(error: ServiceCommandError) {
                    callback?.onFailure(StringResolver.resolve("", "") + error.message)
                }
            }) ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> tvControl?.getProgramList(object : TVControl.ProgramListListener {
                override fun onSuccess(`object`: ProgramList?) {
                    callback?.onSuccess()
                }

                override fun onError(error: ServiceCommandError) {
                    callback?.onFailure(StringResolver.resolve("", "") + error.message)
                }
            }) ?: callback?.onFailure(StringResolver.resolve("", ""))
            // This branch and the nine after it each send the KeyCode built from one integer, from
            // 0 through 9 in order.
            StringResolver.resolve("", "") -> keyControl?.sendKeyCode(KeyControl.KeyCode.createFromInteger(0), ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> keyControl?.sendKeyCode(KeyControl.KeyCode.createFromInteger(1), ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> keyControl?.sendKeyCode(KeyControl.KeyCode.createFromInteger(2), ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> keyControl?.sendKeyCode(KeyControl.KeyCode.createFromInteger(3), ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> keyControl?.sendKeyCode(KeyControl.KeyCode.createFromInteger(4), ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> keyControl?.sendKeyCode(KeyControl.KeyCode.createFromInteger(5), ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> keyControl?.sendKeyCode(KeyControl.KeyCode.createFromInteger(6), ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> keyControl?.sendKeyCode(KeyControl.KeyCode.createFromInteger(7), ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> keyControl?.sendKeyCode(KeyControl.KeyCode.createFromInteger(8), ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> keyControl?.sendKeyCode(KeyControl.KeyCode.createFromInteger(9), ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            // The play, pause, fast-forward and rewind branches use the MediaControl handle bound
            // in bindCapabilities.
            StringResolver.resolve("", "") -> mediaControl?.play(ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> mediaControl?.pause(ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> mediaControl?.fastForward(ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
            StringResolver.resolve("", "") -> mediaControl?.rewind(ResponseCallback(commandAction, callback))
                    ?: callback?.onFailure(StringResolver.resolve("", ""))
        }
    }

    /**
     * Sends text only when connected and a text-input handle exists. The callback is not invoked
     * on any path, so no result is reported to the caller.
     */
    override fun sendText(text: String?, callback: CommandCallback?) {
        CommonUtils.logCommon(StringResolver.resolve("", "") + text + StringResolver.resolve("", "") + (textInput == null) + StringResolver.resolve("", "") + this.isConnected)
        if (this.isConnected && textInput != null) {
            textInput?.subscribeTextInputStatus(null)
            textInput?.let {
                textInput?.sendText(text)
            }
        }
    }

    /**
     * Rejects a missing device and any key that is empty after trimming characters at or below a
     * space. Example: a key of only spaces trims to empty and is ignored, while " 1234 " passes
     * and is stored and sent untrimmed. A stored key is later saved by onDeviceReady.
     */
    override fun submitPairingKey(pairingKey: String?) {
        if (device == null || TextUtils.isEmpty(pairingKey) || TextUtils.isEmpty(pairingKey?.trim { it <= ' ' })) {
            return
        }
        CommonUtils.logCommon(StringResolver.resolve("", "") + StringResolver.resolve("", ""))
        this.pairingKey = pairingKey
        device?.sendPairingKey(pairingKey)
    }

    /**
     * Only logs. Handles are not rebound, so they keep the set that was present when onDeviceReady
     * ran.
     */
    override fun onCapabilityUpdated(connectableDevice: ConnectableDevice?, added: List<String>?, removed: List<String>?) {
        CommonUtils.logCommon(StringResolver.resolve("", ""))
    }

    override fun onConnectionFailed(connectableDevice: ConnectableDevice?, error: ServiceCommandError) {
        StringResolver.resolve("", "")
        val log = StringResolver.resolve("", "") + error.message
        StringResolver.resolve("", "")
        val appTag = StringResolver.resolve("", "")
        Intrinsics.checkNotNullExpressionValue(log, appTag)
        CommonUtils.logCommon(StringResolver.resolve("", "") + error.message)
        // The reference-identity check ignores failures from any device object this session no
        // longer holds. For the held device, the listener is told with the SDK message, then the
        // session unregisters, disconnects and drops the device.
        if (device === connectableDevice) {
            if (listener != null) {
                listener?.onConnectFailed(connectableDevice, error.message)
            }
            device?.let {
                device?.removeListener(this)
                device?.disconnect()
                device = null
            }
        }
    }

    /**
     * A disconnect reaches the listener through onConnectFailed, the same path as a failed
     * connection, so callers handle both cases alike.
     */
    override fun onDeviceDisconnected(connectableDevice: ConnectableDevice?) {
        CommonUtils.logCommon(StringResolver.resolve("", ""))
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        // Only the held device counts. Capabilities are cleared before the listener is told, so
        // any command issued from that callback already fails cleanly.
        if (connectableDevice === device) {
            clearCapabilities()
            if (listener != null) {
                listener?.onConnectFailed(connectableDevice, StringResolver.resolve("", ""))
            }
            device?.let {
                device?.removeListener(this@TvDeviceSession)
                device?.disconnect()
                device = null
            }
        }
    }

    /**
     * Runs when the SDK reports the device ready, and acts only if it is the held device and still
     * connected.
     */
    override fun onDeviceReady(connectableDevice: ConnectableDevice?) {
        if (connectableDevice != null && connectableDevice === device && connectableDevice != null && connectableDevice.isConnected) {
            CommonUtils.logCommon(StringResolver.resolve("", ""))
            // Handles are bound before onConnected so the listener can issue commands as soon as
            // it is told. The pairing key used for this connection is then saved for the next
            // connect.
            bindCapabilities()
            PrefsCache.putString4(context, StringResolver.resolve("", ""), pairingKey)
            if (listener != null) {
                listener?.onConnected(connectableDevice)
            }
        }
    }

    /**
     * Only the listener is told, and without the error detail. The device stays held and is not
     * disconnected here.
     */
    override fun onPairingFailed(connectableDevice: ConnectableDevice?, error: ServiceCommandError) {
        val log = ErrorFactory.builderOf("", "")
                .append(StringResolver.resolve("", ""))
                .append(error.message).toString()
        StringResolver.resolve("", "")
        val appTag = StringResolver.resolve("", "")
        Intrinsics.checkNotNullExpressionValue(log, appTag)
        if (listener != null) {
            error.message
            listener?.onPairingFailed()
        }
    }

    /**
     * Acts only for the held device and only when a listener exists.
     */
    override fun onPairingRequired(connectableDevice: ConnectableDevice?, deviceService: DeviceService?, pairingType: DeviceService.PairingType?) {
        CommonUtils.logCommon(StringResolver.resolve("", "") + pairingType)
        if (device === connectableDevice && listener != null) {
            // FIRST_SCREEN asks the listener with true, and PIN_CODE or MIXED asks with false. Any
            // other type, including null, produces no listener call.
            if (pairingType == DeviceService.PairingType.FIRST_SCREEN) {
                listener?.onPairingRequired(connectableDevice, true)
            } else if (pairingType == DeviceService.PairingType.PIN_CODE || pairingType == DeviceService.PairingType.MIXED) {
                val message = ErrorFactory.builderOf("", "")
                        .append(StringResolver.resolve("", ""))
                        .append(listener == null).toString()
                StringResolver.resolve("", "")
                val appTag = StringResolver.resolve("", "")
                Intrinsics.checkNotNullExpressionValue(message, appTag)
                listener?.onPairingRequired(connectableDevice, false)
            }
        }
    }

    /**
     * Fetches each handle from the device, so a capability the device lacks leaves its field null.
     * If the capability checked below is present, it also subscribes to mute updates.
     */
    fun bindCapabilities() {
        // With no device, the handles are cleared instead, so no handle from an earlier device
        // survives.
        if (device == null) {
            clearCapabilities()
            return
        }
        mediaControl = device?.getCapability(MediaControl::class.java)
        mediaPlayer = device?.getCapability(MediaPlayer::class.java)
        mouseControl = device?.getCapability(MouseControl::class.java)
        tvControl = device?.getCapability(TVControl::class.java)
        volumeControl = device?.getCapability(VolumeControl::class.java)
        powerControl = device?.getCapability(PowerControl::class.java)
        keyControl = device?.getCapability(KeyControl::class.java)
        externalInput = device?.getCapability(ExternalInputControl::class.java)
        textInput = device?.getCapability(TextInputControl::class.java)
        launcher = device?.getCapability(Launcher::class.java)
        CommonUtils.logCommon(StringResolver.resolve("", "") + launcher)
        // The listener writes each reported mute state into muted. Errors are ignored, so muted
        // keeps its last known value.
        if (device?.hasCapability(StringResolver.resolve("", "")) == true) {
            muteSubscription = volumeControl?.subscribeMute(object : VolumeControl.MuteListener {
                override fun onSuccess(value: Boolean?) {
                    val mute = value as Boolean
                    muted = mute
                }

                override fun onError(error: ServiceCommandError) {}
            })
        }
    }

    /**
     * Drops every handle that commands use and ends the mute subscription. After this, commands
     * fail or do nothing until bindCapabilities runs again.
     */
    fun clearCapabilities() {
        CommonUtils.logCommon(StringResolver.resolve("", ""))
        launcher = null
        tvControl = null
        textInput = null
        externalInput = null
        mouseControl = null
        mediaControl = null
        volumeControl = null
        powerControl = null
        keyControl = null
        muteSubscription?.unsubscribe()
    }

    /**
     * 把 Connect SDK 的结果转发给命令回调。
     */
    class ResponseCallback(val commandAction: String, val callback: CommandCallback?) : ResponseListener<Any?> {

        /**
         * Passes the SDK error message to the command callback, if there is one, and logs it
         * together with the command name.
         */
        override fun onError(error: ServiceCommandError) {
            CommonUtils.logCommon(StringResolver.resolve("", "") + commandAction + StringResolver.resolve("", "") + error.message)
            callback?.onFailure(error.message)
        }

        /**
         * Ignores the SDK payload and only signals onSuccess, so command results carry no data
         * back to the caller.
         */
        override fun onSuccess(`object`: Any?) {
            CommonUtils.logCommon(StringResolver.resolve("", "") + commandAction + StringResolver.resolve("", ""))
            callback?.onSuccess()
        }
    }
}
