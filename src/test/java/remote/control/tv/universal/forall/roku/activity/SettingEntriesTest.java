/*
 * Opens Settings entries through the same launchers their click listeners use, reading each
 * started intent from a plain host activity's shadow. The FAQ screen must stay open after setup.
 * Feedback, whose onCreate stops with "halt", gets its brand, problem and text set directly and
 * must hand Android a multi-attachment send intent containing the text.
 */
package remote.control.tv.universal.forall.roku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.binding.SearchLayoutBinding;
import model.BrandInfo;
import remote.control.tv.universal.forall.roku.base.BaseApp;

/** The entries of the Settings tab, each opened the way its click listener opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingEntriesTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own host and
     * its own queue of started intents.
     */
    private final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * Takes the next intent the host started and fails at once if there is none.
     */
    private Intent started() {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void faqEntryOpensTheFaq() {
        FaqActivity.Launcher2.INSTANCE.start(host, "", -1);
        Intent next = started();
        assertEquals(FaqActivity.class.getName(), next.getComponent().getClassName());
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, next).setup().get();
        assertFalse(faq.isFinishing());
    }

    @Test
    public void feedbackWithBrandProblemAndTextHandsAMailToAndroid() throws Exception {
        // create throws "halt" before the brand and problem can be chosen on screen, so the test
        // sets them on the activity itself.
        FBActivity.Launcher.start(host, BaseApp.retryCount, 0, null);
        ActivityController<FBActivity> controller = Robolectric.buildActivity(FBActivity.class, started());
        RuntimeException halt = assertThrows(RuntimeException.class, controller::create);
        assertTrue(String.valueOf(halt.getMessage()).contains("halt"));
        FBActivity fb = controller.get();
        BrandInfo brand = new BrandInfo();
        brand.name = "Roku";
        fb.setBrand(brand);
        fb.setProblem("Remote not working");
        SearchLayoutBinding binding = (SearchLayoutBinding) fb.binding;
        binding.inputReason.setText("The volume keys do nothing");
        binding.btOkNoclick.performClick();

        Intent mail = null;
        // Polls up to 100 times at 50 ms, about 5 s in all, because the send intent is not started
        // during the click. Idling each round runs whatever has been posted back to the main
        // looper.
        for (int i = 0; i < 100 && mail == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            mail = shadowOf(fb).getNextStartedActivity();
        }
        assertNotNull(mail);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("The volume keys do nothing"));
        // EXTRA_STREAM holds the attachment URIs; only its presence is checked.
        ArrayList<Uri> streams = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertNotNull(streams);
    }
}
