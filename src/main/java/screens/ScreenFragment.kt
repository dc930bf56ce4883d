package screens

/** The privacy screen's ads-settings sheet, under the name ClickRouter kind 1 uses. */
typealias ScreenFragment = gdpr.AdsSettingDialog
