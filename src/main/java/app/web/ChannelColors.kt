package app.web

/** Background colours of IPTV channels that have no logo, one for each first letter of the name; the last is for any other first character. */
object ChannelColors {
    @JvmField
    val letters = "abcdefghijklmnopqrstuvwxyz"

    @JvmField
    val colors = arrayOf(
        "#E53935", "#D81B60", "#8E24AA", "#5E35B1", "#3949AB", "#1E88E5", "#039BE5",
        "#00ACC1", "#00897B", "#43A047", "#7CB342", "#C0CA33", "#FDD835", "#FFB300",
        "#FB8C00", "#F4511E", "#6D4C41", "#757575", "#546E7A", "#C62828", "#AD1457",
        "#6A1B9A", "#283593", "#0277BD", "#2E7D32", "#EF6C00", "#455A64"
    )
}
