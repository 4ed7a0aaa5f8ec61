/*
 * Drives sign-in, registration, one-key login, password reset, the agreement links and account
 * deactivation from the user's side, using AppTest's tap, type and await helpers. Results are
 * judged by toast text, by the screen started next and by values saved through SpUtil.
 * YunboServer's static users map holds phone-to-password pairs and its codes map holds the code
 * last sent to each phone. Tests seed users before acting and read codes back to type them in.
 * Each test uses its own phone number, so accounts left in those static maps by one test don't
 * change another's outcome.
 */
package com.prirenia.yunbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.prirenia.yunbo.ui.activity.FindPwdActivity;
import com.prirenia.yunbo.ui.activity.GuideActivity;
import com.prirenia.yunbo.ui.activity.LoginActivity;
import com.prirenia.yunbo.ui.activity.MainActivity;
import com.prirenia.yunbo.ui.activity.RegistActivity;
import com.prirenia.yunbo.ui.activity.RequestCancelActivity;
import com.prirenia.yunbo.ui.activity.WebViewActivity;
import com.prirenia.yunbo.utils.Encrypt;
import com.prirenia.yunbo.utils.SpUtil;
import com.prirenia.yunbo.widget.X5Webview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import server.YunboServer;

/** Jobs 3 to 7 and 15: the account against the server stand-in. */
public class AccountTest extends AppTest {

