package app.ui2

/** The IPTV list whose items the delete dialog removes. */
typealias ShareFragment = IptvAdapter
