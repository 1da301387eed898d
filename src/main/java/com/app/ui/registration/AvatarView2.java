/*
 * Shows a photo inside the avatar frame, lets the user drag it, zoom it in steps and turn it by
 * quarter turns, then cuts the visible square out as the avatar. setPhoto shrinks the source once
 * into originalBitmap. Each zoom or rotation rebuilds scaledBitmap from that copy in
 * prepareBitmap, which also rescales offsetX/offsetY to keep the same picture point in place and
 * clamps them so the bitmap still covers the view. Touch moves add to the offsets, onDraw paints
 * scaledBitmap at those offsets under a circular clip or mask, and getAvatar crops at the negated
 * offsets.
 */
package com.app.ui.registration;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.app.main.sLog;
import com.app.resources.ResourceLoader;

public class AvatarView2 extends View {

    private final int zoomLevelsMax = 6;
    private final int zoomLevelsLimit = 6;
    public static String logTag = "MyLogPhoto";
    private Paint paint;
    private Bitmap scaledBitmap;
    private Bitmap originalBitmap;
    /**
     * The angle the current offsets were computed for; prepareBitmap compares it with angle to
     * tell a rotation from a plain zoom.
     */
    private int lastAngle = 0;
    private int angle = 0;
    /**
     * Top-left corner of scaledBitmap in view coordinates, kept at zero or below so the bitmap
     * covers the view.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private float deltaX = 0;
    private float deltaY = 0;
    private float touchStartX = 0;
    private float touchStartY = 0;
    /**
     * The original size is divided by this level, so a larger level gives a smaller picture: level
     * 6 puts the shorter side at about avatarSize, level 2 at about three times that.
     */
    private float zoomLevel = zoomLevelsMax;
    private final int minZoom = 2;
    private Bitmap maskBitmap;
    private boolean freeDrag = false; // drag even if there is no background
    private int avatarSize; //size of bitmap to save

    public AvatarView2(Context context, int avatarSize) {
        super(context);

        this.avatarSize = avatarSize;
    }

    public void setPhoto(Bitmap bitmap) {
        // Frees the previous pair first, so passing null just clears the photo and onDraw then
        // paints nothing.
        if (originalBitmap != null) {
            originalBitmap.recycle();
            scaledBitmap.recycle();
            originalBitmap = null;
            scaledBitmap = null;
        }


        if (bitmap != null) {
            zoomLevel = zoomLevelsMax;
            angle = 0;
            lastAngle = 0;
            // Stores the photo with its shorter side at three times avatarSize, e.g. avatarSize
            // 100 and an 800x600 photo give 400x300. scaledBitmap starts as the same object
            // because prepareBitmap reads its size before replacing it.
            originalBitmap = scaleBitmap(bitmap, avatarSize * zoomLevelsMax);
            scaledBitmap = originalBitmap;
            prepareBitmap();
        }
    }

    public Bitmap getAvatar() {
        Bitmap bitmap = null;

        // The offsets are zero or below, so negating them gives the bitmap pixel shown at the
        // view's top-left corner.
        int x = offsetX * -1;
        int y = offsetY * -1;

        int dw = avatarSize;

        // Returns null with no photo or when the square would run past the bitmap edge; e.g.
        // avatarSize 100, width 132 and offsetX -20 give x 20, and 100 + 20 - 1 = 119 fits.
        if (scaledBitmap != null && dw >= 0 && x >= 0 && y >= 0 && dw + x - 1 <= scaledBitmap.getWidth() && dw + y - 1 <= scaledBitmap.getHeight()) {

            sLog.logPair(logTag, "bmp x=" + scaledBitmap.getWidth() + " y=" + scaledBitmap.getHeight() + " rx=" + x + " ry=" + y + " dw=" + dw);

            // The crop is avatarSize - 1 pixels square.
            bitmap = Bitmap.createBitmap(scaledBitmap,
                    x, y,
                    dw - 1, dw - 1);
        }
        return bitmap;
    }

    public void zoomBy(int direction) {
        // Accepts a step only if the level stays between 2 and zoomLevelsMax; a rejected step
        // still rebuilds and redraws at the same level. A positive direction shrinks the picture.
        if (zoomLevel + direction > 1 && zoomLevel + direction <= zoomLevelsMax) {
            zoomLevel += direction;
        }
        prepareBitmap();
        invalidate();
    }

