package com.android.billing.data

import androidx.annotation.Keep

import n7.j_2

@Keep
data class SkuDetail(
    val sku: String,
    val type: String?,
    val price: String?,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String?,
    val title: String?,
    val description: String?,
    val productDetails: j_2
)
