package com.android.billing.data

import androidx.annotation.Keep

import com.android.billingclient.api.ProductDetails

@Keep
data class SkuDetail(
    val sku: String,
    val type: String?,
    val price: String?,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String?,
    val title: String?,
    val description: String?,
    val productDetails: ProductDetails
)
