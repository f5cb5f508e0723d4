package cn.net.sylera.shikaotong.futures.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Table area of the exam cover page. Only the layout binding names it, so it is a plain
 * LinearLayout.
 */
public class TableView extends LinearLayout {

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
