// Stand-in for zhy FlowLayout 1.0: a small working replacement with only the members this app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout whose children are the tags of a TagAdapter. Each tag view sits in a checkable
 * frame whose state it shares, so a tag drawn with a "checked" colour state list shows whether it
 * is selected. At most one tag is selected: a click selects the tag (dropping the one selected
 * before) or, on the selected tag, clears the selection; then the click listener is told.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter adapter) {
        if (this.adapter != null && this.adapter.layout == this) {
            this.adapter.layout = null;
        }
        this.adapter = adapter;
        adapter.layout = this;
        rebuild();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /** The positions of the selected tags. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    /** Makes the tag views again from the adapter, with the adapter's preselected tags selected. */
    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        selected.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView frame = new TagView(getContext());
            // The frame takes the tag's margins; the tag takes the frame's state and leaves the
            // click to it.
            MarginLayoutParams frameParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ViewGroup.LayoutParams tagParams = tagView.getLayoutParams();
            FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (tagParams instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) tagParams;
                frameParams.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
            if (tagParams != null) {
                innerParams.width = tagParams.width;
                innerParams.height = tagParams.height;
            }
            tagView.setDuplicateParentStateEnabled(true);
            tagView.setClickable(false);
            frame.addView(tagView, innerParams);
            if (adapter.getPreselected().contains(i)) {
                selected.add(i);
                frame.setChecked(true);
            }
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(frame, tagView, position);
                }
            });
            addView(frame, frameParams);
        }
    }

    private void onTagClicked(TagView frame, View tagView, int position) {
        if (selected.contains(position)) {
            selected.remove(position);
            frame.setChecked(false);
        } else {
            for (int other : selected) {
                View otherFrame = getChildAt(other);
                if (otherFrame instanceof TagView) {
                    ((TagView) otherFrame).setChecked(false);
                }
            }
            selected.clear();
            selected.add(position);
            frame.setChecked(true);
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tagView, position, this);
        }
    }

    /** The checkable frame around one tag view. */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }
    }
}
