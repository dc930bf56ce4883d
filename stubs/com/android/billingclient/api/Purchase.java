// Stand-in for Google Play Billing's com.android.billingclient.api.Purchase (library not served by any
// registry). Purchase queries and flows find nothing here, so none is ever made.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private int purchaseState;
    private List<String> products;
    private String purchaseToken;
    private String originalJson;

    private Purchase() {}

    public int getPurchaseState() { return purchaseState; }

    public List<String> getProducts() { return products; }

    public String getPurchaseToken() { return purchaseToken; }

    public String getOriginalJson() { return originalJson; }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {}
    }
}
