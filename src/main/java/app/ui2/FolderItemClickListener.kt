package app.ui2

/** A folder click of the folder list (BrandItemClickListener), under the name the folder list uses. */
typealias FolderItemClickListener = BrandItemClickListener
