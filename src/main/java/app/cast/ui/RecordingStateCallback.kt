package app.cast.ui

import android.view.View
import app.binding.KeypadBinding
import kotlin.jvm.internal.Ref
import device.state.DeviceConnector
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity
import app.cast.NetworkClient

class RecordingStateCallback(
    private val flag: Ref.BooleanRef,
    private val fragment: FireTvWifiRemoteFragment
) : NetworkClient.ResultListener {

    override fun onResult(success: Boolean) {
        flag.element = success
        val binding = fragment.binding
        val keypadBinding = binding as KeypadBinding
        val progressBar = keypadBinding.progressBar
        progressBar.visibility = View.INVISIBLE

        val act = fragment.activity
        // The screen shows again which TV it is connected to
        if (act is WifiRemoteActivity) {
            act.setConnectedState(DeviceConnector.getInstance().activeDevice?.device)
        }
    }
}
