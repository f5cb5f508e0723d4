/*
 * Creates the view holders for the home page's block list. A block's blockID string becomes a view
 * type through getType, which is its index in BLOCK_IDS, and getViewHolder turns that type back
 * into a holder built on the block's layout, so both sides depend on the same order. Each nested
 * holder looks up its views once in its constructor and exposes them as public fields for the code
 * that fills the blocks.
 */
package cn.net.sylera.shikaotong.futures.units.home.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.units.home.widght.DashView;
import cn.net.sylera.shikaotong.futures.units.home.widght.MZBannerView;
import cn.net.sylera.shikaotong.futures.widgets.StateButton;

import com.daimajia.numberprogressbar.NumberProgressBar;

/**
 * The view holders of the home blocks. getType maps a block_list blockID to a view type and
 * getViewHolder makes the holder of that type from the block's layout; an unknown blockID gets an
 * empty row.
 */
public class HomeHolder {
    /**
     * The order is the view-type numbering: entry i must match case i in getViewHolder, so
     * inserting an id in the middle shifts every later type and pairs blocks with the wrong
     * layout; a new id belongs at the end together with a new case.
     */
    private static final String[] BLOCK_IDS = {"blocks_banner", "blocks_menu", "blocks_process",
            "blocks_question_set", "blocks_course", "blocks_store", "blocks_wrongs", "blocks_special",
            "blocks_news", "blocks_exer_chapter", "blocks_line"};

    /**
     * Taken once from the constructor's context and reused for every inflate.
     */
    private final LayoutInflater inflater;

    public HomeHolder(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** The index of the blockID in BLOCK_IDS, or -1 for an unknown one. */
    public int getType(String blockID) {
        // Linear search over the eleven ids; for example "blocks_store" yields 5. A null blockID
        // matches nothing, since equals(null) is false, and yields -1.
        for (int i = 0; i < BLOCK_IDS.length; i++) {
            if (BLOCK_IDS[i].equals(blockID)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * viewType is expected to come from getType. For example 5 inflates home_block_store into a
     * StoreViewHolder; -1 or any number outside 0 to 10 falls to the default branch.
     */
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new AdvertisViewHolder(inflate(R.layout.home_block_banner, parent));
            case 1:
                return new MenuViewHolder(inflate(R.layout.home_block_menu, parent));
            case 2:
                return new ProcessViewHolder(inflate(R.layout.home_block_process, parent));
            case 3:
                return new QuestionSetViewHolder(inflate(R.layout.home_block_question_set, parent));
            case 4:
                return new CourseViewHolder(inflate(R.layout.home_block_course, parent));
            case 5:
                return new StoreViewHolder(inflate(R.layout.home_block_store, parent));
            case 6:
                return new WrongsViewHolder(inflate(R.layout.home_block_wrongs, parent));
            case 7:
                return new SpecialViewHolder(inflate(R.layout.home_block_special, parent));
            case 8:
                return new NewsViewHolder(inflate(R.layout.home_block_news, parent));
            case 9:
                return new ExerViewHolder(inflate(R.layout.home_block_exer_chapter, parent));
            case 10:
                return new LineViewHolder(inflate(R.layout.home_block_line, parent));
            default:
                // An unknown block gets a bare View set to GONE, so its row takes no space in the
                // list instead of failing to bind.
                View empty = new View(parent.getContext());
                empty.setVisibility(View.GONE);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to
                // wrap the view.
                return new RecyclerView.ViewHolder(empty) {
                };
        }
    }

    private View inflate(int layout, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view itself; parent is passed so the
        // layout root's layout params are resolved against it.
        return inflater.inflate(layout, parent, false);
    }

    /**
     * Type 0, home_block_banner: holds the MZBannerView.
     */
    public static class AdvertisViewHolder extends RecyclerView.ViewHolder {
        public MZBannerView banner;

        AdvertisViewHolder(View v) {
            super(v);
            // findViewById returns null when the layout has no such id, so a field here and in the
            // holders below is null rather than an error if its layout omits that view.
            banner = (MZBannerView) v.findViewById(R.id.banner);
        }
    }

    /**
     * Type 1, home_block_menu: the block container and a nested RecyclerView.
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llView;
        public RecyclerView recyclerView;

        MenuViewHolder(View v) {
            super(v);
            llView = (LinearLayout) v.findViewById(R.id.ll_view);
            recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Type 2, home_block_process: the DashView dial, a GridView, the start button, three texts and
     * the replace icon and area.
     */
    public static class ProcessViewHolder extends RecyclerView.ViewHolder {
        public DashView dashView;
        public GridView gridView;
        public StateButton btnStart;
        public TextView tvTitle, tvDescription, tvCourse;
        public ImageView ivReplace;
        public View llReplace;

        ProcessViewHolder(View v) {
            super(v);
            dashView = (DashView) v.findViewById(R.id.dash_view);
            gridView = (GridView) v.findViewById(R.id.grid_view);
            btnStart = (StateButton) v.findViewById(R.id.btn_start);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvDescription = (TextView) v.findViewById(R.id.tv_description);
            tvCourse = (TextView) v.findViewById(R.id.tv_course);
            ivReplace = (ImageView) v.findViewById(R.id.iv_replace);
            // llReplace is kept as a plain View, so callers use only View methods on it without a
            // cast.
            llReplace = v.findViewById(R.id.ll_replace);
        }
    }

    /**
     * Type 3, home_block_question_set: title, the tv_all text, the container and a GridView.
     */
    public static class QuestionSetViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvAll;
        public LinearLayout llView;
        public GridView gridView;

        QuestionSetViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvAll = (TextView) v.findViewById(R.id.tv_all);
            llView = (LinearLayout) v.findViewById(R.id.ll_view);
            gridView = (GridView) v.findViewById(R.id.grid_view);
        }
    }

