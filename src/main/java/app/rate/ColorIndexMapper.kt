/*
 * Maps one of four color resources to positions 0 to 3 inside a ChannelInfo.
 */
package app.rate

import model.CacheEntry
import remote.control.tv.universal.forall.roku.R

object ColorIndexMapper {
    @JvmStatic
    fun mapColorToPair(colorRes: Int?, value: Int?): CacheEntry.ChannelInfo {
        val position = when (colorRes) {
            R.color.color_blue -> 0
            R.color.color_purple -> 1
            R.color.color_pink -> 2
            R.color.color_yellow -> 3
            // Null and unrecognised colors share position 0 with blue, and a null value becomes 0.
            null -> 0
            else -> 0
        }
        return CacheEntry.ChannelInfo(value ?: 0, position)
    }
}
