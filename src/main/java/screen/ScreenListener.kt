package screen

import app.gdpr.GdprProgressDialogHolder
import callbacks.GdprProgressCallback
import kotlin.jvm.internal.Ref

/** Shows the consent-loading spinner over the ads-settings sheet's screen while the consent form reloads. */
class ScreenListener(sheet: ScreenFragment) :
    GdprProgressCallback by GdprProgressDialogHolder(Ref.ObjectRef(), sheet.key)
