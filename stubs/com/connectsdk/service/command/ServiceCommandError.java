// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.service.command;

/** Failure of a command or connection: an HTTP-like code (0 when none) and a message. */
public class ServiceCommandError extends Error {
    private final int code;

    public ServiceCommandError(String message) {
        this(0, message);
    }

    public ServiceCommandError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ServiceCommandError notSupported() {
        return new ServiceCommandError(503, "This feature is not supported by this device");
    }

    @Override
    public String toString() {
        return "ServiceCommandError{code=" + code + ", message=" + getMessage() + "}";
    }
}
