package app.binding

// AudioFragment's binding (DispatchTask kind 8 reads it under this name).
typealias FragmentAudioBinding = ListBinding
