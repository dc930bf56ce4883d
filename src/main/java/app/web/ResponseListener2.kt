package app.web

/** Told when a web request it waited on has ended. */
interface ResponseListener2 {
    fun onComplete()
}
