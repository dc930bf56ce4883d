/*
 * Launches the block in the receiver scope on Dispatchers.Main and returns its Job so the caller
 * can cancel it.
 */
package app.rate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.launchOnMain(block: suspend CoroutineScope.() -> Unit): Job =
	launch(Dispatchers.Main) {
		block()
	}
