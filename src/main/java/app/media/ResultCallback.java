/*
 * Success-or-error callback for a command that returns no value, with the error given as a
 * ServiceCommandError.
 */
package app.media;

import com.connectsdk.service.command.ServiceCommandError;

public interface ResultCallback {
    void onSuccess();

    void onError(ServiceCommandError error);
}
