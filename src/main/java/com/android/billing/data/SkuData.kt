package com.android.billing.data

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class SkuData(
    var skuDetailMap: MutableMap<String, SkuDetail> = mutableMapOf()
) : Serializable {
    fun getSkuDetail(sku: String): SkuDetail? {
        return skuDetailMap[sku]
    }
}
