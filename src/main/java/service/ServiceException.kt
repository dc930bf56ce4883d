package service

import com.connectsdk.service.command.ServiceCommandError

/** A failed TV service command (ConnectSDK's ServiceCommandError), under the name the touchpad catches. */
typealias ServiceException = ServiceCommandError
