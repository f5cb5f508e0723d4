package cn.net.sylera.shikaotong.futures.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Text view for rich text with {@link DraweeSpan} images. {@link #setContent} shows the text and
 * starts the image loads; a tap on an image is reported to the {@link ImageClickListener} with the
 * image url, the urls of all images in the text and the index of the tapped one.
 */
public class DraweeTextView extends TextView {

    public interface ImageClickListener {
        void onImageClick(View widget, String url, String[] urlList, int clickIndex);
    }

    private ImageClickListener imageClickListener;
    private DraweeSpan[] images = new DraweeSpan[0];
    private String[] urls = new String[0];
    private int pressedIndex = -1;

    public DraweeTextView(Context context) {
        super(context);
    }

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImageClickListener(ImageClickListener listener) {
        this.imageClickListener = listener;
    }

    /** Shows the text; its DraweeSpans are loaded and become tappable. */
    public void setContent(CharSequence content) {
        setText(content);
        if (content instanceof Spanned) {
            final Spanned spanned = (Spanned) content;
            images = spanned.getSpans(0, spanned.length(), DraweeSpan.class);
            // Order by position in the text, so the index matches what the reader sees.
            Arrays.sort(images, (a, b) -> spanned.getSpanStart(a) - spanned.getSpanStart(b));
        } else {
            images = new DraweeSpan[0];
        }
        urls = new String[images.length];
        for (int i = 0; i < images.length; i++) {
            urls[i] = images[i].getUrl();
            images[i].attach(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedIndex = findImageAt(event.getX(), event.getY());
                if (pressedIndex >= 0) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedIndex >= 0) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressedIndex >= 0) {
                    int index = pressedIndex;
                    pressedIndex = -1;
                    if (findImageAt(event.getX(), event.getY()) == index && imageClickListener != null) {
                        imageClickListener.onImageClick(this, urls[index], urls, index);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (pressedIndex >= 0) {
                    pressedIndex = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /** Index of the image under the point (view coordinates), or -1. */
    private int findImageAt(float x, float y) {
        Layout layout = getLayout();
        CharSequence text = getText();
        if (layout == null || !(text instanceof Spanned)) {
            return -1;
        }
        Spanned spanned = (Spanned) text;
        float lx = x - getTotalPaddingLeft() + getScrollX();
        float ly = y - getTotalPaddingTop() + getScrollY();
        for (int i = 0; i < images.length; i++) {
            int start = spanned.getSpanStart(images[i]);
            if (start < 0) {
                continue;
            }
            int line = layout.getLineForOffset(start);
            float left = layout.getPrimaryHorizontal(start);
            float right = left + images[i].getOuterWidth();
            if (lx >= left && lx <= right && ly >= layout.getLineTop(line) && ly <= layout.getLineBottom(line)) {
                return i;
            }
        }
        return -1;
    }
}
