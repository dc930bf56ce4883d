/*
 * Inflates the fragment_test_notice layout with Robolectric and checks that StartTestBinding.bind
 * keeps the root and maps each field to the same view instance that findViewById returns.
 */
package app.binding;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import remote.control.tv.universal.forall.roku.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {
    @Test
    public void bindFindsTheLayoutsViews() {
        // A null parent returns the layout's own root view, not attached to anything.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.fragment_test_notice, null);
        StartTestBinding binding = StartTestBinding.bind(root);
        assertSame(root, binding.getRoot());
        // assertSame requires the very same view object, not merely an equal one.
        assertSame(root.findViewById(R.id.start_test), binding.startTestButton);
        assertSame(root.findViewById(R.id.notice_title), binding.noticeTitle);
    }
}
