package be.pellatix.tracking.base.model

/**
 * Holds the user's consent choices used for tracking.
 */
data class TrackingConsent(val storeAndOrAccessInfoAllowed: Boolean,
                           val selectBasicAdsAllowed: Boolean,
                           val createPersonalisedAdsProfileAllowed: Boolean,
                           val selectPersonalisedAdsAllowed: Boolean,
                           val createPersonalisedContentProfile: Boolean,
                           val selectPersonalisedContent: Boolean,
                           val measureAdPerformanceAllowed: Boolean,
                           val applyMarketResearchAllowed: Boolean,
                           val developAndImproveProductsAllowed: Boolean,
                           val contentRecommendation: Boolean,
                           val socialMediaCookies: Boolean,
                           val analytics: Boolean,
                           val deviceLocation: Boolean,
                           val functional: Boolean,
                           val marketing: Boolean,
                           val nonPersonalisedAds: Boolean,
                           val personalisation: Boolean,
                           val targetedAdvertising: Boolean)
