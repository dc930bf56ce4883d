package app.cast

/** Tells [listener], on the main thread, whether the Fire TV took the typed text. */
class ResultCallback(
    listener: NetworkClient.ResultListener?,
    client: NetworkClient
) : ResponseNotifier(listener, client)
