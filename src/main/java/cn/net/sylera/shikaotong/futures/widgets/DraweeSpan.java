package cn.net.sylera.shikaotong.futures.widgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * An image inside text. The span takes the place of its characters with a box of the layout size
 * plus margins. A grey placeholder is drawn until the image from the url has been loaded; the
 * load starts when a {@link DraweeTextView} shows the span.
 */
public class DraweeSpan extends ReplacementSpan {

    private static final int PLACEHOLDER_COLOR = 0xFFEEEEEE;

    private final String url;
    private final boolean loadImage;
    private final int width;
    private final int height;
    private final int marginLeft;
    private final int marginTop;
    private final int marginRight;

    private final Drawable placeholder = new ColorDrawable(PLACEHOLDER_COLOR);
    private Drawable image;
    private boolean loading;
    private View host;

    private DraweeSpan(Builder builder) {
        this.url = builder.url;
        this.loadImage = builder.loadImage;
        this.width = builder.width;
        this.height = builder.height;
        this.marginLeft = builder.marginLeft;
        this.marginTop = builder.marginTop;
        this.marginRight = builder.marginRight;
        placeholder.setBounds(0, 0, width, height);
    }

    String getUrl() {
        return url;
    }

    /** Width the span takes on its line, margins included. */
    int getOuterWidth() {
        return marginLeft + width + marginRight;
    }

    /**
     * Called by the text view showing this span: later redraws go to it, and the image load
     * starts once.
     */
    void attach(View view) {
        host = view;
        if (!loadImage || loading || image != null || TextUtils.isEmpty(url)) {
            return;
        }
        loading = true;
        Glide.with(view.getContext().getApplicationContext())
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(width > 0 ? width : 1, height > 0 ? height : 1) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable drawable = new BitmapDrawable(host.getResources(), resource);
                        drawable.setBounds(0, 0, width, height);
                        image = drawable;
                        loading = false;
                        host.invalidate();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // The placeholder stays.
                        loading = false;
                    }
                });
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // The image stands on the baseline and makes the line as tall as itself plus the top
            // margin.
            fm.ascent = -(marginTop + height);
            fm.top = fm.ascent;
            fm.descent = 0;
            fm.bottom = 0;
        }
        return getOuterWidth();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = image != null ? image : placeholder;
        canvas.save();
        canvas.translate(x + marginLeft, y - height);
        drawable.draw(canvas);
        canvas.restore();
    }

    /** Builds a span: {@code new Builder(url, true).setLayout(w, h).setMargin(l, t, r).build()}. */
    public static class Builder {
        private final String url;
        private final boolean loadImage;
        private int width = 100;
        private int height = 100;
        private int marginLeft;
        private int marginTop;
        private int marginRight;

        /**
         * @param url       image address
         * @param loadImage true to load the image; false keeps the placeholder only
         */
        public Builder(String url, boolean loadImage) {
            this.url = url;
            this.loadImage = loadImage;
        }

        /** Size of the image in pixels. */
        public Builder setLayout(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Margins around the image in pixels. */
        public Builder setMargin(int left, int top, int right) {
            this.marginLeft = left;
            this.marginTop = top;
            this.marginRight = right;
            return this;
        }

        public DraweeSpan build() {
            return new DraweeSpan(this);
        }
    }
}
