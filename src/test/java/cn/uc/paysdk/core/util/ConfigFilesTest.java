/*
 * Checks PayConfigUtil and AssetsReleaseUtil against real and missing assets, steering each test
 * through SdkState.appContext, which it sets first.
 */
package cn.uc.paysdk.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import cn.uc.paysdk.lib.sdk.SdkState;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PayConfigUtil and AssetsReleaseUtil on the assets they read; the shipped config is read in PayFlowTest. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFilesTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void payConfigFailsWhenTheAssetIsMissing() {
        // Wraps the app so that only its assets change.
        SdkState.appContext = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                // The system asset manager holds only framework assets, so the SDK's config asset
                // is not found and loadPayConfig returns false.
                return Resources.getSystem().getAssets();
            }
        };
        assertFalse(PayConfigUtil.loadPayConfig());
    }

    @Test
    public void copyAssetWritesItsBytesAndSkipsAMissingOne() throws IOException {
        SdkState.appContext = app;
        File copy = new File(app.getFilesDir(), "pay.png");
        AssetsReleaseUtil.copyAsset("UCPaySDK/pay.png", copy.getPath());
        // The copy must match the asset byte for byte.
        assertArrayEquals(app.getAssets().open("UCPaySDK/pay.png").readAllBytes(), Files.readAllBytes(copy.toPath()));

        File missing = new File(app.getFilesDir(), "missing.png");
        AssetsReleaseUtil.copyAsset("UCPaySDK/missing.png", missing.getPath());
        // A missing asset throws nothing and leaves no file behind.
        assertFalse(missing.exists());
    }
}
