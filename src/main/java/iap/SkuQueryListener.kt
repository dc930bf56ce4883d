package iap

/** Told the outcome of a product (SKU) details query. */
interface SkuQueryListener {
    /** The billing client could not be set up for the query. */
    fun onInitFailed(s: String)

    /** The query ran and failed. */
    fun onQueryFailed(s: String)

    /** The query found these product details. */
    fun onQuerySuccess(list: ArrayList<*>)
}
