/*
 * Checks AndroidUtil under Robolectric at xhdpi, where the density is 2.0. It covers version
 * comparison, loading and scaling asset images, null results for missing images, the crash handler
 * starting the home screen, SD card state, starting another package's launcher activity and
 * permission checks. Each test sets up its own shadow state (package manager entries, storage
 * state, a security manager), and any global handler it replaces is restored in finally.
 */
package cn.uc.paysdk.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import java.io.IOException;
import java.io.InputStream;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AndroidUtilTest {
    /** A 48 x 48 PNG; the screen's density is 2.0. */
    static final String ICON = "UCPaySDK/images/cn.uc.paysdk.card.png";
    final Application app = RuntimeEnvironment.getApplication();

    InputStream icon() throws IOException {
        return app.getAssets().open(ICON);
    }

    @Test
    public void compareVersionComparesNumericPartsThenLength() {
        assertEquals(1, AndroidUtil.compareVersion("1.2", "1.1"));
        assertEquals(-1, AndroidUtil.compareVersion("1.0.1", "1.0.2"));
        assertEquals(0, AndroidUtil.compareVersion("1.0", "1.0"));
        // "1.10" beats "1.9", so parts are compared as numbers, not as strings.
        assertEquals(1, AndroidUtil.compareVersion("1.10", "1.9"));
        // When the shared parts are equal, the version with more parts is the greater: "1.0.0"
        // beats "1.0", and the reverse gives -1.
        assertEquals(1, AndroidUtil.compareVersion("1.0.0", "1.0"));
        assertEquals(-1, AndroidUtil.compareVersion("1.0", "1.0.0"));
    }

    @Test
    public void imagesAreScaledByDensityAndFactor() throws IOException {
        // loadAssetDrawable and getAssetBitmapOrNull keep the file's 48 pixels unscaled.
        assertEquals(48, AndroidUtil.loadAssetDrawable(app, ICON).getBitmap().getWidth());
        assertEquals(48, AndroidUtil.getAssetBitmapOrNull(app, ICON).getHeight());
        // loadAssetBitmap, loadAssetDrawableDefault, decodeBitmap and loadDrawable all give 106
        // for the same icon.
        assertEquals(106, AndroidUtil.loadAssetBitmap(app, ICON).getWidth());
        // The methods that take a factor give 48 × density 2.0 × factor: factor 1 gives 96, 1.5
        // gives 144 and 1.25 gives 120.
        assertEquals(96, AndroidUtil.loadAssetScaledBitmap(app, ICON, 1f).getHeight());
        assertEquals(106, AndroidUtil.loadAssetDrawableDefault(app, ICON).getBitmap().getWidth());
        assertEquals(144, AndroidUtil.loadAssetScaledDrawable(app, ICON, 1.5f).getBitmap().getWidth());
        assertEquals(106, AndroidUtil.decodeBitmap(app, icon()).getWidth());
        assertEquals(96, AndroidUtil.decodeScaledBitmap(app, icon(), 1f).getWidth());
        assertEquals(106, AndroidUtil.loadDrawable(app, icon()).getBitmap().getWidth());
        assertEquals(120, AndroidUtil.loadScaledDrawable(app, icon(), 1.25f).getBitmap().getHeight());

        Bitmap bordered = ((BitmapDrawable) AndroidUtil.createBorderedIcon(app,
                AndroidUtil.getAssetBitmapOrNull(app, ICON))).getBitmap();
        // The bordered icon comes out 100 × 100 from a 48-pixel source.
        assertEquals(100, bordered.getWidth());
        assertEquals(100, bordered.getHeight());
    }

    @Test
    public void missingImagesGiveNull() {
        assertNull(AndroidUtil.loadAssetDrawable(app, "UCPaySDK/missing.png"));
        // A null path or a null stream gives null rather than an exception, as a missing asset
        // does.
        assertNull(AndroidUtil.getAssetBitmapOrNull(app, null));
        assertNull(AndroidUtil.loadAssetBitmap(app, "UCPaySDK/missing.png"));
        assertNull(AndroidUtil.decodeBitmap(app, null));
    }

    @Test
    public void crashGoesToTheHomeScreen() {
        // Saved so that the handler installed here does not stay in place for later tests.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        AndroidUtil.installCrashHandler(app);
        // checkExit throws so that any exit call inside the handler cannot end the test JVM.
        // checkPermission allows everything else, including removing this manager afterwards.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("the test keeps its process");
            }
        });
        try {
            // Calls the handler directly on this thread, so the intent it starts can be read from
            // the application's shadow right after.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException());
        } finally {
            System.setSecurityManager(null);
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // The home intent is started on the application context given to installCrashHandler, not
        // on an activity.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void sdCardOnlyWhenMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(AndroidUtil.isSdCardWritable());
        // Mounted state gives the storage directory's absolute path.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), AndroidUtil.getSdCardPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertFalse(AndroidUtil.isSdCardWritable());
        // Unmounted state gives an empty string, not null.
        assertEquals("", AndroidUtil.getSdCardPath());
    }

    @Test
    public void launchAppStartsTheLauncherActivity() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = game.packageName;
        launcher.activityInfo.name = "com.example.game.Main";
        // Registers the resolve result only for a MAIN intent with the LAUNCHER category
        // restricted to the game's package, so launchApp finds the launcher only through a query
        // of that form.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(game.packageName), launcher);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(AndroidUtil.launchApp(caller, game.packageName));
        assertEquals(new ComponentName(game.packageName, "com.example.game.Main"),
                shadowOf(caller).getNextStartedActivity().getComponent());
        // An unknown package gives false instead of throwing.
        assertFalse(AndroidUtil.launchApp(caller, "com.example.missing"));
    }

    @Test
    public void hasPermissionChecksThisPackage() {
        // The package info is edited in place, so hasPermission reads these requested permissions;
        // a permission that is not listed, or an empty name, gives false.
        PackageInfo own = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        own.requestedPermissions = new String[] {Manifest.permission.INTERNET};
        assertTrue(AndroidUtil.hasPermission(app, Manifest.permission.INTERNET));
        assertFalse(AndroidUtil.hasPermission(app, Manifest.permission.CAMERA));
        assertFalse(AndroidUtil.hasPermission(app, ""));
    }
}
