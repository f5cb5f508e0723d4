/*
 * Binds a section title string in the note list and spaces titles apart: each title at a layout
 * position above 0 gets a 20-pixel top margin, and the one at position 0 gets none.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ExerMoreNoteTitleViewHolder extends BaseViewHolder<String> {

    private LinearLayout ll_note_title;
    private TextView tv_note_title;
    private View underline;

    public ExerMoreNoteTitleViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_note_title);
        ll_note_title = $(R.id.ll_note_title);
        tv_note_title = $(R.id.tv_note_title);
        underline = $(R.id.underline);

        ll_note_title.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        tv_note_title.setTextSize(SkbApp.style.fontsize(32, false));

    }


    @Override
    public void setData(String data) {
        tv_note_title.setText(data);
        // New layout params are set in both branches because a recycled holder can move between
        // the first position and later ones. A margin left from an earlier bind must therefore be
        // overwritten every time.
        if(getLayoutPosition() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are raw pixels, so this gap is 20 px on any screen density.
            int topMargin = 20;
            params.topMargin = topMargin;
            ll_note_title.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = 0;
            ll_note_title.setLayoutParams(params);
        }
    }
}
