// Stand-in for com.inmobi.ads.InMobiAdRequestStatus of the InMobi ads SDK (not served by any registry): the type only.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
