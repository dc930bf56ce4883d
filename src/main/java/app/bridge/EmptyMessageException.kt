/*
 * A Throwable whose message is always null and which carries no extra data.
 */
package app.bridge

class EmptyMessageException : Throwable() {
    override val message: String? = null
}
