package viewbinding

/** View binding look-ups (androidx). */
typealias ViewBindings = androidx.viewbinding.ViewBindings
