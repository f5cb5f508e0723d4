// Stand-in for PhotoView 2.x: a small working replacement with only the members this app calls.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Told of a tap on the PhotoView outside the drawn photo. */
public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
