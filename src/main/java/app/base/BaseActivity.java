/*
 * Common base for screens. It wraps the context through MultiLanguageUtil, sets the layout, builds
 * a ViewBinding, then calls initViews and initListeners in that order. Each live activity is kept
 * in the shared ResponseBody.activities stack until it is destroyed. A failure while creating is
 * reported and opens CrashCatchActivity.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.AbstractCollection;
import java.util.Stack;

import remote.control.tv.universal.forall.roku.R;
import remote.control.tv.universal.forall.roku.activity.CrashCatchActivity;
import remote.control.tv.universal.forall.roku.activity.SplashActivity;

import stack.ResponseBody;

import app.language.MultiLanguageUtil;
import app.rate.ImmersiveMode;
import strings.StringResolver;
import hc.CrashReporter;
import androidx.viewbinding.ViewBinding;

/**
 * Base Activity for all app screens.
 * Provides ViewBinding, language switching,
 * crash handling and activity stack management.
 */
public abstract class BaseActivity<B extends ViewBinding> extends AppCompatActivity {
    public B binding;
    public final ResponseBody stackHolder;
    public boolean restored;

    /**
     * Every instance shares one ResponseBody, created on first use, as stackHolder.
     */
    public BaseActivity() {
        if (ResponseBody.instance == null) {
            ResponseBody.instance = new ResponseBody();
        }
        stackHolder = ResponseBody.instance;
        restored = false;
    }

    public abstract int getLayoutId();
    public abstract B createBinding();
    public abstract void initViews();
    public abstract void initListeners();

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(MultiLanguageUtil.INSTANCE.attachBaseContext(base));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        int i0 = getResources().getColor(R.color.dark_theme_colorPrimary);
        this.getWindow().setNavigationBarColor(i0);
        try {
            super.onCreate(savedInstanceState);
            setContentView(getLayoutId());
            // restored is true only when the activity is recreated from saved state.
            restored = savedInstanceState != null;
        } catch (Exception e) {
            // A splash screen that StringResolver says should not report returns here without
            // reporting or opening the crash screen.
            if (this instanceof SplashActivity && !StringResolver.shouldReportCrash(this)) {
                return;
            }
            CrashReporter.getInstance().report(e);
            strings.StringResolver.resolve("", "");
            Intent intent = new Intent(this, CrashCatchActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // The stack is created on first use, and an activity is added only after creation
        // succeeded, so a screen that failed is never tracked.
        if (ResponseBody.activities == null) {
            ResponseBody.activities = new Stack<>();
        }
        ResponseBody.activities.add(this);
        binding = createBinding();
        // The binding's root replaces the view set from getLayoutId, so initViews and
        // initListeners work on the bound views.
        setContentView(binding.getRoot());
        initViews();
        initListeners();
        ImmersiveMode.applyImmersive(this.getWindow());
    }

    @Override
    public void onDestroy() {
        // Removing the activity here keeps finished screens out of the shared stack.
        AbstractCollection activities = ResponseBody.activities;
        if (activities != null) {
            activities.remove(this);
        }
        super.onDestroy();
    }

}
