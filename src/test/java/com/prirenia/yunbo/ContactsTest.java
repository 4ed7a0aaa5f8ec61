/*
 * Exercises the main screen's contact list, letter index, search, add-contact buttons, and contact
 * and call-log details against data written into a content provider the test owns. Before each
 * test the same provider class is registered under both the contacts and the call-log authorities,
 * each instance with its own in-memory database. The databases are filled with six phone rows for
 * five people and three calls, and closed after each test. Screens start from SplashActivity with
 * consent and guide flags already set, so the splash goes straight to MainActivity. The contacts
 * list itself is filled only after the bt_one_key tap, once the permission is held.
 */
package com.prirenia.yunbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prirenia.yunbo.bean.ContactBean;
import com.prirenia.yunbo.ui.activity.CallLogDetailActivity;
import com.prirenia.yunbo.ui.activity.ContactDetailActivity;
import com.prirenia.yunbo.ui.activity.MainActivity;
import com.prirenia.yunbo.ui.activity.RequestCancelActivity;
import com.prirenia.yunbo.ui.activity.SplashActivity;
import com.prirenia.yunbo.utils.SpUtil;
import com.prirenia.yunbo.widget.AlphaView;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 8 to 14: the main screen and the phone's contacts. */
public class ContactsTest extends AppTest {
    /**
     * Given both to grantPermissions and to the simulated permission result, which must name the
     * same permission.
     */
    private static final String[] READ_CONTACTS = {Manifest.permission.READ_CONTACTS};

    /** The phone's contacts and call log, as the system keeps them, in a database of the test's. */
    public static class PhoneProvider extends ContentProvider {
        /**
         * One in-memory database per provider instance, created in onCreate and closed by
         * emptyPhone.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) gives an in-memory database, so every test starts with empty tables.
            db = SQLiteDatabase.create(null);
            // The column names match the values of the platform constants that phone() and call()
            // use, so rows written through those constants land in these columns.
            db.execSQL("CREATE TABLE contacts (contact_id INTEGER, display_name TEXT, data1 TEXT)");
            db.execSQL("CREATE TABLE calls (number TEXT, date INTEGER, type INTEGER, duration INTEGER)");
            return true;
        }

        private static String table(Uri uri) {
            // Both registrations share this class, so the authority picks the table: call-log URIs
            // go to calls and every other URI goes to contacts.
            return uri.getAuthority().equals(CallLog.AUTHORITY) ? "calls" : "contacts";
        }

        /**
         * The URI path is ignored, and projection, selection and sort order go to SQLite
         * unchanged. Any column the app asks for must therefore exist in these tables.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query(table(uri), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert(table(uri), null, values);
            // Returns the URI it was given, not one naming the new row.
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates leave the data untouched and report zero rows changed.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Adds one phone-number row. A person with two numbers gets two rows sharing contact_id, as id
     * 2 does below.
     */
    private void phone(long id, String name, String number) {
        ContentValues values = new ContentValues();
        values.put(Phone.CONTACT_ID, id);
        values.put(Phone.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, number);
        app.getContentResolver().insert(Phone.CONTENT_URI, values);
    }

    /**
     * Adds one call-log row, with date in milliseconds and duration in seconds.
     */
    private void call(String number, long date, int type, long duration) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DURATION, duration);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    /**
     * Index 0 serves the contacts authority and index 1 the call log; both are kept so emptyPhone
     * can close their databases.
     */
    private final PhoneProvider[] providers = new PhoneProvider[2];

