package viewbinding

/** A view binding (androidx). */
typealias ViewBinding = androidx.viewbinding.ViewBinding
