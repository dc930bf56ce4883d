package rateconfig;

/** Settings of the star rate dialog, filled by rate.dialog.RateHelper and read by the dialog. */
public class RateConfig {

    /** The system language is written right to left. */
    public boolean rtl;

    /** The app declares right-to-left support (android:supportsRtl). */
    public boolean appRtl;

    /** Prefer the in-app review over the store page. */
    public boolean preferInApp;

    /** Dark dialog style. */
    public boolean dark;

    /** A tap outside the dialog's content closes it. */
    public boolean touchDismiss;

    /** The dialog is still waiting to be shown. */
    public boolean showPending;

    /** The store page opened for a rating, and the store app to open it in. */
    public String storeUrl;
    public String storePackage;

    /** The prompt shown above the stars. */
    public String tip;
}
