package app.rate

/**
 * The ad slots the screens report (EventReporter) and, per kind of report, the slots already
 * reported in this run ("a,b,c"), so that each is reported once.
 */
object EventTypes {
    enum class AdSlotType {
        BRAND_PAGE_SHOWN,
        EDITOR,
        EDIT_REMOTE,
        EXPLAIN_OPEN,
        EXPLAIN_PAGE_TWO,
        GUIDE,
        IR_CHECK_START,
        IR_GUIDE_SHOW,
        KEY_PANEL,
        LANGUAGE,
        PURCHASE_SUCCESS,
        REMOTE,
        REMOTE_TEST,
        TEST_SCREEN,
        TV_REMOTE,
        WIFI_NOTICE
    }

    @JvmField var statusHistory: String = ""
    @JvmField var localHistory: String = ""
    @JvmField var networkHistory: String = ""
    @JvmField var backgroundHistory: String = ""
    @JvmField var storageHistory: String = ""
    @JvmField var cameraHistory: String = ""
    @JvmField var notificationHistory: String = ""
    @JvmField var locationHistory: String = ""

    /** Whether [slot] was already reported in this run (it is in [statusHistory]). */
    @JvmStatic
    fun isSent(context: android.content.Context?, slot: AdSlotType): Boolean =
        statusHistory.split(",").contains(slot.name)
}
