package base

/** The fragments' base class (app.base.BaseFragment). */
typealias BaseFragment<B> = app.base.BaseFragment<B>