    @Before
    public void fillPhone() {
        // Registering under the authority makes the app's ContentResolver queries for that
        // authority reach this provider's database.
        providers[0] = Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY);
        providers[1] = Robolectric.setupContentProvider(PhoneProvider.class, CallLog.AUTHORITY);
        // The names mix Chinese, capitalised and lower-case Latin, and a symbol-led name to
        // exercise sorting, and Alice has two numbers.
        phone(1, "张三", "13800000001");
        phone(2, "Alice", "13800000002");
        phone(3, "@home", "13800000003");
        phone(4, "李四", "13800000004");
        phone(2, "Alice", "13800000022");
        phone(5, "bob", "13800000005");
        // Calls at rising times. The first and third are to Alice's numbers, so her log should
        // list the missed call at 3000 before the incoming one at 1000, while the call at 2000
        // belongs to 张三.
        call("13800000002", 1000, CallLog.Calls.INCOMING_TYPE, 30);
        call("13800000001", 2000, CallLog.Calls.OUTGOING_TYPE, 40);
        call("13800000022", 3000, CallLog.Calls.MISSED_TYPE, 0);
    }

    @After
    public void emptyPhone() {
        // Closing the in-memory databases drops everything this test wrote.
        for (PhoneProvider provider : providers) {
            provider.db.close();
        }
    }

    /** Signed in before: SplashActivity opens the main screen. */
    private MainActivity startMain() {
        // With both flags set, the splash skips the consent dialog and guide that startGuide goes
        // through.
        SpUtil.putBoolean(app, "auth_flag", true);
        SpUtil.putBoolean(app, "has_guide", true);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash starts the next screen one second later, so the looper clock is moved on
        // before it is collected.
        idle(Duration.ofSeconds(1));
        return next(splash, MainActivity.class);
    }

    /** The main screen with the contacts read, permission already granted. */
    private MainActivity contacts() {
        // Granting before the tap means no PermissionActivity opens and the list fills straight
        // away.
        shadowOf(app).grantPermissions(READ_CONTACTS);
        MainActivity main = startMain();
        click(main.findViewById(R.id.bt_one_key));
        return main;
    }

    /**
     * Joins the names of the adapter's ContactBean items in list order with single spaces; an
     * empty list gives an empty string.
     */
    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(((ContactBean) list.getAdapter().getItem(i)).name).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void mainShowsContactsAndLeadsToDeactivation() {
        MainActivity main = startMain();
        assertTrue(main.findViewById(R.id.lv_contact).isShown());
        // The page's view is made again while the page lives, as when it comes back from the back stack.
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // commitNow applies each step at once, so the view is destroyed and rebuilt before the
        // next check.
        main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertTrue(main.findViewById(R.id.lv_contact).isShown());
        // open fails unless tapping the right title action starts RequestCancelActivity.
        open(main, R.id.tv_right, RequestCancelActivity.class);
    }

    @Test
    public void contactsAskPermissionThenShowSortedByLetter() {
        MainActivity main = startMain();
        View panel = main.findViewById(R.id.ll_no_permission);
        ListView list = main.findViewById(R.id.lv_contact);
        click(main.findViewById(R.id.bt_one_key));
        // The denial is delivered straight to the PermissionActivity the tap started.
        next(main, PermissionActivity.class).onRequestPermissionsResult(1000, READ_CONTACTS, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限获取失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0, list.getAdapter().getCount());

        click(main.findViewById(R.id.bt_one_key));
        PermissionActivity system = next(main, PermissionActivity.class);
        // The shadow grant is made before the result arrives, so a permission check run while the
        // result is handled sees it granted.
        shadowOf(app).grantPermissions(READ_CONTACTS);
        system.onRequestPermissionsResult(1000, READ_CONTACTS, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, panel.getVisibility());
        // Ordered by initial letter: A Alice, B bob, L 李四, Z 张三, with @home, which starts with no
        // letter, last. Alice appears once despite her two phone rows.
        assertEquals("Alice bob 李四 张三 @home", names(list));
    }

    /**
     * Touches the vertical centre of that letter's cell, using the same 27-cell split as
     * AlphaView. With a height of 540, 'Q' (index 16) lands at y = 16.5 * 20 = 330.
     */
    private static void touch(View view, int action, char letter) {
        float y = (AlphaView.LETTERS.indexOf(letter) + 0.5f) * view.getHeight() / AlphaView.LETTERS.length();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, y, 0));
    }

    @Test
    public void letterIndexScrollsToItsFirstContact() {
        MainActivity main = contacts();
        View alpha = main.findViewById(R.id.alpha);
        TextView bubble = main.findViewById(R.id.tv_alpha);
        ListView list = main.findViewById(R.id.lv_contact);
        // No contact starts with Q, so pressing there leaves the bubble hidden.
        touch(alpha, MotionEvent.ACTION_DOWN, 'Q');
        assertEquals(View.GONE, bubble.getVisibility());
        // Z has a contact, 张三 at position 3, so the bubble shows Z and the list selects that row.
        touch(alpha, MotionEvent.ACTION_MOVE, 'Z');
        assertEquals("Z", bubble.getText().toString());
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals(3, list.getSelectedItemPosition());
        // Q still has no contact, so the bubble and the selection keep their earlier values.
        touch(alpha, MotionEvent.ACTION_MOVE, 'Q');
        assertEquals("Z", bubble.getText().toString());
        assertEquals(3, list.getSelectedItemPosition());
        // After release the bubble hides 500 ms later: it is still visible at 499 ms and gone at
        // 500 ms.
        touch(alpha, MotionEvent.ACTION_UP, 'Q');
        idle(Duration.ofMillis(499));
        assertEquals(View.VISIBLE, bubble.getVisibility());
        idle(Duration.ofMillis(1));
        assertEquals(View.GONE, bubble.getVisibility());
    }

    /**
     * Setting the text starts the filter, and idling lets whatever it posted to the main looper
     * run before the list is read.
     */
    private static void search(MainActivity main, String text) {
        type(main, R.id.et_search, text);
        idle(Duration.ZERO);
    }

    @Test
    public void searchFiltersByNameOrNumberAndClears() {
        MainActivity main = contacts();
        ListView list = main.findViewById(R.id.lv_contact);
        View clear = main.findViewById(R.id.bt_search_del);
        // Matching a Chinese character in a name leaves only that contact and shows the clear
        // button.
        search(main, "李");
        assertEquals("李四", names(list));
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Numbers are matched too: 00000022 occurs only in Alice's second number, 13800000022.
        search(main, "00000022");
        assertEquals("Alice", names(list));
        // ll_item stays hidden while the search has matches.
        assertEquals(View.GONE, main.findViewById(R.id.ll_item).getVisibility());
        // No name or number contains 王五, so the list empties and ll_item appears.
        search(main, "王五");
        assertEquals("", names(list));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_item).getVisibility());
        // Clearing empties the field, hides the button and restores the full list in its sorted
        // order.
        click(clear);
        assertEquals("", ((TextView) main.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals("Alice bob 李四 张三 @home", names(list));
    }

    @Test
    public void addContactOpensTheSystemScreensWithTheTypedName() {
        MainActivity main = contacts();
        search(main, "王五");
        // Both buttons prefill the system contact screen with the search text as the name.
        // add_new_contact asks to create a contact, while add_contact uses the insert-or-edit
        // action, which also lets an existing contact be picked.
        click(main.findViewById(R.id.add_new_contact));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        assertEquals("王五", intent.getStringExtra(ContactsContract.Intents.Insert.NAME));
        click(main.findViewById(R.id.add_contact));
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, intent.getAction());
        assertEquals("王五", intent.getStringExtra(ContactsContract.Intents.Insert.NAME));
    }

    @Test
    public void contactDetailShowsNameNumbersAndItsCalls() {
        MainActivity main = contacts();
        ListView list = main.findViewById(R.id.lv_contact);
        // Position 0 is Alice after sorting, and a click with a null view is enough to reach the
        // list's click listener.
        list.performItemClick(null, 0, 0);
        ContactDetailActivity detail = next(main, ContactDetailActivity.class);
        assertEquals("Alice", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // Alice's two phone rows are merged into one entry, with the numbers joined by a newline
        // in the order they were inserted.
        assertEquals("13800000002\n13800000022", ((TextView) detail.findViewById(R.id.tv_number)).getText().toString());

        CallLogDetailActivity calls = open(detail, R.id.tv_call_log, CallLogDetailActivity.class);
        ListView records = calls.findViewById(R.id.listview);
        // Only calls to Alice's two numbers are listed; the call to 张三 is left out.
        assertEquals(2, records.getAdapter().getCount());
        // Rows run newest first, so the missed call at 3000 comes before the incoming call at
        // 1000.
        View newest = records.getAdapter().getView(0, null, records);
        assertEquals("未接", ((TextView) newest.findViewById(R.id.tv_type)).getText().toString());
        View oldest = records.getAdapter().getView(1, null, records);
        assertEquals("呼入", ((TextView) oldest.findViewById(R.id.tv_type)).getText().toString());
        // The incoming call's 30-second duration is shown as a number followed by 秒.
        assertEquals("30秒", ((TextView) oldest.findViewById(R.id.tv_duration)).getText().toString());
    }
}
