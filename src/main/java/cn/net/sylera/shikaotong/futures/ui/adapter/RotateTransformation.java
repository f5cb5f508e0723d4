package cn.net.sylera.shikaotong.futures.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Turns the loaded bitmap by a fixed angle, e.g. the "back" icon by 180 degrees into a right arrow.
 */
public class RotateTransformation extends BitmapTransformation {
    private final float rotateRotationAngle;

    public RotateTransformation(Context context, float rotateRotationAngle) {
        super(context);
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateRotationAngle);
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    /** The cache key: each angle is a transformation of its own. */
    @Override
    public String getId() {
        return "RotateTransformation" + rotateRotationAngle;
    }
}
