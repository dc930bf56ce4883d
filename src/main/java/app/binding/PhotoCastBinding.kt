package app.binding

/** PhotoCastFragment's binding (ViewPagerBinding), under the name ActionRunnable2 reads it by. */
typealias PhotoCastBinding = ViewPagerBinding
