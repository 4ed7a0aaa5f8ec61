/*
 * Drives SplashActivity and GuideActivity under Robolectric, using the app, click, idle, await and
 * started members of AppTest. The first test covers the consent dialog. Declining shows a
 * one-button notice and leaves auth_flag false. Accepting sets auth_flag, and after one second the
 * splash opens the guide while the update, config and ad_config entries get filled. A second
 * splash with has_guide set opens the main screen with no new dialog. The second test checks the
 * guide's buttons, and that one-key sign-in is hidden once the SDK init sees no SIM.
 */
package com.prirenia.yunbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.prirenia.yunbo.ui.activity.GuideActivity;
import com.prirenia.yunbo.ui.activity.MainActivity;
import com.prirenia.yunbo.ui.activity.RegistActivity;
import com.prirenia.yunbo.ui.activity.SplashActivity;
import com.prirenia.yunbo.utils.SpUtil;
import com.prirenia.yunbo.widget.AuthTipDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Jobs 1 and 2: splash, consent, config, guide. */
public class StartTest extends AppTest {
    @Test
    public void splashAsksConsentThenOpensGuideOrMain() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof AuthTipDialog);
        // onKeyDown returns true for back while the consent dialog is up, so the key counts as
        // handled.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        click(consent.findViewById(R.id.btn_left));
        Dialog notice = ShadowDialog.getLatestDialog();
        // The notice has its left button gone, leaving a single button, and the consent dialog
        // stays showing behind it.
        assertEquals(View.GONE, notice.findViewById(R.id.btn_left).getVisibility());
        assertTrue(consent.isShowing());
        click(notice.findViewById(R.id.btn_right));
        // Closing the notice still leaves auth_flag false, so declining records no consent.
        assertFalse(SpUtil.getBoolean(app, "auth_flag"));

        // Mobile data is on before accepting, yet sy_get_phone is still expected false right after
        // it.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDataEnabled(true);
        click(consent.findViewById(R.id.btn_right));
        assertTrue(SpUtil.getBoolean(app, "auth_flag"));
        assertFalse(SpUtil.getBoolean(app, "sy_get_phone"));
        // Nothing is started at once; the next screen only appears after the one-second idle.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(Duration.ofSeconds(1));
        assertEquals(GuideActivity.class.getName(), started(splash));
        // update is waited for, while config and ad_config are checked right after it without
        // waiting.
        await(() -> SpUtil.getString(app, "update").contains("version_code"));
        assertTrue(SpUtil.getString(app, "config").contains("service_phone"));
        assertTrue(SpUtil.getString(app, "ad_config").contains("url"));

        // A later start skips the consent; once the guide has been used it opens the main screen.
        SpUtil.putBoolean(app, "has_guide", true);
        SplashActivity again = Robolectric.setupActivity(SplashActivity.class);
        // The second splash shows no dialog of its own, so the latest dialog is still the earlier
        // notice.
        assertSame(notice, ShadowDialog.getLatestDialog());
        idle(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), started(again));
    }

    @Test
    public void guideOpensLoginAndRegisterAndHidesOneKeyWithoutSdk() {
        GuideActivity guide = startGuide();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.bt_one_key).getVisibility());
        click(guide.findViewById(R.id.regist));
        // Register is started for a result, unlike login, which is read with
        // getNextStartedActivity.
        assertEquals(RegistActivity.class.getName(), shadowOf(guide).getNextStartedActivityForResult().intent.getComponent().getClassName());
        click(guide.findViewById(R.id.bt_login));
        // Handing RESULT_OK back from the login screen makes the guide finish.
        shadowOf(guide).receiveResult(shadowOf(guide).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(guide.isFinishing());

        // Without a SIM card the sign-in SDK's init fails, and the app hides one-key sign-in.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // onCreate is run again so the SDK init sees the absent SIM before a fresh guide is set
        // up.
        app.onCreate();
        GuideActivity noSdk = Robolectric.setupActivity(GuideActivity.class);
        assertEquals(View.GONE, noSdk.findViewById(R.id.bt_one_key).getVisibility());
    }
}
