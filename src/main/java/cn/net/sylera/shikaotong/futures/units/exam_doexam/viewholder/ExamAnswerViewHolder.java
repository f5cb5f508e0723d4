package cn.net.sylera.shikaotong.futures.units.exam_doexam.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.exam_doexam.adapter.ExamGroupGridViewAdapter;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.ExerGroupBean;
import cn.net.sylera.shikaotong.futures.widgets.MyGridView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * One question group of the exam's answer sheet (action "submit": answered cells blue, no
 * wrong-answers button) or of its report (any other action: cells green or red, the
 * wrong-answers button when a question is wrong). answerCode holds a line per group shown
 * after the title (may be null).
 */
public class ExamAnswerViewHolder extends BaseViewHolder<ExerGroupBean> {

    private Context context;
    private List<String> answerCode;
    private String action;

    private MyGridView grid_question_number;

    private final LinearLayout ll_header_group;
    private TextView tv_group_title;

    private TextView tv_wrong_parse;

    public ExamAnswerViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_summary_group);
        this.context = context;

        grid_question_number = $(R.id.grid_question_number);

        ll_header_group = $(R.id.ll_header_group);
        tv_group_title = $(R.id.tv_group_title);
        tv_wrong_parse = $(R.id.tv_wrong_parse);

        // 设置控件样式
        ll_header_group.setBackgroundColor(Style.gray6);

        tv_group_title.setTextSize(SkbApp.style.fontsize(28, false));
        tv_group_title.setTextColor(Style.gray1);

        tv_wrong_parse.setTextSize(SkbApp.style.fontsize(28, false));
        tv_wrong_parse.setTextColor(Style.themeA1);

        // Both click listeners pass the group's adapter position as read at click time, so the
        // group index stays current after the holder is reused.
        tv_wrong_parse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wrongParseOnClickListener != null) {
                    wrongParseOnClickListener.wrongParseOnClick(getAdapterPosition());
                }
            }
        });


        grid_question_number.setBackgroundColor(Style.white1);
        grid_question_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gridItemOnClickListener != null) {
                    gridItemOnClickListener.gridItemOnClick(parent, view, position, id, getAdapterPosition());
                }
            }
        });
    }


    @Override
    public void setData(ExerGroupBean data) {
        // group title
        tv_group_title.setText(data.groupTitle);
        // 判断有无错题（做错）
        boolean flag = false;
        // The loop stops at the first question with answerStatusCode 2. An empty group never shows
        // the button.
        for (int i = 0; i < data.questionListInfo.size(); i++) {
            if (data.questionListInfo.get(i).answerStatusCode == 2) { // 做错
                flag = true;
                break;
            }
        }
        // 设置错题解析按钮
        if (answerCode != null && getAdapterPosition() >= 0 && getAdapterPosition() < answerCode.size()) {
            tv_group_title.setText(data.groupTitle + "  " + answerCode.get(getAdapterPosition()));
        }
        if (flag && !"submit".equals(action)) {
            tv_wrong_parse.setVisibility(View.VISIBLE);
            tv_wrong_parse.setText("错题解析");
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the header layout does not
            // shift between groups.
            tv_wrong_parse.setVisibility(View.INVISIBLE);
        }

        // 设置gridview中的数字的状态
        ExamGroupGridViewAdapter exerGroupGridViewAdapter = new ExamGroupGridViewAdapter(context, R.layout.item_grid_group, data.questionListInfo, action);
        grid_question_number.setAdapter(exerGroupGridViewAdapter);
        exerGroupGridViewAdapter.notifyDataSetChanged();
    }

    public void setAnswerCode(List<String> answerCode, String action) {
        this.answerCode = answerCode;
        this.action = action;
    }

    private GridItemOnClickListener gridItemOnClickListener;

    public void setGridItemOnClickListener(GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    public interface GridItemOnClickListener {
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int adapterPosition);
    }

    private WrongParseOnClickListener wrongParseOnClickListener;
    public void setWrongParseOnClickListener(WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    public interface WrongParseOnClickListener {
        void wrongParseOnClick(int adapterPosition);
    }
}
