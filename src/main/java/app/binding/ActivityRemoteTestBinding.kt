package app.binding

// RemoteTestActivity's binding (DispatchTask kind 1 reads it under this name).
typealias ActivityRemoteTestBinding = DetailBinding
