/*
 * Supplies scaled pixel text sizes and fixed offsets for a set of named base sizes. initScale
 * should run first: on its first call it derives a factor from the screen height relative to 450
 * and overwrites each size field with its floored scaled value, and later calls do nothing. Before
 * that, getTextSize returns the unscaled base numbers and spToPx returns 0, because scale is still
 * 0. getTextSize and getTextOffset map a TextSize constant to these static fields.
 */
package com.app.resources;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class PokerTextSize {

    /**
     * Guards initScale so the size fields, which are overwritten in place, are multiplied by the
     * scale only once per process.
     */
    private static boolean scaleApplied = false;

    /**
     * Factor set by computeScale in initScale; also used by spToPx.
     */
    private static float scale;


    /**
     * Each dpN pair holds a text size, replaced by its scaled value in initScale, and an offset of
     * 2 that is never scaled.
     */
    private static int dp10Size = 10;
    private static int dp10Offset = 2;

    private static int dp14Size = 14;
    private static int dp14Offset = 2;

    private static int dp18Size = 18;
    private static int dp18Offset = 2;

    private static int dp24Size = 24;
    private static int dp24Offset = 2;

    private static int dp28Size = 28;
    private static int dp28Offset = 2;

    private static int dp26Size = 26;
    private static int dp26Offset = 2;

    private static int dp36Size = 36;
    private static int dp36Offset = 2;

    private static int dp48Size = 48;
    private static int dp48Offset = 2;

    private static int dp16Size = 16;
    private static int dp16Offset = 2;

    private static int dp32Size = 32;
    private static int dp32Offset = 2;

    private static int dp12Size = 12;
    private static int dp12Offset = 2;

    private static int dp22Size = 22;
    private static int dp22Offset = 2;

    private static int dp40Size = 40;
    private static int dp40Offset = 2;

    /**
     * Returns the current value of the matching field; every TextSize constant has a case, and a
     * null size throws NullPointerException at the switch.
     */
    public static int getTextSize(PokerTextSize.TextSize size) {
        int res = 0;
        switch (size) {
            case dp10: {
                res = dp10Size;
                break;
            }
            case dp14: {
                res = dp14Size;
                break;
            }
            case dp18: {
                res = dp18Size;
                break;
            }
            case dp24: {
                res = dp24Size;
                break;
            }
            case dp26: {
                res = dp26Size;
                break;
            }
            case dp28: {
                res = dp28Size;
                break;
            }
            case dp36: {
                res = dp36Size;
                break;
            }
            case dp48: {
                res = dp48Size;
                break;
            }
            case dp16: {
                res = dp16Size;
                break;
            }
            case dp32: {
                res = dp32Size;
                break;
            }
            case dp12: {
                res = dp12Size;
                break;
            }
            case dp22: {
                res = dp22Size;
                break;
            }
            case dp40: {
                res = dp40Size;
                break;
            }

        }
        return res;
    }

    /**
     * initScale never changes the offsets, so every constant returns 2.
     */
    public static int getTextOffset(PokerTextSize.TextSize size) {
        int res = 0;
        switch (size) {
            case dp10: {
                res = dp10Offset;
                break;
            }
            case dp14: {
                res = dp14Offset;
                break;
            }
            case dp18: {
                res = dp18Offset;
                break;
            }
            case dp24: {
                res = dp24Offset;
                break;
            }
            case dp28: {
                res = dp28Offset;
                break;
            }
            case dp36: {
                res = dp36Offset;
                break;
            }
            case dp48: {
                res = dp48Offset;
                break;
            }
            case dp16: {
                res = dp16Offset;
                break;
            }
            case dp26: {
                res = dp26Offset;
                break;
            }
            case dp32: {
                res = dp32Offset;
                break;
            }
            case dp12: {
                res = dp12Offset;
                break;
            }
            case dp22: {
                res = dp22Offset;
                break;
            }
            case dp40: {
                res = dp40Offset;
                break;
            }

        }
        return res;
    }

    /**
     * Divides by the display's scaledDensity only; the stored scale plays no part here.
     */
    public static float pxToSp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
    /**
     * Returns scale times sp divided by scaledDensity: with scale 1.2, sp 20 and scaledDensity 2
     * the result is 12.
     */
    public static float spToPx(Context context, int sp) {
        float pxSp = context.getResources().getDisplayMetrics().scaledDensity;
        return scale * sp / pxSp;
    }
    public static void initScale(Activity activity, int width, int height) {
        if (!scaleApplied) {
            scaleApplied = true;
            // Height is passed first to match computeScale's parameter order of height, then
            // width.
            scale = computeScale(activity, height, width);

            // Each product is floored: a height of 720 gives scale 1.6, so dp10 becomes 16 and
            // dp14 becomes 22 (22.4 floored).
            dp10Size = (int) Math.floor(dp10Size * scale);
            dp14Size = (int) Math.floor(dp14Size * scale);
            dp18Size = (int) Math.floor(dp18Size * scale);
            dp24Size = (int) Math.floor(dp24Size * scale);
            dp28Size = (int) Math.floor(dp28Size * scale);
            dp26Size = (int) Math.floor(dp26Size * scale);
            dp36Size = (int) Math.floor(dp36Size * scale);
            dp48Size = (int) Math.floor(dp48Size * scale);
            dp16Size = (int) Math.floor(dp16Size * scale);
            dp32Size = (int) Math.floor(dp32Size * scale);
            dp12Size = (int) Math.floor(dp12Size * scale);
            dp22Size = (int) Math.floor(dp22Size * scale);
            dp40Size = (int) Math.floor(dp40Size * scale);
        }
    }
    private static float computeScale(Activity activity, final int DEFAULT_HEIGHT, final int DEFAULT_WIDTH) {
        // The base factor is height over 450, so a height of 900 gives 2.0.
        float k = DEFAULT_HEIGHT * 1.0f / 450;
        // Two exact resolutions get a further cut: 640x480 gives 480/450 × 0.84 ≈ 0.896, and
        // 480x320 gives 320/450 × 0.9 = 0.64.
        if (DEFAULT_WIDTH == 640 && DEFAULT_HEIGHT == 480) {
            k *= 0.84f;
        }
        if (DEFAULT_WIDTH == 480 && DEFAULT_HEIGHT == 320) {
            k *= 0.9f;
        }

        Log.i("DisplayMetricsK", "koef = " + k);
        return k;
    }

    /**
     * These ids are fixed numbers unrelated to the pixel sizes; the size lookups switch on the
     * constant itself, not the id.
     */
    public enum TextSize {
        dp10(1),
        dp14(2),
        dp18(3),
        dp24(4),
        dp28(5),
        dp36(6),
        dp48(7),
        dp16(8),
        dp26(9),
        dp32(10),
        dp12(11),
        dp22(12),
        dp40(13);


        // Поле id
        private final int id;

        TextSize(int id) {
            this.id = id;
        }

        public final int getId() {
            return id;
        }
    }
}
