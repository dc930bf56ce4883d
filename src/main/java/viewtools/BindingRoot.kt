package viewtools

/** A view binding, as the fragments hand it back. */
typealias BindingRoot = androidx.viewbinding.ViewBinding