    public void rotateBy(int dir) {
        if (dir == 1) {
            angle += 90;
        } else {
            angle -= 90;
        }

        // Keeps angle at 0, 90, 180 or 270, wrapping 270 + 90 to 0 and 0 - 90 to 270; any dir
        // other than 1 turns counter-clockwise.
        if (angle > 270) {
            angle = 0;
        }

        if (angle < 0) {
            angle = 270;
        }

        prepareBitmap();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int action = event.getAction();
        switch (action) {

            case MotionEvent.ACTION_DOWN: // touch
                // Returning true for the down event is what lets the view receive the move events
                // that follow.
                touchStartX = (int) event.getX();
                touchStartY = (int) event.getY();
                break;

            case MotionEvent.ACTION_UP:
                break;

            case MotionEvent.ACTION_MOVE:
                if (scaledBitmap == null) {
                    break;
                }
                // Deltas are clamped before use, and the touch start advances only by the applied
                // delta, so after hitting an edge the finger must return to where it hit before
                // the bitmap moves back. The compound additions truncate the float deltas into the
                // int offsets.
                deltaX = this.clampX(event.getX() - touchStartX);
                deltaY = this.clampY(event.getY() - touchStartY);

                touchStartX += deltaX;
                touchStartY += deltaY;

                offsetX += deltaX;
                offsetY += deltaY;
                sLog.logPair("MyLog", "pos=" + offsetX + "," + offsetY + " bmp=" + scaledBitmap.getWidth() + "," + scaledBitmap.getHeight() + " " + originalBitmap.getWidth() + "," + originalBitmap.getHeight());
                invalidate();

                break;

            default:
                return super.onTouchEvent(event);
        }

        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean useBitmap = (Build.VERSION.SDK_INT > 10) ? true : false;

        paint = new Paint();
        if (scaledBitmap != null) {
            if (useBitmap) {
                canvas.drawBitmap(createAvatarBitmap(), 0, 0, null);
            } else { // api vers < 11
                Path path = new Path();
                // Centre and radius all come from the width, so this branch relies on a square
                // view.
                path.addCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, Path.Direction.CCW);
                path.close();
                canvas.clipPath(path);
                canvas.drawBitmap(scaledBitmap, offsetX, offsetY, paint);

            }
        }
    }

    /**
     * Masks the current bitmap with the avatar frame image. Used on android api 11 and above.
     *
     * @return masked bitmap of the view size
     */
    private Bitmap createAvatarBitmap() {
        // RGB_565 has no alpha channel, so areas the mask removes cannot become transparent.
        Bitmap maskedBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(maskedBitmap);

        if (maskBitmap == null) {
            // Loaded only once and cached, which needs the view's context to be an Activity.
            BitmapDrawable maskDrawable = (BitmapDrawable) ResourceLoader.loadPopupDrawable((Activity) getContext(), "/Lobby/images/top_bar_avatar.png");

            maskBitmap = maskDrawable.getBitmap();
        }

        // Rescaled to the current view size on every draw, and the result replaces the cached
        // copy.
        maskBitmap = Bitmap.createScaledBitmap(maskBitmap, getWidth(), getHeight(), false);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(0xffff0000);
        // With DST_ATOP the photo already on the canvas survives only where the mask is opaque,
        // weighted by the mask's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        canvas.drawBitmap(scaledBitmap, offsetX, offsetY, null);
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        return maskedBitmap;
    }

    /**
     * Keeps offsetX between getWidth() minus the bitmap width and 0; e.g. view 100, bitmap 132,
     * offsetX -20 and dx -30 would reach -50, so dx becomes -12 to stop at -32.
     */
    private float clampX(float dx) {
        if (!freeDrag) {
            if (offsetX + dx > 0) {
                dx = 0;
            } else if (offsetX + dx < getWidth() - scaledBitmap.getWidth()) {
                dx = getWidth() - scaledBitmap.getWidth() - offsetX;
            }
        }
        return dx;
    }

    /**
     * Same rule as clampX on the vertical axis.
     */
    private float clampY(float dy) {
        if (!freeDrag) {
            if (offsetY + dy > 0) {
                dy = 0;
            } else if (offsetY + dy < getHeight() - scaledBitmap.getHeight()) {
                dy = getHeight() - scaledBitmap.getHeight() - offsetY;
            }
        }
        return dy;
    }

    /**
     * Scales the bitmap so that its shorter side becomes half of the target dimension
     *
     * @return scaled bitmap
     */
    private Bitmap scaleBitmap(Bitmap source, float target) {
        // Dividing by the shorter side makes that side end at target / 2 after the halving below.
        float scaleFactor;
        if (source.getWidth() < source.getHeight()) {
            scaleFactor = source.getWidth() / target;
        } else {
            scaleFactor = source.getHeight() / target;
        }
        return Bitmap.createScaledBitmap(source,
                (int) (source.getWidth() / scaleFactor / 2),
                (int) (source.getHeight() / scaleFactor / 2), false);
    }

    /**
     * Must run after setPhoto, because it reads both bitmaps; zoomBy and rotateBy rely on this.
     */
    private Bitmap prepareBitmap() {

        // The offsets shifted by half the avatar size mark the picture point avatarSize / 2 in
        // from the view corner, which the rescaling below keeps in place.
        int oldX = offsetX - avatarSize / 2;
        int oldY = offsetY - avatarSize / 2;
        int oldWidth = scaledBitmap.getWidth();
        int oldHeight = scaledBitmap.getHeight();

        // Resizes to 2 / zoomLevel of the original; e.g. 400x300 at level 6 gives 66x50, doubled
        // to 132x100, while level 2 gives 400x300 again.
        int resizeX = (int) (originalBitmap.getWidth() / (zoomLevel / 1.0F));
        int resizeY = (int) (originalBitmap.getHeight() / (zoomLevel / 1.0F));

        scaledBitmap = Bitmap.createScaledBitmap(originalBitmap,
                resizeX * 2,
                resizeY * 2, false);

        //set new position
        if (angle == 90 || angle == 270) {
            // oldWidth and oldHeight come from the rotated bitmap, so at 90 or 270 degrees its
            // width matches the new unrotated height, and the ratios swap.
            offsetX = oldX * scaledBitmap.getHeight() / oldWidth + avatarSize / 2;
            offsetY = oldY * scaledBitmap.getWidth() / oldHeight + avatarSize / 2;
        } else {
            offsetX = oldX * scaledBitmap.getWidth() / oldWidth + avatarSize / 2;
            offsetY = oldY * scaledBitmap.getHeight() / oldHeight + avatarSize / 2;
        }

        sLog.logPair("prepareBitmap", "angle=" + angle
                + " oldX=" + oldX + " oldY=" + oldY
                + " oldW=" + oldWidth + " oldH=" + oldHeight
                + " resizeX=" + resizeX + " resizeY=" + resizeY
                + " x=" + offsetX + " y=" + offsetY + " zoomLevel=" + zoomLevel
                + " width=" + scaledBitmap.getWidth()
                + " height=" + scaledBitmap.getHeight());

        int rotX;
        int rotY;

        // rotX/rotY scale the old position with the opposite pairing, which matches a previous
        // bitmap of the other orientation; they are used only when the angle changed.
        if (angle == 90 || angle == 270) {
            rotX = oldX * scaledBitmap.getWidth() / oldWidth + avatarSize / 2;
            rotY = oldY * scaledBitmap.getHeight() / oldHeight + avatarSize / 2;
        } else {
            rotX = oldX * scaledBitmap.getHeight() / oldWidth + avatarSize / 2;
            rotY = oldY * scaledBitmap.getWidth() / oldHeight + avatarSize / 2;
        }

        Matrix matrix = new Matrix();
        matrix.setRotate(angle, scaledBitmap.getWidth() / 2, scaledBitmap.getHeight() / 2);
        // Rotating about the centre through createBitmap swaps width and height at 90 and 270
        // degrees, so the sizes read below are those of the rotated bitmap.
        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, false);

        //set new position on rotate
        if (angle != lastAngle) {
            double diff = angle - lastAngle;

            // Going from 270 to 0 gives -270 and from 0 to 270 gives 270; these become clockwise
            // and counter-clockwise so the wrap counts as one quarter turn.
            if (diff == -270) {
                diff = 999;
            }
            if (diff == 270) {
                diff = -999;
            }

            //change clockwise 
            if (diff > 0) {
                // Clockwise, the old vertical offset becomes the horizontal one measured from the
                // far edge (avatarSize - width - rotY), and the old horizontal offset becomes the
                // vertical one; counter-clockwise mirrors this.
                offsetX = (scaledBitmap.getWidth() - (rotY * -1) - avatarSize) * -1;
                offsetY = (rotX);
            } else {
                offsetX = rotY;
                offsetY = (scaledBitmap.getHeight() - (rotX * -1) - avatarSize) * -1;
            }

            sLog.logPair("prepareBitmapRotate", "angle=" + angle + " oldAngle=" + lastAngle
                    + " diff=" + diff
                    + " oldX=" + rotX + " oldY="
                    + rotY + " x=" + offsetX + " y=" + offsetY
                    + " width=" + scaledBitmap.getWidth()
                    + " height=" + scaledBitmap.getHeight() + " dw=" + avatarSize);
            lastAngle = angle;
        }

        // keep the bitmap covering the whole view
        if (scaledBitmap.getWidth() + offsetX < getWidth()) {
            // E.g. view 100, bitmap width 132 and offsetX -50 become -32; a bitmap narrower than
            // the view is then pinned at 0 by the next check.
            offsetX = getWidth() - scaledBitmap.getWidth();
        }

        if (offsetX > 0) {
            offsetX = 0;
        }

        if (scaledBitmap.getHeight() + offsetY < getHeight()) {
            offsetY = getHeight() - scaledBitmap.getHeight();
        }
        if (offsetY > 0) {
            offsetY = 0;
        }

        return scaledBitmap;
    }

}
