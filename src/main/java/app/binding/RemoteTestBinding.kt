package app.binding

// RemoteTestFragment2's binding (ActionRunnable2 kind 14 reads it under this name).
typealias RemoteTestBinding = KeyPadBinding
