/*
 * Exercises StartActivity under Robolectric by starting it through an ActivityController and
 * checking the calls that reach the native side, which arrive as lines printed to standard output.
 * captureNativeOutput redirects System.out into a buffer before every test. restore puts
 * System.out back and clears QtApplication's static delegate fields so no test leaks state into
 * the next. Tests drive the activity through the overlay view, key dispatch, controller lifecycle
 * and configuration changes, shadowed system services and a local HTTP server. nativeLines drains
 * the buffer, so tests call it to discard start-up output before the lines they check.
 */
package org.qtproject.qt5.android.bindings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewConfiguration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest
{
    /**
     * Alias for the mouse input source, passed as the source of most synthetic events so the
     * activity treats them as mouse input.
     */
    private static final int MOUSE = InputDevice.SOURCE_MOUSE;
    /**
     * Collects everything printed while a test runs. It is filled through the redirected
     * System.out and emptied by each nativeLines call.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * The real standard output, saved so restore can put it back after each test.
     */
    private PrintStream systemOut;
    /**
     * Set by start and used by the tests for lifecycle steps, new intents and configuration
     * changes after launch.
     */
    private ActivityController<StartActivity> controller;
    private StartActivity activity;

    @Before
    public void captureNativeOutput()
    {
        systemOut = System.out;
        // Autoflush is on, so each printed line lands in the buffer at once and nativeLines never
        // misses output still held in the stream.
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void restore()
    {
        System.setOut(systemOut);
        // These fields are static, so a delegate or key method set by one test would otherwise
        // stay in place for the tests that run after it.
        QtApplication.m_delegateObject = null;
        QtApplication.onKeyDown = null;
        QtApplication.onKeyUp = null;
    }

    private StartActivity start(Intent intent)
    {
        // setup() takes the activity through create, start, resume and becoming visible. That is
        // why start-up output ends with onApplicationResume.
        controller = Robolectric.buildActivity(StartActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    private StartActivity start()
    {
        // ACTION_MAIN carries no data URI, so the native side gets "onNewIntent null", as the
        // first test checks.
        return start(new Intent(Intent.ACTION_MAIN));
    }

    /** What the native side received since the last call. */
    private String nativeLines()
    {
        // Reads everything printed since the last reset as UTF-8 text.
        String lines = printed.toString(StandardCharsets.UTF_8);
        // Resetting means the next call returns only lines printed after this one.
        printed.reset();
        return lines;
    }

    private View overlay()
    {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the last child of the content frame, which the tests treat as the input overlay.
        // The first test checks that it is a RelativeLayout.
        return content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * Builds a single-pointer event with a mouse tool type at (x, y). buttons is the MotionEvent
     * button bitmask: 1 is primary, 2 is secondary, 4 is tertiary. vscroll goes on the
     * AXIS_VSCROLL axis, which the scroll test expects to be reported.
     */
    private static MotionEvent event(int action, int buttons, int source, float x, float y, float vscroll)
    {
        MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties() };
        properties[0].toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords() };
        coords[0].x = x;
        coords[0].y = y;
        coords[0].setAxisValue(MotionEvent.AXIS_VSCROLL, vscroll);
        // Arguments are down time, event time, action, pointer count 1, pointer arrays, meta
        // state, button state, x/y precision 1, device 0, edge flags 0, source and flags 0.
        return MotionEvent.obtain(0, 0, action, 1, properties, coords, 0, buttons, 1, 1, 0, 0, source, 0);
    }

    private static KeyEvent key(int action, int code, int source)
    {
        // Zero times, repeat count, meta state, device, scan code and flags. Only action, key code
        // and source vary between tests.
        return new KeyEvent(0, 0, action, code, 0, 0, 0, 0, 0, source);
    }

    @Test
    public void startLoadsTheLibraryAndTellsNativeTheUriThenResumes()
    {
        // The view intent's data URI is passed on verbatim before the resume call.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("rdp://host/session?id=7")));
        assertEquals("onNewIntent rdp://host/session?id=7\nonApplicationResume\n", nativeLines());
        assertEquals(1, activity.getBranded());
        assertTrue(overlay() instanceof android.widget.RelativeLayout);

        // A second start builds a fresh activity. Its intent has no data, so the URI is reported
        // as null.
        start();
        assertEquals("onNewIntent null\nonApplicationResume\n", nativeLines());
    }

    @Test
    public void newIntentReplacesTheIntentAndIsForwarded()
    {
        start();
        Intent next = new Intent(Intent.ACTION_VIEW, Uri.parse("rdp://other"));
        // Drops the start-up lines so only the output caused by newIntent is checked.
        nativeLines();
        controller.newIntent(next);
        // The activity adopts the new intent as its own, so later getIntent calls see it.
        assertSame(next, activity.getIntent());
        assertTrue(nativeLines().contains("onNewIntent rdp://other\n"));
    }

    @Test
    public void mouseButtonsAndMovesAreForwardedAndConsumed()
    {
        start();
        View overlay = overlay();
        nativeLines();
        // Button mask 2 (secondary) maps to a right-button down at the event's coordinates.
        assertTrue(overlay.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 2, MOUSE, 20, 21, 0)));
        // the up that follows a right-down is a right-up whatever its button state
        assertTrue(overlay.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 0, MOUSE, 22, 23, 0)));
        // Button mask 4 (tertiary) maps to the middle button for both down and up.
        assertTrue(overlay.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 4, MOUSE, 1, 2, 0)));
        assertTrue(overlay.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 4, MOUSE, 3, 4, 0)));
        // Primary-button down, move and up map to the plain onMouseDown, onMouseMove and onMouseUp
        // calls. The final up carries no button bits.
        assertTrue(overlay.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, MOUSE, 5, 6, 0)));
        assertTrue(overlay.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 1, MOUSE, 7, 8, 0)));
        assertTrue(overlay.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 0, MOUSE, 9, 10, 0)));
        // so is the up that follows a middle-down
        assertTrue(overlay.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 4, MOUSE, 11, 12, 0)));
        assertTrue(overlay.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 0, MOUSE, 13, 14, 0)));
        assertEquals("onMouseRightDown 20 21\nonMouseRightUp 22 23\nonMouseMiddleDown 1 2\n"
                + "onMouseMiddleUp 3 4\nonMouseDown 5 6\nonMouseMove 7 8\nonMouseUp 9 10\n"
                + "onMouseMiddleDown 11 12\nonMouseMiddleUp 13 14\n", nativeLines());

        // A touchscreen source is neither forwarded nor consumed: the call returns false and
        // nothing is printed.
        assertFalse(overlay.dispatchTouchEvent(
                event(MotionEvent.ACTION_DOWN, 0, InputDevice.SOURCE_TOUCHSCREEN, 5, 6, 0)));
        assertEquals("", nativeLines());
    }

    @Test
    public void hoverIsForwardedButNotConsumed()
    {
        start();
        nativeLines();
        // Hover returns false, so the event is still left for other handlers even though its
        // position was reported.
        assertFalse(overlay().dispatchGenericMotionEvent(event(MotionEvent.ACTION_HOVER_ENTER, 0, MOUSE, 30, 40, 0)));
        assertEquals("onMouseHover 30 40\n", nativeLines());
    }

    @Test
    public void wheelScrollIsForwardedAndConsumedOtherGenericMotionIsNot()
    {
        start();
        nativeLines();
        // The vertical scroll value of 1.5 is reported as a float and the event is consumed.
        assertTrue(overlay().dispatchGenericMotionEvent(event(MotionEvent.ACTION_SCROLL, 0, MOUSE, 0, 0, 1.5f)));
        assertEquals("onMouseScroll 1.5\n", nativeLines());
        // A joystick move is not a mouse wheel, so it is neither reported nor consumed.
        assertFalse(overlay().dispatchGenericMotionEvent(
                event(MotionEvent.ACTION_MOVE, 0, InputDevice.SOURCE_JOYSTICK, 0, 0, 0)));
        assertEquals("", nativeLines());
    }

    @Test
    public void backMenuAndOtherKeys()
    {
        start();
        // The hover at (11, 12) sets the last known pointer position. A back key from a mouse
        // source then becomes a right click at that position, down and up.
        overlay().dispatchGenericMotionEvent(event(MotionEvent.ACTION_HOVER_MOVE, 0, MOUSE, 11, 12, 0));
        nativeLines();
        assertTrue(activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, MOUSE)));
        assertTrue(activity.dispatchKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, MOUSE)));
        assertEquals("onMouseRightDown 11 12\nonMouseRightUp 11 12\n", nativeLines());

        // Back from a keyboard source gives onBackKey. The menu key's down and up together yield a
        // single onMenuKey line, and all three calls report the key as handled.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK,
                InputDevice.SOURCE_KEYBOARD)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, 0)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_MENU, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU, 0)));
        assertEquals("onBackKey\nonMenuKey\n", nativeLines());

        // without a delegate another key goes to the base activity, which does not handle it
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0)));
        assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_A, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, 0)));
    }

    /**
     * Records the last key codes it receives. The class and methods are public so getMethod can
     * find them and QtApplication can invoke them through reflection.
     */
    public static class KeyDelegate
    {
        /**
         * -1 means the method has not been called yet.
         */
        int lastDown = -1;
        int lastUp = -1;

        public boolean onKeyDown(int keyCode, KeyEvent event)
        {
            lastDown = keyCode;
            return true;
        }

        public boolean onKeyUp(int keyCode, KeyEvent event)
        {
            lastUp = keyCode;
            return true;
        }
    }

    @Test
    public void otherKeysGoToQtsDelegateWhenOneIsSet() throws Exception
    {
        start();
        KeyDelegate delegate = new KeyDelegate();
        QtApplication.m_delegateObject = delegate;
        // each key method goes to the delegate only when the delegate holds that method
        QtApplication.onKeyUp = KeyDelegate.class.getMethod("onKeyUp", int.class, KeyEvent.class);
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_B, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_B, 0)));
        assertEquals(KeyEvent.KEYCODE_B, delegate.lastUp);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0)));

        // Once onKeyDown is registered, key-down events also reach the delegate and are reported
        // as handled.
        QtApplication.onKeyDown = KeyDelegate.class.getMethod("onKeyDown", int.class, KeyEvent.class);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0)));
        assertEquals(KeyEvent.KEYCODE_A, delegate.lastDown);

        // a keypad's back key reaches the delegate as the substituted key code
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        // The delegate's last key-down is the substituted media key, not KEYCODE_BACK.
        assertEquals(KeyEvent.KEYCODE_MEDIA_PREVIOUS, delegate.lastDown);
    }

    @Test
    public void keyboardChangeIsForwardedWithoutRecreating()
    {
        start();
        nativeLines();
        // Copies the current configuration and changes only the keyboard type, so the keyboard is
        // the only difference the activity sees.
        Configuration changed = new Configuration(activity.getResources().getConfiguration());
        changed.keyboard = Configuration.KEYBOARD_QWERTY;
        controller.configurationChange(changed);
        // The native side receives the numeric value of the new keyboard type.
        assertEquals("onConfigChange " + Configuration.KEYBOARD_QWERTY + "\n", nativeLines());
        // The controller still holds the same instance, so the change was handled in place and did
        // not recreate the activity.
        assertSame(activity, controller.get());
    }

    @Test
    public void pauseAndResumeAreForwarded()
    {
        start();
        nativeLines();
        controller.pause();
        controller.resume();
        assertEquals("onApplicationPause\nonApplicationResume\n", nativeLines());
    }

    @Test
    public void screenQueries()
    {
        start();
        // Sets xdpi to 320.9 and ydpi to 318.7. The expected DPI of 318 matches 318.7 cut down to
        // an integer, the smaller of the two densities.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setXdpi(320.9f);
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setYdpi(318.7f);
        assertEquals(318, activity.getDPI());
        assertEquals(320, activity.getScreenWidth());
        // Robolectric's default display is 320 by 470 pixels in portrait, so screen and device
        // sizes agree here.
        assertEquals(470, activity.getScreenHeight());
        assertEquals(320, activity.getDeviceWidth());
        assertEquals(470, activity.getDeviceHeight());
        // This environment reports no status bar height.
        assertEquals(0, activity.getStatusBarHeight());
        activity.setFullscreen();
        // After setFullscreen, the window's layout flags include FLAG_FULLSCREEN.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    @Config(qualifiers = "land")
    public void deviceHeightIsTheLongerSideInLandscape()
    {
        start();
        // In landscape the screen width is the long side, 470. The device width and height stay at
        // the short and long sides, 320 and 470.
        assertEquals(470, activity.getScreenWidth());
        assertEquals(320, activity.getDeviceWidth());
        assertEquals(470, activity.getDeviceHeight());
    }

    @Test
    public void deviceQueries()
    {
        start();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1536 MiB plus one byte short of a further MiB is 1611661311 bytes. Dividing by 1048576
        // and truncating gives 1536, so a partial MiB never rounds up.
        memory.availMem = 1536L * 1024 * 1024 + 1024 * 1024 - 1;
        shadowOf((ActivityManager) activity.getSystemService(Application.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(1536, activity.getAvailableRam());

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123abcd");
        assertEquals("0123abcd", activity.getUniqueDeviceId());
        // With no input method language available, the result is an empty string.
        assertEquals("", activity.getCurrentInputLanguage());
        ShadowViewConfiguration.setHasPermanentMenuKey(false);
        assertFalse(activity.hasPermanentMenuKey());
    }

    @Test
    public void externalFolder()
    {
        start();
        // An unmounted state makes creation fail and logs the reason through onDebug.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertFalse(activity.createExternalDir());
        assertTrue(nativeLines().contains("onDebug Storage: media not mounted\n"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The folder name comes from the application label, with underscores turned into spaces:
        // "Remote_Desk" becomes "Remote Desk" under eRemoteAccess.
        activity.getApplicationInfo().nonLocalizedLabel = "Remote_Desk";
        assertTrue(activity.createExternalDir());
        File folder = new File(Environment.getExternalStorageDirectory(), "eRemoteAccess/Remote Desk");
        assertTrue(folder.isDirectory());
        // A .nomedia marker is created inside the new folder.
        assertTrue(new File(folder, ".nomedia").isFile());
        assertEquals(folder.getPath(), activity.getExternalDir());
        assertTrue(activity.isExternalStorageAvailable());
        nativeLines();
        // A second call on an existing folder still succeeds and logs that it was already created.
        assertTrue(activity.createExternalDir());
        assertTrue(nativeLines().contains("onDebug Storage: already created\n"));
    }

    @Test
    public void externalFolderFailsWhenItCannotBeMade() throws Exception
    {
        start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A plain file takes the eRemoteAccess name, so the parent directory cannot be made.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "eRemoteAccess").createNewFile());
        assertFalse(activity.createExternalDir());
        assertFalse(activity.isExternalStorageAvailable());
        // After a failed creation the external folder path is empty and storage is reported
        // unavailable.
        assertEquals("", activity.getExternalDir());
    }

    @Test
    public void storagePermission()
    {
        start();
        // Robolectric grants no runtime permissions by default.
        assertFalse(activity.hasPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(activity.hasPermission());

        activity.requestPermission();
        // The request asks only for write access to external storage.
        assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        String[] asked = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
        nativeLines();
        // A granted result reports 1, a denied result reports 2, and an empty result also reports
        // 2. Each result is preceded by a callback debug line.
        activity.onRequestPermissionsResult(0, asked, new int[] { PackageManager.PERMISSION_GRANTED });
        activity.onRequestPermissionsResult(0, asked, new int[] { PackageManager.PERMISSION_DENIED });
        activity.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertEquals("onDebug Permission: callback\nonGotPermission 1\nonDebug Permission: callback\n"
                + "onGotPermission 2\nonDebug Permission: callback\nonGotPermission 2\n", nativeLines());
    }

    @Test
    public void sendEMailStartsAChooserOverTheMessage()
    {
        start();
        // Returns 0 and starts a chooser whose EXTRA_INTENT holds the send intent. The HTML body
        // is sent as its plain text, so the tags are stripped.
        assertEquals(0, activity.sendEMail("Report", "<b>line one</b>", true));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("message/rfc822", send.getType());
        assertEquals("Report", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("line one", send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        // Passing true adds exactly one recipient address. With false, at 377, there is no
        // recipient extra at all.
        assertEquals(1, send.getStringArrayExtra(Intent.EXTRA_EMAIL).length);

        activity.sendEMail("Report", "body", false);
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(send.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // checkActivities(true) makes starting an unresolvable intent fail. The no-client branch
        // then shows a toast and still returns 0.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(0, activity.sendEMail("Report", "body", false));
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void httpDownload() throws Exception
    {
        start();
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "first\nsecond\r\nthird".getBytes(StandardCharsets.UTF_8);
            if (exchange.getRequestURI().getPath().equals("/cut")) {
                // a chunked body that drops after its first lines
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(body);
                exchange.getResponseBody().flush();
                throw new IOException("connection dropped");
            }
            // Only /list answers 200. Every other path gets a 404 carrying the same body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/list") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // Three lines are counted. The stored text ends each line with a single newline, so
            // the CRLF in "second\r\n" becomes "\n" and "third" gains a trailing newline.
            assertEquals(3, activity.httpDownloadFile(base + "/list"));
            assertEquals("first\nsecond\nthird\n", activity.getLastHttpDownloadedData());
            // A 404 returns -1 and clears the stored data.
            assertEquals(-1, activity.httpDownloadFile(base + "/missing"));
            assertEquals("", activity.getLastHttpDownloadedData());
            // A body that breaks midway returns -1 and keeps none of the lines already read.
            assertEquals(-1, activity.httpDownloadFile(base + "/cut"));
            assertEquals("", activity.getLastHttpDownloadedData());
        } finally {
            server.stop(0);
        }
        // With the server stopped, the connection fails, giving -1 and empty data.
        assertEquals(-1, activity.httpDownloadFile(base + "/list"));
        assertEquals("", activity.getLastHttpDownloadedData());
    }
}
