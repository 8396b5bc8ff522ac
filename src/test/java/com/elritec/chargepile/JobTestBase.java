/*
 * Every test starts by pointing the app's saved backend URL at one in-process stub server and
 * resetting the login state held in static fields. Screens are then opened through open, and
 * follow or started picks up the activities the app launches. Anything asynchronous is awaited
 * with waitFor, which keeps idling the main looper. The post helpers talk to the same server
 * directly, so tests can create users, log in as another device or read records without the UI.
 * After each test, settleAnswers waits for the HTTP threads to die.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elritec.chargepile.common.config.HttpConstants;
import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.utils.commonbiz.LoginHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Shared by the job tests and the start: runs the replacement backend in-process, points the app's
 * backend setting at it, starts screens the way the app opens them and waits on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    /**
     * Static so a single server serves every test in the JVM; port 0 lets it take any free port,
     * and getBaseUrl supplies the address.
     */
    protected static StubServer server;
    protected Application app;

    @Before
    public void pointAppAtServer() {
        // Started lazily by the first test and never stopped here, so data registered by one test
        // is still there for the next.
        if (server == null) {
            server = StubServer.start(0);
        }
        // These static fields outlive each test, so they are cleared here as a fresh process would
        // start.
        app = RuntimeEnvironment.getApplication();
        // a new process: nobody logged in, the backend setting read at start
        SysApplication.isLogin = false;
        SysApplication.user = null;
        SysApplication.allowReloadmyinfo = false;
        // commit rather than apply, so the URL is written before HttpConstants.init reads the
        // setting on the next line.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("serverUrl", server.getBaseUrl()).commit();
        HttpConstants.init(app);
    }

    /** Lets the answers still on their way reach this test's screens, not the next test's. */
    @After
    public void settleAnswers() {
        // Polls until no live thread named HttpUtils remains; a late answer could otherwise reach
        // a screen of the next test.
        waitFor("answers in flight", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.isAlive() && t.getName().equals("HttpUtils")));
    }

    /** The launcher activity of the manifest, as Android starts it. */
    protected Activity launch() {
        // Builds the same intent the system uses for the manifest's launcher entry, then opens it
        // like any other.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(intent);
    }

    /** Creates, starts and shows the activity the intent names. */
    @SuppressWarnings("unchecked")
    protected Activity open(Intent intent) {
        try {
            // Resolves the activity class named by the intent's component with the test's class
            // loader; an intent without a component would throw here.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName(), true, getClass().getClassLoader());
            // setup drives the activity through create, start, resume and visible, so its views
            // exist and its first posts have been queued.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start an activity of the given class, and opens it. */
    protected Activity follow(Class<? extends Activity> cls) {
        return open(started(cls));
    }

    /** Waits for the app to start an activity of the given class; the intent it started it with. */
    protected Intent started(Class<? extends Activity> cls) {
        // A one-element array lets the lambda hand the matching intent out of waitFor.
        final Intent[] next = new Intent[1];
        waitFor("start of " + cls.getSimpleName(), () -> {
            Intent i;
            // Each poll consumes started intents: ones for other classes are discarded, so an
            // earlier start can't be followed after a later one has been looked for.
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** Runs the main looper until the condition holds (HTTP answers and timers arrive there). */
    protected void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 20 seconds, sleeping 20 ms between tries so background HTTP threads can
        // post their answers.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs every task already posted to the main looper, then checks the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The content of the latest popup window. */
    protected View popup() {
        // Expects a popup to have been shown; the content view is what callers search for their
        // buttons.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    protected void waitToast(String text) {
        // Waits for the latest toast to equal the text exactly; an older toast with the same text
        // already showing would satisfy it at once.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in silently with the app's own LoginHelper, as the splash does with a saved password. */
    protected void login(Activity from, String phone, String pwd) {
        login(from, phone, pwd, "1");
    }

    /** The same as a user of the app type (1 personal, 3 enterprise). */
    protected void login(Activity from, String phone, String pwd, String appType) {
        new LoginHelper(from, phone, pwd, appType, false, false).processlogin(false);
        // The login answer arrives on the main looper, so this waits until the static flag is set.
        waitFor("login of " + phone, () -> SysApplication.isLogin);
    }

    /** The main screen with the user logged in there. */
    protected Activity mainAs(String phone) {
        Activity main = open(new Intent(app, MainActivity.class));
        login(main, phone, "abc12345");
        return main;
    }

    /** Taps the My tab and waits until its account info has come in (at once when logged out). */
    protected void myTab(Activity main) {
        main.findViewById(R.id.rb_mine).performClick();
        // The tab counts as ready once its status view exists and the reload flag is cleared
        // again.
        waitFor("my tab", () -> main.findViewById(R.id.frag_status_tv) != null && !SysApplication.allowReloadmyinfo);
    }

    /** My tab ▸ the control, and the screen it starts. */
    protected Activity mine(Activity main, int control, Class<? extends Activity> screen) {
        myTab(main);
        main.findViewById(control).performClick();
        return follow(screen);
    }

    /** Hands the finished screen's result back to the screen that started it, as Android does. */
    protected static void back(Activity caller, Activity child) {
        // The child's own intent stands in for the request intent, as the caller started it with
        // that intent.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The texts of the latest dialog, which must be showing. */
    protected static String dialog() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Fails unless the latest dialog is showing, then joins all its visible texts with " | ".
        return String.join(" | ", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    /** Taps the view of the latest dialog. */
    protected static void inDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Taps the digits on a password keypad (grid pwd_gv). */
    protected static void keys(View pad, String digits) {
        GridView grid = (GridView) pad;
        for (char c : digits.toCharArray()) {
            // Keys 1–9 sit at adapter positions 0–8 and 0 at position 10; for "105", the taps go
            // to positions 0, 10 and 4.
            grid.getAdapter().getView(c == '0' ? 10 : c - '1', null, grid).findViewById(R.id.pwd_relative).performClick();
        }
    }

    /**
     * Counter mixed into each phone number so two users made within the same microsecond still
     * differ.
     */
    private static int users;

    /** Registers a fresh user at the backend (BM0009, BM0002) and returns its phone; password abc12345. */
    protected String newUser() {
        // 1370 plus seven digits: with nanoTime/1000 at 123456789012 and the counter at 1,
        // 123456789013 % 10000000 is 6789013, giving 13706789013.
        String phone = String.format("1370%07d", (System.nanoTime() / 1000 + ++users) % 10000000);
        // The first operation makes the server issue an SMS code; lastSmsCode reads it back so the
        // second operation can complete the registration.
        post("{\"serviceNo\":\"BM0009\",\"mobile\":\"" + phone + "\",\"bizType\":\"1\",\"appType\":\"1\"}");
        post("{\"serviceNo\":\"BM0002\",\"loginAccount\":\"" + phone + "\",\"verifyCode\":\""
                + server.lastSmsCode(phone) + "\",\"loginPassword\":\"abc12345\",\"appType\":\"1\"}");
        return phone;
    }

    /** Logs the user in at the backend (BM0001), as another phone would; its session key. */
    protected String sessionKey(String phone) {
        // Only the sessionKey inside bizResponse is returned; an answer without bizResponse would
        // throw here.
        return JSON.parseObject(post("{\"serviceNo\":\"BM0001\",\"loginAccount\":\"" + phone
                + "\",\"password\":\"abc12345\",\"appType\":\"1\"}")).getJSONObject("bizResponse").getString("sessionKey");
    }

    /** Posts one operation to the backend as the app does (form field reqData) and returns the answer. */
    protected String post(String reqData) {
        try {
            // The same /app/service endpoint the app posts to.
            HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/app/service").openConnection();
            c.setDoOutput(true);
            // Sends the JSON URL-encoded as the single form field reqData; setDoOutput makes this
            // a POST.
            c.getOutputStream().write(("reqData=" + URLEncoder.encode(reqData, "UTF-8")).getBytes("UTF-8"));
            // Reading the input stream also completes the request; an error status surfaces as an
            // IOException and so fails the test.
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), "UTF-8");
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible TextViews (buttons included) under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view is skipped with everything under it, so hidden children never
        // show up.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // Empty and null texts are left out, so the list holds only what a user could read.
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static String screen(Activity activity) {
        // All visible texts of the window, joined with " | ", so a test can assert with startsWith
        // or contains.
        return String.join(" | ", texts(activity.getWindow().getDecorView()));
    }

    protected static String text(Activity a, int id) {
        // Throws ClassCastException if the view isn't a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
