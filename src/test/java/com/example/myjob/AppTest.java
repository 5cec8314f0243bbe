package com.example.myjob;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myjob.common.LoginUtil;
import com.example.myjob.model.UserProxy;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.Store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the shared stand-in server, waiting for its replies, following screens. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    protected static final ApiServer server = ApiServer.shared();

    /** The screens this test opened, in order. */
    private static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    /**
     * A screen that the app starts and the manifest lacks fails, as on a device; the device's own
     * dialer, gallery, camera and browser take the app's calls, pictures and links.
     */
    @Before
    public void checkActivities() throws IntentFilter.MalformedMimeTypeException {
        // With this set, starting an activity that is not registered throws
        // ActivityNotFoundException.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        deviceApp("Dialer", Intent.ACTION_CALL, "tel", null);
        deviceApp("Gallery", Intent.ACTION_PICK, null, "image/*");
        deviceApp("Camera", MediaStore.ACTION_IMAGE_CAPTURE, null, null);
        deviceApp("Browser", Intent.ACTION_VIEW, "http", null);
    }

    private static void deviceApp(String name, String action, String scheme, String type)
            throws IntentFilter.MalformedMimeTypeException {
        // These components live outside the app's package, so they stand for other apps.
        ComponentName app = new ComponentName("device." + name.toLowerCase(), "device." + name);
        IntentFilter filter = new IntentFilter(action);
        // startActivity adds CATEGORY_DEFAULT to implicit intents, and a filter without it would
        // not match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        if (type != null) {
            filter.addDataType(type);
        }
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // This runs before every test, so it must not add the same activity twice.
        apps.addActivityIfNotPresent(app);
        apps.addIntentFilterForActivity(app, filter);
    }

    /**
     * Each test ends what it started: the screens it opened are left, the last first, as the system
     * would leave them (paused, stopped and destroyed), so that no window, roll or receiver of one
     * test reaches the next; then the app's singletons are forgotten.
     */
    @After
    public void closeScreens() throws Exception {
        // Closing goes in reverse order of opening, so each screen is left while the one under it
        // still exists.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).close();
        }
        screens.clear();
        // This comes after the screens close, because closing may still reach these singletons.
        forgetSingletons();
    }

    /** The app's singletons keep the context of the test that made them: each test starts without. */
    private static void forgetSingletons() throws Exception {
        String[][] fields = {
                {"com.example.myjob.model.UserProxy", "_instance"},
                {"com.example.myjob.db.CommonDao", "commonDao"},
                {"com.example.myjob.location.BLocator", "mInstance"},
                {"com.example.myjob.common.MyApplication", "instance"}};
        for (String[] name : fields) {
            Field field = Class.forName(name[0]).getDeclaredField(name[1]);
            field.setAccessible(true);
            // Clears a static field. A renamed class or field throws here and fails every test.
            field.set(null, null);
        }
    }

    /**
     * A person account on the server, logged in on the device as a login would leave it (token,
     * user id, mobile, islogin) with the default city, region 1.
     */
    protected static Store.Account loginPerson(String mobile) {
        // Every test account has the password "123456".
        Store.Account account = server.store.addAccount("user", mobile, "123456");
        storeLogin(account);
        return account;
    }

    /** A company account on the server, logged in on the device as the company login leaves it. */
    protected static Store.Account loginCompany(String mobile) {
        Store.Account account = server.store.addAccount("company", mobile, "123456");
        storeLogin(account);
        // This comes after storeLogin, overriding the person flag for a company account.
        LoginUtil.setIsUser(RuntimeEnvironment.getApplication(), false);
        return account;
    }

    private static void storeLogin(Store.Account account) {
        UserProxy user = UserProxy.getInstance();
        user.setToken(server.store.login(account));
        user.setUserId(account.id);
        user.setMobile(account.mobile);
        // The region id is stored as a string.
        user.setRegionId("1");
        user.setRegionName("宁波");
        LoginUtil.setIsLogin(RuntimeEnvironment.getApplication(), true);
    }

    /**
     * Runs the main looper, its clock 100 ms on a turn, giving the server time to answer, until the
     * condition holds.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        // The limit is 10 s of real time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper idles before the first check, so a condition that is already true still
            // gets one pass.
            idleFor(100);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // Gives the server thread real time to answer between turns.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper's clock run on, for delayed posts. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name a component; an implicit intent has none here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> screen = Robolectric.buildActivity(type, intent);
            // The screen is recorded before setup, so it is still closed if setup throws.
            screens.add(screen);
            // setup runs create, start, postCreate, resume and visible.
            return screen.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the activity as its launch with no extras would. */
    protected static <T extends Activity> T open(Class<T> type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The screen the activity has started, once the server has answered and the looper run. */
    protected static <T extends Activity> T next(final Activity from) {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // start.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return open(started[0]);
    }

    /** The visible texts of a screen, in layout order. */
    protected static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        // Texts end with " | ", and trim drops only the last space. For example, the texts A and B
        // give "A | B |".
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The text of the latest toast, plain or the app's own (R.layout.shibai). */
    protected static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View custom = toast.getView();
        // The app's own toast shows its text in shibaitext; other toasts fall back to the plain
        // text.
        if (custom != null && custom.findViewById(R.id.shibaitext) != null) {
            return ((TextView) custom.findViewById(R.id.shibaitext)).getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** A picture of one colour, as a PNG file holds it. */
    protected static byte[] picture(int colour) {
        // A 16×16 ARGB picture. PNG is lossless, so the quality argument 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** The colour at the centre of the picture that an image view shows, plain or rounded; 0 for none. */
    protected static int shownColour(ImageView image) {
        Drawable shown = image.getDrawable();
        Bitmap bitmap = null;
        if (shown instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) shown).getBitmap();
        } else if (shown instanceof RoundedBitmapDisplayer.RoundedDrawable) {
            // A rounded drawable keeps the bitmap only inside its shader, so it is read through
            // two fields.
            bitmap = ReflectionHelpers.getField(ReflectionHelpers.getField(shown, "bitmapShader"), "mBitmap");
        }
        // A transparent centre pixel also gives 0.
        return bitmap == null ? 0 : bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    protected static View view(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Fails the test if the screen lacks the id.
        assertNotNull(view);
        return view;
    }
}
