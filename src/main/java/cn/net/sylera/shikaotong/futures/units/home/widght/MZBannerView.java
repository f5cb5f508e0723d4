package cn.net.sylera.shikaotong.futures.units.home.widght;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home banner: the MZBannerView library class plus a setter for its loop flag.
 */
public class MZBannerView<T> extends com.zhouwei.mzbanner.MZBannerView<T> {

    public MZBannerView(Context context) {
        super(context);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the pages loop; it takes effect at the next setPages. */
    public void CanLoop(boolean canLoop) {
        mIsCanLoop = canLoop;
    }
}
