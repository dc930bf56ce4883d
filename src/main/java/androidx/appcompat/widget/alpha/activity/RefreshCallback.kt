package androidx.appcompat.widget.alpha.activity

/** Told that the feedback form changed, so the screen refreshes its state. */
typealias RefreshCallback = () -> Unit
