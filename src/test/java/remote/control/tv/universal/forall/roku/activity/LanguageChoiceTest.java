/*
 * Checks that a language picked on the language screen finishes it with RESULT_OK and is applied
 * when a new BaseApp attaches its base context. It also checks that the list is laid out below the
 * title. The screen's onCreate is expected to throw a "halt" error, and the tests then use the
 * activity whose binding was already built.
 */
package remote.control.tv.universal.forall.roku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import databinding.ActivityLanguageBinding;
import remote.control.tv.universal.forall.roku.R;
import remote.control.tv.universal.forall.roku.base.BaseApp;

/** The language screen, opened as the Settings entry opens it: a picked language is what BaseApp applies on the next start. */
@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceTest {
    /**
     * Resets the stored language choice, which is static state that outlives the test, so later
     * tests in the run do not start with "fr".
     */
    @After
    public void backToTheDefault() {
        app.language.MultiLanguageUtil.INSTANCE.getState().setSelectedLanCountry("");
    }

    @Test
    public void pickedLanguageShowsOnTheNextStart() {
        LanguageActivity screen = open();
        RecyclerView list = ((ActivityLanguageBinding) screen.binding).recyclerView;
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would find no holder. The 4000 px height is tall enough
        // that position 6 is among the bound rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(6).itemView.performClick(); // "fr" in app_languages.properties
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Android gives a new application its base context through attachBaseContext. Calling it
        // by reflection plays out a fresh start, and the assertion reads the first locale of the
        // resources that result.
        BaseApp nextStart = new BaseApp();
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        ReflectionHelpers.callInstanceMethod(nextStart, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, base));
        assertEquals("fr", nextStart.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /**
     * 360 by 733 dp at xxhdpi (3x) is 1080 by 2199 px, so the 1080 by 2200 measure below matches
     * the configured screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h733dp-xxhdpi")
    public void theListStartsBelowTheTitle() {
        View page = open().binding.getRoot();
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 2200);
        assertTrue(page.findViewById(R.id.title_text).getBottom() <= page.findViewById(R.id.recycler_view).getTop());
    }

    private static LanguageActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class).putExtra("", false);
        ActivityController<LanguageActivity> controller = Robolectric.buildActivity(LanguageActivity.class, intent);
        // assertThrows returns the error so its message can be checked for "halt".
        // controller.get() still returns the activity, whose binding was created before the throw.
        assertTrue(String.valueOf(assertThrows(RuntimeException.class, controller::create).getMessage()).contains("halt"));
        return controller.get();
    }
}
