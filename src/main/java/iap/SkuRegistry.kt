package iap

/**
 * Holds known SKU ids that PurchaseListener accepts; addSkus appends only ids not already present.
 */
object SkuRegistry {
    val skus = ArrayList<String>()
    val subscriptionSkus = ArrayList<String>()

    fun addSkus(vararg ids: String) {
        for (id in ids) {
            if (!skus.contains(id)) {
                skus.add(id)
            }
        }
    }
}
