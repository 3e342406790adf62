/*
 * Static Android helpers for the SDK: comparing dotted version strings, loading bitmaps from
 * streams or assets resized by screen density times a factor, drawing a white outlined square
 * icon, launching another installed app, installing a process-wide crash handler, and checking
 * external storage and permissions. The asset loaders chain together. loadAssetBitmap and
 * loadAssetDrawableDefault call loadAssetScaledBitmap. That method gets the raw bitmap through
 * getAssetBitmapOrNull and loadAssetDrawable, then resizes it with scaleToDensityBy. Stream
 * loaders follow the same route through decodeScaledBitmap. Most methods need a live Context.
 */
package cn.uc.paysdk.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public class AndroidUtil {
    /**
     * 默认缩放比例
     */
    private static final float DEFAULT_SCALE = 1.10f;

    /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0.1.0.0 -> 1.0.1.1
     */
    public static int compareVersion(String version1, String version2) {
        int comparisonResult = 0;

        // Splits on literal dots; every segment must parse as an int or Integer.valueOf throws
        // NumberFormatException, and a null argument also throws.
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        // 获取最小长度值
        int minLen = version1Array.length <= version2Array.length ? version1Array.length : version2Array.length;
        int diff = 0;

        // Walks the shared prefix until two segments differ; diff keeps that first nonzero
        // difference, or 0 if the whole prefix matched. Example: 1.2.10 vs 1.2.9 stops at index 2
        // with diff 1.
        while (index < minLen
                && (diff = Integer.valueOf(version1Array[index])
                - Integer.valueOf(version2Array[index])) == 0) {
            index++;
        }

        if (diff > 0) {
            comparisonResult = 1;
        } else if (diff < 0) {
            comparisonResult = -1;
        } else {
            // On an equal prefix the version with more segments counts as larger, so 1.0 vs 1.0.0
            // gives -1 even though the extra segment is zero.
            if (version1Array.length > version2Array.length) {
                comparisonResult = 1;
            } else if (version1Array.length < version2Array.length) {
                comparisonResult = -1;
            } else {
                comparisonResult = 0;
            }
        }
        return comparisonResult;
    }

    /**
     * 根据密度把Bitmap 缩放
     */
    private static Bitmap scaleToDensity(Bitmap bitmap, Context context) {
        // Converts pixels to device pixels by multiplying by density and adding 0.5 before
        // truncation; 48 px at density 2.0 gives 96.5, so 96 px.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float density = context.getResources().getDisplayMetrics().density;
        return Bitmap.createScaledBitmap(bitmap, (int) (width * density + 0.5f),
                (int) (height * density + 0.5f), true);
    }

    private static Bitmap scaleToDensityBy(Bitmap bitmap, Context context,float scale) {
        // Same as scaleToDensity with an extra factor: 48 px at density 2.0 and scale 1.10 gives
        // 48*2*1.1+0.5 = 106.1, so 106 px.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float density = context.getResources().getDisplayMetrics().density;
        return Bitmap.createScaledBitmap(bitmap, (int) (width * density*scale + 0.5f),
                (int) (height * density*scale + 0.5f), true);
    }


    /**
     * Load drawable.
     */
    public static BitmapDrawable loadDrawable(Context context, InputStream srcFile) {
        // When decodeScaledBitmap returns null for a null or undecodable stream, the drawable
        // wraps that null instead of the call failing.
        return new BitmapDrawable(decodeScaledBitmap(context, srcFile, DEFAULT_SCALE));
    }

    /**
     * Load drawable.
     */
    public static BitmapDrawable loadScaledDrawable(Context context, InputStream srcFile, float scale) {
        // Same path as loadDrawable, but with a caller-chosen factor instead of DEFAULT_SCALE.
        return new BitmapDrawable(decodeScaledBitmap(context, srcFile, scale));
    }
    
    /**
     * Load drawable.
     */
    public static BitmapDrawable loadAssetScaledDrawable(Context context, String srcFileAsset, float scale) {
        // Reads from assets instead of a stream; a missing or unreadable asset yields a drawable
        // wrapping null.
        return new BitmapDrawable(loadAssetScaledBitmap(context, srcFileAsset, scale));
    }


    /**
     * 设置带边框的ICON
     *
     * @param icon ICON
     */
    public static Drawable createBorderedIcon(Context context,
                                              Bitmap icon) {
        // The icon is scaled to device pixels first, so the border padding below is added in
        // device pixels.
        icon = scaleToDensity(icon, context);
        int width = icon.getWidth();
        int height = icon.getHeight();
        // The canvas is a square whose side is the longer edge plus 4, which leaves room for the
        // border; a 40x30 scaled icon gives a 44x44 canvas.
        int iconWidth = width > height ? width : height;
        iconWidth += 4;// 增加边框宽度

        // RGB_565 has no alpha channel, so transparent parts of the icon show the white base
        // painted below.
        Bitmap iconBitmap = Bitmap.createBitmap(iconWidth, iconWidth,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(iconBitmap);

        // 创建底图画笔
        Paint bitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitPaint.setColor(Color.WHITE);

        // 创建边框外矩形画笔
        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setStyle(Paint.Style.STROKE);
        // Stroke width 0 draws a one-pixel hairline, and it also makes hw 0, so the outline
        // rectangle is not inset.
        iconPaint.setStrokeWidth(0);
        iconPaint.setColor(Color.BLACK);
        iconPaint.setPathEffect(null);

        // 画底图
        canvas.drawColor(Color.WHITE);

        // 画出外图形
        Rect iconBounds = new Rect(0, 0, iconWidth, iconWidth);
        RectF iconBoundsF = new RectF(iconBounds);

        float hw = iconPaint.getStrokeWidth() * 0.5f;
        iconBoundsF.set(iconBoundsF.left + hw, iconBoundsF.top + hw,
                iconBoundsF.right - hw, iconBoundsF.bottom - hw);
        canvas.drawRoundRect(iconBoundsF, 0.5f, 0.5f, iconPaint);

        // Centres the icon with integer division; for 40x30 in a 44x44 square it is drawn at (2,
        // 7).
        canvas.drawBitmap(icon, (iconWidth - width) / 2, (iconWidth - height) / 2, bitPaint);
        canvas.save();
        return new BitmapDrawable(iconBitmap);
    }

    /**
     * 安装全局异常处理：出现未捕获异常时返回桌面并结束进程
     */
    public static void installCrashHandler(final Context context) {
        // Replaces the default handler for every thread in the process; a handler set earlier is
        // dropped, not chained.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                try {
                    StringWriter writer = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(writer);
                    ex.printStackTrace(printWriter);
                    printWriter.close();
                    writer.close();
                    Log.e("uncaughtException", "Program occur error");
                    // After a 3 second pause it sends the user to the home screen and ends the
                    // process; the new-task flag is needed because the given context may not be an
                    // Activity.
                    Thread.sleep(3000);

                    // 返回桌面
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (Exception e) {
                    Log.e("uncaughtException", e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Checks if there is a SD Card writable
     *
     * @return true if SD Card is writable
     */
    public static boolean isSdCardWritable() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }

        // Writable only when storage reports mounted and the directory allows writing; the
        // short-circuit keeps sdDir from being used while it is still null.
        return sdCardExist && sdDir.canWrite();
    }

    /**
     * 启动
     */
    public static boolean launchApp(Context context, String pkgName) {
        /** 获得包管理 */
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            // Returns false only when the package is not installed; the package name found here
            // then narrows the launcher query.
            pi = pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        /** 构造启动Intent */
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        resolveIntent.setPackage(pi.packageName);

        /** 寻找包 */
        List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);

        /** 获得默认类名 */
        ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
        if (ri != null) {
            String defPkgName = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;

            /** 启动 */
            Intent startIntent = new Intent(Intent.ACTION_MAIN);
            startIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            ComponentName cn = new ComponentName(defPkgName, className);

            startIntent.setComponent(cn);
            context.startActivity(startIntent);

        }
        // Returns true once the package exists, even when it has no launcher activity and nothing
        // was started.
        return true;
    }

    public static Bitmap decodeBitmap(Context context, InputStream inputStream) {
        return decodeScaledBitmap(context,inputStream,DEFAULT_SCALE);
    }

    public static Bitmap decodeScaledBitmap(Context context, InputStream inputStream, float scale) {
        // Returns null for a null stream or for data that does not decode; otherwise the decoded
        // image is resized with scaleToDensityBy.
        if (inputStream == null) {
            return null;
        }

        Drawable drawable = BitmapDrawable.createFromStream(inputStream, null);
        if (drawable == null) {
            return null;
        }

        Bitmap tempMap = ((BitmapDrawable) drawable).getBitmap();
        return  scaleToDensityBy(tempMap, context, scale);
    }

    
    public static Bitmap loadAssetScaledBitmap(Context context, String assetsBitmap, float scale) {
        Bitmap tempMap = getAssetBitmapOrNull(context, assetsBitmap);
        // The null check keeps scaleToDensityBy from running when the asset is missing or cannot
        // be decoded.
        return  tempMap == null ? null : scaleToDensityBy(tempMap, context, scale);
    }

    
    public static BitmapDrawable loadAssetDrawable(Context context, String assetsFile) {
        BitmapDrawable backDrawable;
        InputStream inputStream = null;
        try {
            // Any failure, such as a missing asset, is printed and becomes a null result, and the
            // stream is closed in finally on every path; this loader applies no scaling of its
            // own.
            inputStream = context.getAssets().open(assetsFile);
            backDrawable = new BitmapDrawable(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            backDrawable = null;
        } finally {
            StreamUtil.closeQuietly(inputStream);
        }
        return backDrawable;
    }

    /**
     * 获取SD卡路径
     */
    public static String getSdCardPath() {
        // Returns the absolute path only when storage is mounted and writable; otherwise it
        // returns an empty string, so callers must test for that rather than null.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        File sdDir = null;
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
            if (sdDir.canWrite()) {
                return sdDir.getAbsolutePath();
            }

        }
        return "";
    }

    /**
     * 加载Asset下的drawable
     */
    public static BitmapDrawable loadAssetDrawableDefault(Context context, String assetsFile) {
        Bitmap bitmap = loadAssetScaledBitmap(context, assetsFile, DEFAULT_SCALE);
        // Wraps the result even when it is null, so a missing asset gives a drawable around null
        // rather than a null return.
        return new BitmapDrawable(bitmap);
    }
    

    public static Bitmap loadAssetBitmap(Context context, String assetsFile) {
        return loadAssetScaledBitmap(context, assetsFile, DEFAULT_SCALE);
    }
    
    /**
     * 获取asset下的drawable为bitmap
     */
    public static Bitmap getAssetBitmapOrNull(Context context, String assetsFile) {
        // A null name skips the lookup; otherwise this returns the unscaled bitmap from
        // loadAssetDrawable, or null when that failed.
        if (assetsFile != null) {
            BitmapDrawable bmpDrawable = loadAssetDrawable(context, assetsFile);
            if (bmpDrawable != null) {
                return bmpDrawable.getBitmap();
            }
        }
        return null;
    }

    public static boolean hasPermission(Context context, String value) {
        // A null or empty permission name is logged and reported as not granted; a null context
        // also yields false, and the check runs against this app's own package.
        if (TextUtils.isEmpty(value)) {
            Log.d("hasPermission","输入的permission为空");
            
            return false;
        }
        return context != null
                && context.getPackageManager().checkPermission(value,
                        context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }
}
