package com.chad.library.adapter.base

/** BaseRecyclerViewAdapterHelper 3 keeps its view holder in the viewholder package. */
typealias BaseViewHolder = com.chad.library.adapter.base.viewholder.BaseViewHolder
