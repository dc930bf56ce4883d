package app.binding

// RemoteControlActivity's binding (DispatchTask kind 0 reads it under this name).
typealias ActivityRemoteControlBinding = SectionBinding
