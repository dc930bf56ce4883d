package d9

/** Set on GdprConsentHelper.callback by BaseApp: while one is set, a GDPR dialog callback exists. */
interface GdprDialogState
