package com.prirenia.yunbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.prirenia.yunbo.ui.activity.GuideActivity;
import com.prirenia.yunbo.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.YunboServer;

/** Runs the app as a user does, from SplashActivity, against the server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static boolean serverUp;
    protected final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        if (!serverUp) {
            YunboServer.start(8866);
            serverUp = true;
        }
    }

    /** A tap, then the main looper runs (ButterKnife's debouncing is reset there). */
    protected static void click(View view) {
        view.performClick();
        idle(Duration.ZERO);
    }

    protected static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper, where the server's answers arrive, until done holds (5 s at most). */
    protected static void await(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(Duration.ZERO);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps and gives the toast that follows, once the server has answered. */
    protected static String clickForToast(View view) {
        int shown = ShadowToast.shownToastCount();
        click(view);
        await(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The class name of the screen that from started next. */
    protected static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The screen that from started next, opened; it is closed after the test. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Taps the view with that id and opens the screen it starts. */
    protected <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        click(from.findViewById(id));
        return next(from, screen);
    }

    /** Closes what the test opened, so that fragments leave the EventBus. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** A first start: SplashActivity, consent given, then the guide a second later. */
    protected GuideActivity startGuide() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        idle(Duration.ofSeconds(1));
        return next(splash, GuideActivity.class);
    }
}