    /**
     * Opens the login screen from the view with the given id, submits the credentials and checks
     * the toast against answer. It returns the screen so callers can open what it started next.
     */
    private LoginActivity login(Activity from, int id, String phone, String password, String answer) {
        LoginActivity login = open(from, id, LoginActivity.class);
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_pwd, password);
        assertEquals(answer, clickForToast(login.findViewById(R.id.bt_login)));
        return login;
    }

    /**
     * Checks a finished sign-in: the screen has closed after starting MainActivity, and the phone,
     * the password hash and the incall_visible flag are saved.
     */
    private void assertSignedIn(Activity screen, String phone) {
        // The screen closes only after the server's reply is handled, so the loop polls for it
        // instead of checking once.
        await(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), started(screen));
        assertEquals(phone, SpUtil.getString(app, "user_id"));
        // The expected hash is built from the password YunboServer holds, so the same check works
        // for seeded accounts and for accounts made by registering.
        assertEquals(Encrypt.getMD5Str(YunboServer.users.get(phone)), SpUtil.getString(app, "user_account_pwd"));
        assertTrue(SpUtil.getBoolean(app, "incall_visible"));
    }

    /**
     * Empty fields are caught in order, phone before password. These toasts are read right after
     * the tap without awaiting, so they must appear straight away. A wrong password leaves the
     * screen open.
     */
    @Test
    public void passwordLogin() {
        YunboServer.users.put("13900000003", "secret3");
        LoginActivity login = open(startGuide(), R.id.bt_login, LoginActivity.class);
        View button = login.findViewById(R.id.bt_login);
        click(button);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_phone, "13900000003");
        click(button);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_pwd, "wrong");
        assertEquals("账号或密码错误", clickForToast(button));
        assertFalse(login.isFinishing());

        // The eye button swaps the password field between masked and plain text, and a second tap
        // masks it again.
        EditText password = login.findViewById(R.id.et_login_pwd);
        click(login.findViewById(R.id.visible));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login.findViewById(R.id.visible));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        type(login, R.id.et_login_pwd, "secret3");
        assertEquals("登录成功", clickForToast(button));
        assertSignedIn(login, "13900000003");
        // A freshly started LoginActivity shows the phone of the last successful sign-in already
        // filled in.
        TextView account = Robolectric.setupActivity(LoginActivity.class).findViewById(R.id.et_login_phone);
        assertEquals("13900000003", account.getText().toString());
    }

    @Test
    public void registerCountsDownThenSignsIn() {
        RegistActivity regist = open(startGuide(), R.id.regist, RegistActivity.class);
        TextView code = regist.findViewById(R.id.code);
        // Seven digits fail the format check, and that toast too is read without waiting for the
        // server.
        type(regist, R.id.et_login_phone, "1390000");
        click(code);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.et_login_phone, "13900000004");
        assertEquals("验证码已发送", clickForToast(code));
        // During the countdown the button shows the seconds left and stops taking taps.
        assertTrue(code.getText().toString().matches("\\d+秒后重新获取") && !code.isClickable());
        // Moving the main looper's clock on 61 seconds runs the countdown out without real
        // waiting.
        idle(Duration.ofSeconds(61));
        assertEquals("获取验证码", code.getText().toString());

        type(regist, R.id.et_code, "x");
        type(regist, R.id.et_pwd, "secret4");
        assertEquals("验证码错误", clickForToast(regist.findViewById(R.id.bt_login)));
        // The code YunboServer recorded for this phone is typed back in.
        type(regist, R.id.et_code, YunboServer.codes.get("13900000004"));
        assertEquals("注册成功", clickForToast(regist.findViewById(R.id.bt_login)));
        assertSignedIn(regist, "13900000004");
        // Registration leaves the password on the server exactly as it was typed.
        assertEquals("secret4", YunboServer.users.get("13900000004"));
    }

    @Test
    public void oneKeyLoginAsksForMobileDataThenSignsInWithTheSimNumber() {
        GuideActivity guide = startGuide();
        View oneKey = guide.findViewById(R.id.bt_one_key);
        // Mobile data is not yet on, so the tap opens a tip dialog asking for it instead of
        // logging in.
        click(oneKey);
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        assertTrue(tip.getText().toString().contains("请打开3G/4G/5G"));

        // With data on but Wi-Fi still on, the next check fails and its tip asks for Wi-Fi to be
        // turned off.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDataEnabled(true);
        click(oneKey);
        tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        assertTrue(tip.getText().toString().contains("请关闭WIFI"));

        // With both network conditions met, the SIM's line number becomes the account. Two seconds
        // of looper time let the one-key steps scheduled there run before the sign-in is checked.
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("13900000005");
        click(oneKey);
        idle(Duration.ofSeconds(2));
        assertSignedIn(guide, "13900000005");
    }

    @Test
    public void oneKeyPrefetchStopsRetryingWhenTheScreenCloses() {
        // Data on and Wi-Fi off pass the network checks, but with the SIM absent no number can be
        // read.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDataEnabled(true);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        for (Class<? extends Activity> screen : List.of(GuideActivity.class, LoginActivity.class, RegistActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            // The one-key entry is bt_one_key on the guide and bt_login1 on the other two screens.
            click(controller.get().findViewById(screen == GuideActivity.class ? R.id.bt_one_key : R.id.bt_login1));
            idle(Duration.ofSeconds(5));
            // Closes the screen as leaving it would, while its one-key attempt is still under way.
            controller.pause().stop().destroy();
            idle(Duration.ofSeconds(5));
            // A next scheduled time of zero means the main looper holds no queued task, so the
            // closed screen left nothing running.
            assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        }
    }

    @Test
    public void findPasswordThenLogInWithTheNewOne() {
        YunboServer.users.put("13900000006", "old6");
        LoginActivity login = open(startGuide(), R.id.bt_login, LoginActivity.class);
        // The reset screen is opened on top of a login screen that stays alive, so that screen can
        // be used again afterwards.
        FindPwdActivity find = open(login, R.id.tv_find, FindPwdActivity.class);
        type(find, R.id.et_login_phone, "13900000006");
        assertEquals("验证码已发送", clickForToast(find.findViewById(R.id.code)));
        type(find, R.id.et_code, "x");
        type(find, R.id.et_pwd, "new6");
        assertEquals("验证码错误", clickForToast(find.findViewById(R.id.bt_login)));
        type(find, R.id.et_code, YunboServer.codes.get("13900000006"));
        assertEquals("密码已重置", clickForToast(find.findViewById(R.id.bt_login)));
        // A successful reset closes the reset screen and returns to the login screen beneath it.
        assertTrue(find.isFinishing());

        // The same login screen then accepts the new password, which shows the reset reached
        // YunboServer.
        type(login, R.id.et_login_phone, "13900000006");
        type(login, R.id.et_login_pwd, "new6");
        assertEquals("登录成功", clickForToast(login.findViewById(R.id.bt_login)));
    }

    @Test
    public void agreementLinksOpenTheirPages() throws IOException {
        GuideActivity guide = startGuide();
        for (Activity screen : new Activity[]{open(guide, R.id.bt_login, LoginActivity.class), open(guide, R.id.regist, RegistActivity.class)}) {
            TextView protocol = screen.findViewById(R.id.txt_protocol);
            // The agreement text holds clickable spans. On both screens the first opens a web page
            // by URL and the second opens the bundled user protocol.
            ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
            links[0].onClick(protocol);
            // Only the url extra's scheme is checked; the started intent is read but never opened,
            // so no remote page loads.
            assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("url").startsWith("https://"));
            links[1].onClick(protocol);
            WebViewActivity web = next(screen, WebViewActivity.class);
            // getView on the X5 view gives a platform WebView here, whose shadow records the last
            // loaded URL.
            WebView page = (WebView) ((X5Webview) web.findViewById(R.id.webview)).getView();
            assertEquals("file:///android_asset/user_protocol.html", shadowOf(page).getLastLoadedUrl());
            // Reporting 100% progress through the page's chrome client has to hide the progress
            // bar.
            shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
            assertEquals(View.GONE, web.findViewById(R.id.progressBar).getVisibility());
        }
        // Opening the asset throws IOException if user_protocol.html is not packaged, so the URL
        // checked above points at a real file.
        app.getAssets().open("user_protocol.html").close();
    }

    @Test
    public void deactivationEndsTheAccount() {
        YunboServer.users.put("13900000015", "pwd15");
        LoginActivity login = login(startGuide(), R.id.bt_login, "13900000015", "pwd15", "登录成功");
        // Deactivation is reached from MainActivity's tv_right title action.
        RequestCancelActivity cancel = open(next(login, MainActivity.class), R.id.tv_right, RequestCancelActivity.class);
        assertEquals("您的已经成功申请注销帐号", clickForToast(cancel.findViewById(R.id.btn_cancel)));
        // A successful request clears the saved password hash.
        assertEquals("", SpUtil.getString(app, "user_account_pwd"));
        // A second request is answered with the credential error.
        assertEquals("账号或密码错误", clickForToast(cancel.findViewById(R.id.btn_cancel)));
        // The deactivation screen has started LoginActivity, and there the old credentials are
        // refused.
        login(cancel, R.id.btn_cancel, "13900000015", "pwd15", "账号或密码错误");
    }
}
