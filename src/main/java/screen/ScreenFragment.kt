package screen

/** The privacy screen's ads-settings sheet, under the name ClickHandler kind 1 uses. */
typealias ScreenFragment = gdpr.AdsSettingDialog
