package binding

/** The same as androidx.viewbinding.ViewBinding, under the name its callers import. */
typealias ViewBinding = androidx.viewbinding.ViewBinding
