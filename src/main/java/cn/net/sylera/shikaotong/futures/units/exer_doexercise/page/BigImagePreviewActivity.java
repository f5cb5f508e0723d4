/*
 * Shows a full-screen, zoomable view of one image whose URL arrives in the launch intent, and
 * closes when the user taps outside the picture.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.page;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

public class BigImagePreviewActivity extends AppCompatActivity {

    /**
     * PhotoView supplies the pinch-zoom and pan behavior.
     */
    @BindView(R.id.iv_pic)
    PhotoView ivPic;
    @BindView(R.id.activity_big_image_preview)
    RelativeLayout activityBigImagePreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_preview);
        ButterKnife.bind(this);

        // Read from the "imageUrl" intent extra; the caller must put the URL under that key.
        String imageUrl = getIntent().getStringExtra("imageUrl");
        Glide.with(SkbApp.getmContext()).load(imageUrl).into(ivPic);

        // Taps outside the image bounds close the preview, so no close button is needed.
        ivPic.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                finish();
            }
        });
    }

}
