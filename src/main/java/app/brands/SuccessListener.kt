/*
 * Adapts a Kotlin lambda to OnSuccessListener; every code value forwards the result unchanged.
 */
package app.brands

import com.google.android.gms.tasks.OnSuccessListener

class SuccessListener<t>(val code: Int, val callback: (t?) -> Unit) : OnSuccessListener<t?>
{
	override fun onSuccess(result: t?)
	{
		when(code)
		{
			0 -> {callback(result)}
			else -> {callback(result)}
		}
	}
}
