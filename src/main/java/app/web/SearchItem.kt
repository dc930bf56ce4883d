/*
 * Holds one search entry: title, query text (empty by default) and timestamp, exposed as plain
 * Java fields.
 */
package app.web

data class SearchItem(@JvmField var title: String? = null, @JvmField var query: String = "", @JvmField val timestamp: Long = 0)
