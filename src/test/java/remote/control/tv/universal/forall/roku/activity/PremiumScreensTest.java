/*
 * Drives the pay screens the way the app opens them: a launcher call on a host activity, then the
 * started intent built into a real activity. A purchase on PayActivity or PayHotBrandActivity
 * without Google Play shows the no-Play dialog and leaves the screen open. Adding a purchase to
 * PurchaseStore before billing reports back makes both PayActivity and IapOffActivity finish. Ad
 * providers and the pay launch time are static across the run, so they are reset before each test.
 */
package remote.control.tv.universal.forall.roku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import billing.PurchaseStore;
import billing2.BillingHelper;
import remote.control.tv.universal.forall.roku.R;

/**
 * Premium: each pay screen opens through the launcher the app calls, a purchase attempt ends
 * unpaid with the screen's own message, and a purchase found again (restore) closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumScreensTest {

    /** Robolectric keeps the app's static state from earlier tests of this run: an ad an earlier
     *  screen asked to show stays "busy" (its looper is gone), and the pay launcher waits for it. */
    @Before
    public void forgetEarlierTestsAds() throws Exception {
        // Walks each provider's class and all its superclasses, because the flags may be declared
        // on a base class. Only boolean fields with one of the three names are set to false.
        for (Object provider : ad.providers.AdRegistry.INSTANCE.getAdProviders()) {
            for (Class<?> type = provider.getClass(); type != null; type = type.getSuperclass()) {
                for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                    if (field.getType() == boolean.class && java.util.Arrays.asList("showRequested", "showing", "requesting").contains(field.getName())) {
                        field.setAccessible(true);
                        field.setBoolean(provider, false);
                    }
                }
            }
        }
        // Zeroes the launch time kept from an earlier test, so it does not carry over into this
        // one.
        PayActivity.Companion.setLastLaunchTime(0L);
    }

    /**
     * Builds the activity named by the intent's component, with its full setup lifecycle. If the
     * launcher started nothing, the test fails with a message instead of throwing a
     * NullPointerException.
     */
    private static Activity open(Intent next) throws Exception {
        assertNotNull("the launcher started no screen", next);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * android.R.id.message is the message view of a framework AlertDialog. The dialog must be both
     * the latest one created and still showing.
     */
    private static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    @Test
    public void payPageOpensFromItsLauncherAndAPurchaseEndsUnpaid() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PayActivity.Companion.start(host, "remote", false, 12);
        PayActivity pay = (PayActivity) open(shadowOf(host).getNextStartedActivity());

        // Idling the main looper runs the dialog the failed purchase posts. The screen is expected
        // to stay open, because nothing was bought.
        pay.startPurchase("premium.lifetime");
        ShadowLooper.idleMainLooper();

        assertEquals(pay.getString(R.string.no_google_play_des), latestDialogMessage());
        assertFalse(BillingHelper.isSupported(pay));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void hotBrandPageOpensFromItsLauncherAndAPurchaseEndsUnpaid() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PayHotBrandActivity.Companion.start(host);
        PayHotBrandActivity hot = (PayHotBrandActivity) open(shadowOf(host).getNextStartedActivity());

        hot.startPurchase("premium.lifetime");
        ShadowLooper.idleMainLooper();

        assertEquals(hot.getString(R.string.no_google_play_des), latestDialogMessage());
        assertFalse(BillingHelper.isSupported(hot));
        assertFalse(hot.isFinishing());
    }

    @Test
    public void offerPageShowsItsPlansAndItsCloseButton() {
        IapOffActivity off = Robolectric.buildActivity(IapOffActivity.class).setup().get();
        assertTrue(off.findViewById(R.id.ll_lifetime).hasOnClickListeners());
        assertTrue(off.findViewById(R.id.ll_year).hasOnClickListeners());
        assertFalse(off.findViewById(R.id.iv_close).getVisibility() == android.view.View.VISIBLE);

        // Advances the looper clock by 3000 ms, which runs the delayed task that reveals the close
        // button; before that the button is not visible.
        ShadowLooper.idleMainLooper(Duration.ofSeconds(3).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);

        assertEquals(android.view.View.VISIBLE, off.findViewById(R.id.iv_close).getVisibility());
        assertFalse(off.isFinishing());
    }

    @Test
    public void aPurchaseFoundAgainClosesThePayPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PayActivity.Companion.start(host, "remote", false, 12);
        PayActivity pay = (PayActivity) open(shadowOf(host).getNextStartedActivity());

        // Test only: billing answers paid for the lifetime product BaseApp registers.
        PurchaseStore.INSTANCE.addPurchase("premium.lifetime");
        // The purchase is added first, so the check that onAlreadyOwned triggers finds it paid.
        // The 500 ms idle lets the delayed finish run.
        new PayActivity.PurchaseCallback("premium.lifetime", pay).onAlreadyOwned();
        ShadowLooper.idleMainLooper(Duration.ofMillis(500).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);

        assertTrue(BillingHelper.isSupported(pay));
        assertEquals(Boolean.TRUE, BillingHelper.supportState.getValue());
        assertTrue(pay.isFinishing());
    }
    @Test
    public void offerPageClosesOnlyWhenBillingFindsAPurchase() {
        IapOffActivity off = Robolectric.buildActivity(IapOffActivity.class).setup().get();
        IapOffActivity.PurchaseListener billing = new IapOffActivity.PurchaseListener("premium.lifetime", off);

        // The first call, with nothing bought, must keep the page open; the second, after the
        // purchase is added, must close it. The order of the two calls is what the test checks.
        billing.onBillingReady();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(off.isFinishing());

        // Test only: billing answers paid for the lifetime product BaseApp registers.
        PurchaseStore.INSTANCE.addPurchase("premium.lifetime");
        billing.onBillingReady();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(off.isFinishing());
    }
}
