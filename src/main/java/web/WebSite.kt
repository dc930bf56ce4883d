package web

/** A site on the web home grid: its title, address and logo. */
class WebSite(
    @JvmField val title: String,
    @JvmField val url: String?,
    @JvmField val iconRes: Int
)
