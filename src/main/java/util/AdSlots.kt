package util

import app.rate.EventTypes

/** The ad slots of the brand list, as the ad-slot reports (EventTypes) name them. */
object AdSlots {
    enum class Slot(val type: EventTypes.AdSlotType) {
        BRAND_LIST(EventTypes.AdSlotType.BRAND_PAGE_SHOWN)
    }
}
