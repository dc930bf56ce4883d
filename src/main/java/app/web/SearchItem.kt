package app.web

data class SearchItem(var title: String? = null, var query: String = "", val timestamp: Long = 0)
