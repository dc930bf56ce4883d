// Stand-in for com.inmobi.ads.AdMetaInfo of the InMobi ads SDK (not served by any registry): the type only;
// InMobi loads no ad here, so no instance is ever made.
package com.inmobi.ads;

public class AdMetaInfo {
}
