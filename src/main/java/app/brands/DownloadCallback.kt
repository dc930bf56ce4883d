/*
 * Continues a brand load after a download attempt: on failure it loads the bundled asset (mode 1);
 * on success it stores versionValue in preferences and then loads the downloaded file (mode 3).
 */
package app.brands

import android.content.Context
import android.content.ContextWrapper
import app.prefs.PrefsCache
import app.tasks3.AssetLoadTask
import strings.StringResolver
import java.io.File

class DownloadCallback(val manager: BrandRepository, context: ContextWrapper, val reload: Boolean, val versionValue: String, val file: File) : BrandRepository.LoadCallback
{
   private val context: Context = context

   override fun onDone(success: Boolean)
   {
	  if(!success)
	  {
		 Thread(AssetLoadTask(context, manager, reload, 1)).start()
		 return
	  }

	  PrefsCache.putString4(context, StringResolver.resolve("", ""), versionValue)

	  Thread(AssetLoadTask(file, manager, reload, 3)).start()
   }
}