    /**
     * Type 4, home_block_course: title, replace text, icon and area, the container and a ListView.
     */
    public static class CourseViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvReplace;
        public ImageView ivReplace;
        public View llReplace;
        public LinearLayout llView;
        public ListView listView;

        CourseViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvReplace = (TextView) v.findViewById(R.id.tv_replace);
            ivReplace = (ImageView) v.findViewById(R.id.iv_replace);
            llReplace = v.findViewById(R.id.ll_replace);
            llView = (LinearLayout) v.findViewById(R.id.ll_view);
            listView = (ListView) v.findViewById(R.id.list_view);
        }
    }

    /**
     * Type 5, home_block_store: title, tv_all, the container and a nested RecyclerView.
     */
    public static class StoreViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvAll;
        public LinearLayout llView;
        public RecyclerView recyclerView;

        StoreViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvAll = (TextView) v.findViewById(R.id.tv_all);
            llView = (LinearLayout) v.findViewById(R.id.ll_view);
            recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Type 6, home_block_wrongs: two consolidate labels with their counts, their two areas, a
     * NumberProgressBar and the container.
     */
    public static class WrongsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvLeftConsolidate, tvRightConsolidate, tvLeftConsolidateCount, tvRightConsolidateCount;
        public NumberProgressBar npbConsolidate;
        public View llWrongLeftConsolidate, llWrongRightConsolidate;
        public LinearLayout llView;

        WrongsViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvLeftConsolidate = (TextView) v.findViewById(R.id.tv_left_consolidate);
            tvRightConsolidate = (TextView) v.findViewById(R.id.tv_right_consolidate);
            tvLeftConsolidateCount = (TextView) v.findViewById(R.id.tv_left_consolidate_count);
            tvRightConsolidateCount = (TextView) v.findViewById(R.id.tv_right_consolidate_count);
            npbConsolidate = (NumberProgressBar) v.findViewById(R.id.npb_consolidate);
            llWrongLeftConsolidate = v.findViewById(R.id.ll_wrong_left_consolidate);
            llWrongRightConsolidate = v.findViewById(R.id.ll_wrong_right_consolidate);
            llView = (LinearLayout) v.findViewById(R.id.ll_view);
        }
    }

    /**
     * Type 7, home_block_special: title, description, an image, the container and a ListView.
     */
    public static class SpecialViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvDesc;
        public ImageView iv;
        public LinearLayout llView;
        public ListView listView;

        SpecialViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvDesc = (TextView) v.findViewById(R.id.tv_desc);
            iv = (ImageView) v.findViewById(R.id.iv);
            llView = (LinearLayout) v.findViewById(R.id.ll_view);
            listView = (ListView) v.findViewById(R.id.list_view);
        }
    }

    /**
     * Type 8, home_block_news: title, tv_all, the container and a ListView.
     */
    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvAll;
        public LinearLayout llView;
        public ListView listView;

        NewsViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvAll = (TextView) v.findViewById(R.id.tv_all);
            llView = (LinearLayout) v.findViewById(R.id.ll_view);
            listView = (ListView) v.findViewById(R.id.list_view);
        }
    }

    /**
     * Type 9, home_block_exer_chapter: texts for title, tv_all, time, subject, subject group and
     * tv_no_record, the start button, the dot, record and line views and three images.
     */
    public static class ExerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvAll, tvTime, tvSubject, tvSubjectGroup, tvNoRecord;
        public StateButton btnStart;
        public View llDot, llRecord, line;
        public ImageView ivDot, ivDot2, ivAdd;

        ExerViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvAll = (TextView) v.findViewById(R.id.tv_all);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            tvSubject = (TextView) v.findViewById(R.id.tv_subject);
            tvSubjectGroup = (TextView) v.findViewById(R.id.tv_subject_group);
            tvNoRecord = (TextView) v.findViewById(R.id.tv_no_record);
            btnStart = (StateButton) v.findViewById(R.id.btn_start);
            llDot = v.findViewById(R.id.ll_dot);
            llRecord = v.findViewById(R.id.ll_record);
            line = v.findViewById(R.id.line);
            ivDot = (ImageView) v.findViewById(R.id.iv_dot);
            ivDot2 = (ImageView) v.findViewById(R.id.iv_dot2);
            ivAdd = (ImageView) v.findViewById(R.id.iv_add);
        }
    }

    /**
     * Type 10, home_block_line: only the ll_view container.
     */
    public static class LineViewHolder extends RecyclerView.ViewHolder {
        public View llView;

        LineViewHolder(View v) {
            super(v);
            llView = v.findViewById(R.id.ll_view);
        }
    }
}
