package remote.control.tv.universal.forall.roku.activity

import app.consent.ConsentManager
import app.region.RegionConfig

/**
 * The user is where GDPR consent applies (EEA/UK): the consent SDK's last status is REQUIRED (2)
 * or OBTAINED (3). GuideActivity loads no banner there.
 */
internal fun RegionConfig.isEea(): Boolean =
    ConsentManager.consentStatus == 2 || ConsentManager.consentStatus == 3
