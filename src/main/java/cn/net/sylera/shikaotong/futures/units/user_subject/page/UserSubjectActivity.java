/*
 * Shows a screen where the user picks a subject group, a set of extension options and finally one
 * subject, then submits that choice. onConstructUnitData reads the stored data-pool strings and
 * builds three lists: the group popup, the extension area and the subject list. Each refresh
 * re-parses the JSON for the current group and filters subjects by area and by the chosen
 * extension keys. It then flattens the result into two-level adapter items. State is shared
 * through subjectgroupKey, subExKeys and subjectKey. The order matters: refreshSubExAndSub or
 * refreshSub must run before generateSubjectData, and setSubExSubtitle must run before
 * generateSubjectExtandData. Picking a leaf subject posts the choice through the unit's "submit"
 * API and runs the command that comes back.
 */
package cn.net.sylera.shikaotong.futures.units.user_subject.page;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.SubjectBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.utils.Tool;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.user_subject.adapter.SubjectAdapter;
import cn.net.sylera.shikaotong.futures.units.user_subject.adapter.SubjectExtendAdapter;
import cn.net.sylera.shikaotong.futures.units.user_subject.adapter.SubjectGroupAdapter;
import cn.net.sylera.shikaotong.futures.units.user_subject.model.SubjectExtendLevel0Item;
import cn.net.sylera.shikaotong.futures.units.user_subject.model.SubjectExtendLevel1Item;
import cn.net.sylera.shikaotong.futures.units.user_subject.model.SubjectExtendModel;
import cn.net.sylera.shikaotong.futures.units.user_subject.model.SubjectGroupModel;
import cn.net.sylera.shikaotong.futures.units.user_subject.model.SubjectLevel0Item;
import cn.net.sylera.shikaotong.futures.units.user_subject.model.SubjectLevel1Item;
import cn.net.sylera.shikaotong.futures.units.user_subject.model.SubjectModel;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UserSubjectActivity 用户选择的科目列表 (UserSubjectActivity)
 *
 */
public class UserSubjectActivity extends BaseActivity {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    /**
     * Header toggle for the group popup; onWindowFocusChanged disables it when it opens the popup
     * by itself, and the group click listener enables it again.
     */
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;

    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;

    @BindView(R.id.rv_subject_extand)
    RecyclerView rvSubjectExtand;
    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;
    @BindView(R.id.tv_data_null)
    TextView tvDataNull;
    @BindView(R.id.ll_bottom_area)
    LinearLayout llBottomArea;
    @BindView(R.id.ll_subject_bottom)
    LinearLayout llSubjectBottom;
    @BindView(R.id.activity_user_subject)
    LinearLayout activityUserSubject;
    @BindView(R.id.iv_place)
    ImageView ivPlace;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.underline)
    View underline;
    /**
     * Parsed group list; isSelected on its beans marks the current group and is also shown by
     * subjectGroupAdapter, which holds the same bean objects.
     */
    private SubjectGroupModel subjectGroupModel;
    private SubjectAdapter subjectAdapter;
    private SubjectExtendAdapter subjectExtendAdapter;
    /**
     * Lives in the inflated popup layout rather than the activity content, so it is looked up by
     * hand instead of through ButterKnife.
     */
    private EasyRecyclerView rvSubjectGroup;

    private SubjectGroupAdapter subjectGroupAdapter;
    private PopupWindow popupWindow;
    private SubjectExtendModel subjectExtendModel;
    private SubjectModel subjectModel;
    /**
     * Index of the selected group in subjectGroupAdapter's data; the click listener uses it to
     * clear the old selection flag before it sets the new one.
     */
    private int sujectGroupPosition = 0;
    private String subjectgroupKey;
    /**
     * Group key stored in the user settings when data was built; only for this group are the saved
     * extension keys restored after the user switches groups.
     */
    private String subjectgroupKey_orgin;
    /**
     * Index of the top-level subject that holds the selected child, or -1 when no child is
     * selected; generateSubjectData sets it and callers expand that row.
     */
    private int subGroupExpandPos = 0;
    private String subjectKey;
    private String subject;
    /**
     * One selected option key per extension dimension, addressed by fieldorder in refreshSub and
     * by list index elsewhere; slots start as null and become "" after a group change, and
     * TextUtils.isEmpty treats both the same.
     */
    private String[] subExKeys = new String[5];
    /**
     * Label shown for each extension dimension, parallel to subExKeys; a slot holds
     * lable_no_extend until an option key in that slot matches.
     */
    private String[] subExSubtitle = new String[subExKeys.length];
    private String area_box_cmdType;
    private String area_box_param;
    private String btn_left_cmdType;
    private String btn_left_param;
    private String nextaction;
    /**
     * Becomes true only after onConstructUnitData has finished binding server data, so
     * onWindowFocusChanged cannot open the popup over an empty list.
     */
    private boolean dataIsBinded = false;
    private String lable_no_extend;
    /**
     * Progress per subject key, parsed from the stored chapter-progress JSON; each value is read
     * as a JSONObject with a "done" count.
     */
    private Map<String, Object> subject_process_map;
    private String subject_extend;
    private String setting;
    private String tempAreaKey;


    @Override
    public void initData(Bundle bundle) {
        tempAreaKey = Pdu.dp.get("p.user.setting.area");//记录用户最开始进来是区域，如果中途改变了，则刷新
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_subject;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // Reset so a focus change during rebuilding does not open the popup before new data is
        // bound.
        dataIsBinded = false;
        ivTopbarMiddle.setVisibility(View.VISIBLE);
        //样式
        barLayout.setBackgroundColor(Style.white1);
        activityUserSubject.setBackgroundColor(Style.gray5);
        llSubjectBottom.setBackgroundColor(Style.gray6);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

        // Popup content holding the group list; it is built once here and filled later in
        // onConstructUnitData.
        View subjectView = View.inflate(this, R.layout.popupwindow_subject, null);
        rvSubjectGroup = (EasyRecyclerView) subjectView.findViewById(R.id.rv_subject_group);
        rvSubjectGroup.setLayoutManager(new LinearLayoutManager(this));
        // initView creates the adapter on first use; the else branch only tells an existing
        // adapter to redraw.
        if (subjectGroupAdapter == null) {
            subjectGroupAdapter = new SubjectGroupAdapter(this);
            rvSubjectGroup.setAdapter(subjectGroupAdapter);
        } else {
            subjectGroupAdapter.notifyDataSetChanged();
        }


        subjectGroupAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtil.i("subjectGroup当前位置是：" + position);

                // popupWindow is assigned further down in initView, but this listener only runs on
                // a user tap, by which time the field is set.
                popupWindow.dismiss();
                ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_b));
                // The popup may have been opened by onWindowFocusChanged with the header toggle
                // disabled; choosing a group ends that forced state.
                if (!flTopbarMiddle.isEnabled()) {
                    flTopbarMiddle.setEnabled(true);
                }
                //刷新科目组名称
                List<SubjectGroupModel.SubjectgroupBean> allData = subjectGroupAdapter.getAllData();
                tvTopbarTitle.setText(allData.get(position).name);
                //当前选择的科目组的全选状态置否
                allData.get(sujectGroupPosition).isSelected = false;
                subjectGroupAdapter.notifyItemChanged(sujectGroupPosition);

                //更新科目组的选择
                allData.get(position).isSelected = true;
                sujectGroupPosition = position;
                subjectGroupAdapter.notifyItemChanged(sujectGroupPosition);
                //刷新科目组
                subjectgroupKey = allData.get(position).key;

                //进行初始化,科目扩展区的选择
                for (int i = 0; i < subExKeys.length; i++) {
                    subExKeys[i] = "";
                    subExSubtitle[i] = lable_no_extend;
                }
                // Returning to the group saved in settings brings back its saved extension keys
                // and their labels, not the empty defaults.
                if (subjectgroupKey_orgin.equals(subjectgroupKey)) {
                    initSubExKeys();
                    setSubExSubtitle();
                }

                //刷新数据
                refreshSubExAndSub();

                //更新科目扩展区数据
                ArrayList<MultiItemEntity> subjectExtandList = generateSubjectExtandData();
                subjectExtendAdapter.setNewData(subjectExtandList);
                subjectExtendAdapter.notifyDataSetChanged();

                //更新科目数据
                ArrayList<MultiItemEntity> subjectList = generateSubjectData();
                subjectAdapter.setNewData(subjectList);
                subjectAdapter.notifyDataSetChanged();

                // generateSubjectData has just recomputed subGroupExpandPos, so the row holding
                // the selected child opens.
                if (subGroupExpandPos != -1) {
                    subjectAdapter.expand(subGroupExpandPos);
                }

            }
        });

        //把 subjectView 添加到 popupWindow
        popupWindow = new PopupWindow(subjectView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 半透明黑色背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));

        rvSubjectExtand.setLayoutManager(new LinearLayoutManager(this));
        rvSubjectExtand.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvSubject.setLayoutManager(new LinearLayoutManager(this));
        rvSubject.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void doBusiness() {
        // The same constructUnitData call is used by reload, so the first display and every reload
        // build the screen through one path.
        constructUnitData();
    }

    /**
     * Builds the whole screen from the unit JSON and data-pool values; it does nothing unless
     * isServer is true, and it recreates both list adapters on every call.
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        if (isServer) {
            LogUtil.e("UserSubjectActivity  curUnitData:" + curUnitData);
            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
            area_box_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_box.cmd_click.cmdType");
            area_box_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_box.cmd_click.param");
            btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
            btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");

            nextaction = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.nextaction");
            lable_no_extend = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.text.lable_no_extend");
            // Fills every label with the "no extension" text before any saved keys are matched
            // against options.
            for (int i = 0; i < subExSubtitle.length; i++) {
                subExSubtitle[i] = lable_no_extend;
            }

            String subjectgroup = Pdu.dp.get("p.subjectgroup");
            subject_extend = Pdu.dp.get("p.subject_extend");
            String subject = Pdu.dp.get("p.user.process.exercise.chapter.subject");
            // The local subject here holds progress JSON; the subject field set below holds the
            // subject catalogue keyed by group.
            if (!TextUtils.isEmpty(subject)) {
                //解析用户的进度
                subject_process_map = JsonUtil.toJSONObject(subject, Map.class);
            }
            setting = Pdu.dp.get("p.user.setting");
            // Needs setting to be assigned first; it copies the saved extension keys into
            // subExKeys before any labels or filters use them.
            initSubExKeys();
            subjectKey = Pdu.dp.get("p.user.setting.subject");
            this.subject = Pdu.dp.get("p.subject");
            subjectgroupKey_orgin = Pdu.dp.get("p.user.setting.subjectgroup");
            subjectgroupKey = subjectgroupKey_orgin;
            //subjectgroup 解析
            subjectGroupModel = JsonUtil.toJSONObject(subjectgroup, SubjectGroupModel.class);
            if (subjectGroupModel != null && subjectGroupModel.subjectgroup != null) {
                // With exactly one group, that group is used whatever the settings say, so the
                // user is never asked to choose.
                if (subjectGroupModel.subjectgroup.size() == 1) {
                    subjectgroupKey = subjectGroupModel.subjectgroup.get(0).key;
                }
                //更新选择项
                for (int i = 0; i < subjectGroupModel.subjectgroup.size(); i++) {
                    SubjectGroupModel.SubjectgroupBean subjectgroupBean = subjectGroupModel.subjectgroup.get(i);
                    // Marks only the bean whose key matches and remembers its index for the
                    // popup's later selection changes.
                    if (subjectgroupKey.equals(subjectgroupBean.key)) {
                        subjectgroupBean.isSelected = true;
                        sujectGroupPosition = i;
                    } else {
                        subjectgroupBean.isSelected = false;
                    }
                }
            }

            // With no group chosen, the title shows a prompt text instead of a group name.
            if (TextUtils.isEmpty(subjectgroupKey)) {
                String title_no_subjectgroup = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.text.title_no_subjectgroup");
                tvTopbarTitle.setText(title_no_subjectgroup);

                // Only with at most one group are subjects built now; with more, the lists stay
                // empty until the popup opened in onWindowFocusChanged gets a choice.
                if (subjectGroupModel.subjectgroup != null && subjectGroupModel.subjectgroup.size() <= 1) {
                    refreshSubExAndSub();
                }
            } else {
                if (subjectGroupModel != null) {
                    for (SubjectGroupModel.SubjectgroupBean subjectgroupBean : subjectGroupModel.subjectgroup) {
                        if (subjectgroupKey.equals(subjectgroupBean.key)) {
                            tvTopbarTitle.setText(subjectgroupBean.name);
                        }
                    }
                }
                refreshSubExAndSub();
            }

            String btn_left = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left");
            // INVISIBLE rather than GONE keeps the left slot's width, so the title stays in place.
            if (TextUtils.isEmpty(btn_left)) {
                llTopbarLeft.setVisibility(View.INVISIBLE);
            } else {
                //顶部区域
                llTopbarLeft.setVisibility(View.VISIBLE);
                String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
                btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
                // Loads the icon asynchronously and tints it gray2 once the bitmap is ready; the
                // view keeps its old image until then.
                Glide.with(SkbApp.getmContext()).load(btn_left_icon).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivTopbarLeft.setImageDrawable(tint_drawable);
                    }
                });
            }

            // Forces the down arrow, since a rebuild can happen while the icon still shows the
            // popup-open state.
            ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_b));//复原,注意避免状态混乱
            //科目组下拉
            subjectGroupAdapter.clear();
            if (subjectGroupModel != null) {
                subjectGroupAdapter.addAll(subjectGroupModel.subjectgroup);
            }

            //科目扩展区
            ArrayList<MultiItemEntity> subjectExtandList = generateSubjectExtandData();
            // A new extension adapter is built on each data construction, and the current activity
            // is handed to it.
            subjectExtendAdapter = new SubjectExtendAdapter(subjectExtandList);
            subjectExtendAdapter.setActivity(this);

            subjectExtendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // parentPosition was set by generateSubjectExtandData to the dimension's list
                    // index, which is also the slot in subExKeys that this option fills.
                    SubjectExtendLevel1Item item = (SubjectExtendLevel1Item) adapter.getItem(position);
                    int parentPosition = item.optionsBean.parentPosition;
                    String key = item.optionsBean.key;
                    LogUtil.d("parentPosition=" + parentPosition + ",position=" + position + ",key=" + key);

                    //处理科目扩展区的点事件
                    //1.更新扩展区选项
                    subExKeys[parentPosition] = key;
                    // Labels must be updated before the list is regenerated, because
                    // generateSubjectExtandData copies subExSubtitle into each header.
                    setSubExSubtitle();

                    //更新科目扩展区界面
                    ArrayList<MultiItemEntity> subjectExtandList = generateSubjectExtandData();
                    subjectExtendAdapter.setNewData(subjectExtandList);
                    subjectExtendAdapter.notifyDataSetChanged();

                    //2.更新科目数据
                    refreshSub(subExKeys);
                    ArrayList<MultiItemEntity> subjectList = generateSubjectData();
                    subjectAdapter.setNewData(subjectList);
                    subjectAdapter.notifyDataSetChanged();
                }
            });
            rvSubjectExtand.setAdapter(subjectExtendAdapter);


            //科目列表
            ArrayList<MultiItemEntity> subjectList = generateSubjectData();
            subjectAdapter = new SubjectAdapter(subjectList);
            subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    int itemViewType = adapter.getItemViewType(position);
                    LogUtil.e("点击父item,itemViewType=" + itemViewType);
                    switch (itemViewType) {
                        // A top-level row either expands or collapses its children or, when it has
                        // none, is itself a selectable subject.
                        case SubjectAdapter.TYPE_LEVEL_0:
                            SubjectLevel0Item item0 = (SubjectLevel0Item) adapter.getItem(position);
                            int pos = adapter.getParentPosition(item0);
                            if (item0.getSubItems() != null && item0.getSubItems().size() > 0) {
                                if (item0.isExpanded()) {
                                    adapter.collapse(pos, false);
                                } else {
                                    adapter.expand(pos, false);
                                }
                            } else {
                                subjectKey = item0.subjectBean.key;
                                LogUtil.d("pos=" + pos + ",position=" + position + ",subjectKey=" + subjectKey);
                                //更新科目数据
                                ArrayList<MultiItemEntity> subjectList = generateSubjectData();
                                subjectAdapter.setNewData(subjectList);
                                subjectAdapter.notifyDataSetChanged();
                                submitSubject();
                            }
                            break;
                        case SubjectAdapter.TYPE_LEVEL_1:
                            SubjectLevel1Item item1 = (SubjectLevel1Item) adapter.getItem(position);
                            // parentPosition is only logged; the submit uses subjectKey alone.
                            int parentPosition = item1.childSubjectBean.parentPosition;
                            subjectKey = item1.childSubjectBean.key;
                            LogUtil.d("parentPosition=" + parentPosition + ",position=" + position + ",subjectKey=" + subjectKey);

                            //提交用户选择
                            submitSubject();
                            break;

                        default:
                            break;
                    }
                }
            });

            //是否展开子item
            if (subGroupExpandPos != -1) {
                subjectAdapter.expand(subGroupExpandPos);
            }
            rvSubject.setAdapter(subjectAdapter);

            underline.setBackgroundColor(Style.gray4);

            String place_icon_url = SkbApp.style.icon("place");
            Glide.with(SkbApp.getmContext()).load(place_icon_url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                    ivPlace.setImageDrawable(tint_drawable);
                }
            });

            // Builds a breadcrumb of area labels in the bottom bar, without the first entry of the
            // current area group list.
            List<Tool.AreaGroup> currentAreaGroup = Tool.getCurAreaGroup();
            if (currentAreaGroup.size() > 0) {
                // For groups with labels A, B and C, only B and C are shown; initAreaSub still
                // filters against the full list.
                currentAreaGroup.remove(0);
            }
            llBottomArea.removeAllViews();
            for (int i = 0; i < currentAreaGroup.size(); i++) {
                Tool.AreaGroup areaGroup = currentAreaGroup.get(i);
                TextView tv_area_name = new TextView(this);
                tv_area_name.setText(areaGroup.getLabel());
                tv_area_name.setTextSize(SkbApp.style.fontsize(30, false));
                tv_area_name.setTextColor(Style.gray2);
                llBottomArea.addView(tv_area_name);

                // An arrow goes between neighbouring labels only, so two labels get one arrow and
                // a single label gets none.
                if (i != currentAreaGroup.size() - 1) {
                    ImageView iv_arrow_space = new ImageView(this);
                    // Arrow is 16dp square with 5dp on each side, converted to pixels for this
                    // display.
                    int length = DensityUtil.dp2px(this, 16);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, length);
                    params.leftMargin = DensityUtil.dp2px(this, 5);
                    params.rightMargin = DensityUtil.dp2px(this, 5);
                    iv_arrow_space.setLayoutParams(params);
                    iv_arrow_space.setImageResource(R.drawable.arrow_r);
                    llBottomArea.addView(iv_arrow_space);
                }

            }

            // Set last, after every adapter is attached, so the focus handler sees complete data.
            dataIsBinded = true;


        }
    }

    /**
     * 提交用户选择 的科目
     */
    private void submitSubject() {
        // Sends the group key, subject key, all five extension slots and nextaction as one JSON
        // body under the unit's "submit" action.
        Map<String, Object> map = new HashMap<>();
        map.put("subjectgroup", subjectgroupKey);
        map.put("subejct", subjectKey);
        map.put("subejct_extend", subExKeys);
        map.put("nextaction", nextaction);
        JSONObject jsonObject = new JSONObject(map);
        // The loading indicator stays up until one of the two callbacks finishes it.
        loading.start();
        Api api = new Api(unit.unitKey, "submit", jsonObject.toJSONString(), new ApiCallBack() {

            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                try {
                    // A failure while closing the loading indicator is only logged, so the
                    // response is still handled.
                    if (loading.isShow()) {
                        loading.finish();
                    }
                } catch (Exception e) {
                    LogUtil.e("user Subject loading.finish error");
                }

                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                String status = JsonUtil.getJsonData(jsonObject, "rt.s");
                // Only a status of "true" at rt.s counts as success; the next command and its
                // parameter then come from rt.d.cmd_next.
                if ("true".equals(status)) {
                    //选择科目成功
                    LogUtil.e("选择科目成功,success_result=" + success_result);
                    String cmdType = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                    String param = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.param");
                    //执行命令
                    Pdu.cmd.run(UserSubjectActivity.this, cmdType, param);
                } else {
                    //选择科目失败
                    LogUtil.e("选择科目失败,success_result=" + success_result);
                }
            }

            @Override
            public void onError(String failed_result) {
                // On a failed request the indicator is closed and the choice is only logged, with
                // no retry.
                loading.finish();
                //提交失败
                LogUtil.e("选择科目失败,failed_result=" + failed_result);
            }
        });
        // Nothing is sent until request() is called.
        api.request();
    }

    /**
     * Copies the "subject_extend" array from the saved settings JSON into subExKeys; with three
     * saved entries, slots 0 to 2 are overwritten and slots 3 and 4 keep their values.
     */
    private void initSubExKeys() {
        JSONObject setting_jsonobject = JsonUtil.toJSONObject(setting);

        if (setting_jsonobject != null) {
            JSONArray jsonArray = setting_jsonobject.getJSONArray("subject_extend");
            // Stops at the shorter of the saved array and the five slots, so extra saved entries
            // are ignored.
            for (int i = 0; jsonArray != null && i < jsonArray.size() && i < subExKeys.length; i++) {
                subExKeys[i] = jsonArray.getString(i);
            }
        }
    }

    /**
     * 设置科目选择扩展
     */
    private void setSubExSubtitle() {
        // For each extension dimension i, it looks for the option whose key equals subExKeys[i]
        // and takes that option's label as the dimension's subtitle.
        if (subjectExtendModel != null && subjectExtendModel.subject_extend != null) {
            for (int i = 0; i < subjectExtendModel.subject_extend.size(); i++) {
                SubjectExtendModel.SubjectExtendBean subjectExtendBean = subjectExtendModel.subject_extend.get(i);

                for (int j = 0; j < subjectExtendBean.options.size(); j++) {
                    SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean = subjectExtendBean.options.get(j);
                    LogUtil.i("j=" + j + ",subExKeys[i]=" + subExKeys[i] + ",optionsBean.key=" + optionsBean.key);
                    // When no option matches, the slot keeps its previous label.
                    if (TextUtils.equals(subExKeys[i], optionsBean.key)) {
                        subExSubtitle[i] = optionsBean.label;
                    }
                }

            }
        }
    }


    /**
     * 初始化科目列表，区域过滤
     *
     * @param subjectModel
     */
    private void initAreaSub(SubjectModel subjectModel) {
        // Keeps only subjects whose area equals some key in the current area group; with an empty
        // area group, or no subjects, the list is left as it is.
        List<Tool.AreaGroup> currentAreaGroup = Tool.getCurAreaGroup();
        if (currentAreaGroup.size() > 0 && subjectModel.subject != null && subjectModel.subject.size() > 0) {
            List<SubjectBean> newList = new ArrayList<>();
            for (int i = 0; i < subjectModel.subject.size(); i++) {
                for (Tool.AreaGroup areaKey : currentAreaGroup) {
                    SubjectBean subjectBean = subjectModel.subject.get(i);
                    // Subjects without an area are dropped whenever filtering applies.
                    if (subjectBean.area != null && !TextUtils.isEmpty(subjectBean.area) && areaKey.getKey().equals(subjectBean.area)) {
                        newList.add(subjectBean);
                        break;//满足过滤条件，跳出当前循环
                    }
                }
            }
            // The kept subjects replace the original list in place, so the caller's subjectModel
            // is changed directly.
            subjectModel.subject.clear();
            subjectModel.subject.addAll(newList);
        }
    }


    /**
     * 刷新科目组选择
     */
    private void refreshSubExAndSub() {
        //刷新科目扩展区选择
        Map<String, Object> subject_extend_map = JsonUtil.toJSONObject(subject_extend, Map.class);
        // Picks the selected group's entry from the subject_extend map and re-parses it as a
        // SubjectExtendModel under the key "subject_extend".
        Map<String, Object> map = new HashMap<>();
        if (subject_extend_map != null) {
            map.put("subject_extend", subject_extend_map.get(subjectgroupKey));
        }
        JSONObject jsonObject = new JSONObject(map);
        String s = jsonObject.toJSONString();
        // With no stored map, the model is parsed from an empty object, so later code sees no
        // dimensions.
        subjectExtendModel = JsonUtil.toJSONObject(s, SubjectExtendModel.class);

        //刷新科目扩展区选择框
        setSubExSubtitle();


        //更新科目列表选择
        refreshSub(subExKeys);
    }

    /**
     * 生成科目数据，区域处理
     *
     * @return
     */
    private SubjectModel genSubjectModel() {
        //按科目组取出科目数据
        Map<String, Object> subject_map = JsonUtil.toJSONObject(subject, Map.class);
        // Parses the full subject catalogue again on every call, so earlier filtering never builds
        // up.
        Map<String, Object> map1 = new HashMap<>();
        map1.put("subject", subject_map.get(subjectgroupKey));
        JSONObject jsonObject1 = new JSONObject(map1);
        String s1 = jsonObject1.toJSONString();
        SubjectModel subjectModel = JsonUtil.toJSONObject(s1, SubjectModel.class);
        //初始化科目数据，区域过滤
        initAreaSub(subjectModel);
        // Returns a model already reduced to the current area group.
        return subjectModel;
    }

    /**
     * 更新科目列表
     *
     * @param key
     */
    private void refreshSub(String[] key) {

        // Starts from a freshly parsed model, then removes subjects whose extension value clashes
        // with the chosen keys.
        subjectModel = genSubjectModel();
        //从科目选择中去除不满足扩展条件的科目
        if (subjectExtendModel != null && subjectExtendModel.subject_extend != null) {
            for (int i = 0; i < subjectExtendModel.subject_extend.size(); i++) {
                SubjectExtendModel.SubjectExtendBean subjectExtendBean = subjectExtendModel.subject_extend.get(i);
                // fieldorder selects both the slot in key and the index in each subject's extend
                // list, so the model's order does not have to match subExKeys order.
                int fieldorder = subjectExtendBean.fieldorder;
                for (int j = 0; j < subjectModel.subject.size(); j++) {//key[fieldorder] 表示第fieldorder 个键
                    // An unset key means that dimension does not filter, and the inner loop is
                    // skipped.
                    if (TextUtils.isEmpty(key[fieldorder])) {
                        break;
                    }
                    SubjectBean subjectBean = subjectModel.subject.get(j);
                    // Subjects with no value for this dimension always stay; for example, with
                    // key[1] = "b", the values "a", "b" and "" give removed, kept, kept.
                    if (!TextUtils.isEmpty(subjectBean.extend.get(fieldorder))) {//该类科目有考试扩展属性 (subject.extend)

                        if (!key[fieldorder].equals(subjectBean.extend.get(fieldorder))) {//考试扩展属性不匹配
                            // The decrement keeps j on the element that moved into the removed
                            // slot.
                            subjectModel.subject.remove(j--);
                        } else if (subjectBean.child != null) {//考试扩展属性匹配
                            for (int k = 0; k < subjectBean.child.size(); k++) {
                                SubjectBean childSubjectBean = subjectBean.child.get(k);
                                // Children whose value differs from the key are removed, including
                                // children with no value.
                                if (!key[fieldorder].equals(childSubjectBean.extend.get(fieldorder))) {
                                    subjectBean.child.remove(k--);
                                }
                            }
                        }
                    }
                }
            }

            // The empty-list hint appears only when a model with dimensions was processed and no
            // subject is left.
            if (subjectModel.subject.size() > 0) {
                tvDataNull.setVisibility(View.GONE);
            } else {
                tvDataNull.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 生成科目数据
     *
     * @return
     */
    private ArrayList<MultiItemEntity> generateSubjectData() {
        // Starts from -1, so a stale expand position never remains when no child is selected.
        subGroupExpandPos = -1;
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        if (subjectModel != null && subjectModel.subject != null) {
            int lv0Count = subjectModel.subject.size();

            for (int i = 0; i < lv0Count; i++) {

                SubjectBean subjectBean = subjectModel.subject.get(i);
                // Only a subject whose key equals subjectKey is flagged; every other one is
                // cleared.
                if (subjectKey.equals(subjectBean.key)) {
                    subjectBean.isSelected = true;
                } else {
                    subjectBean.isSelected = false;
                }
                if (subject_process_map != null) {
                    // Nested objects in a fastjson-parsed map come back as JSONObject, which is
                    // why this cast is used.
                    JSONObject subject_process_value = (JSONObject) subject_process_map.get(subjectBean.key);
                    if (subject_process_value != null) {
                        int done = subject_process_value.getIntValue("done");
                        // Percentage rounded by adding 0.5 before the int cast; done 37 of
                        // questiontotal 120 gives 30.83 + 0.5 = 31.33, so 31.
                        subjectBean.process = (int) (done * 1.0f / subjectBean.questiontotal * 100 + 0.5f);
                    } else {
                        subjectBean.process = 0;
                    }
                } else {
                    subjectBean.process = 0;
                }


                SubjectLevel0Item lv0 = new SubjectLevel0Item(subjectBean);
                for (int j = 0; subjectBean.child != null && j < subjectBean.child.size(); j++) {
                    SubjectBean childSubjectBean = subjectBean.child.get(j);
                    // Children record their parent's row index for the click handler.
                    childSubjectBean.parentPosition = i;

                    // Marks the final child of each group so the adapter can treat it differently.
                    if (j == subjectBean.child.size() - 1) {
                        childSubjectBean.isLastIndex = true;
                    } else {
                        childSubjectBean.isLastIndex = false;
                    }


                    if (subjectKey.equals(childSubjectBean.key)) {
                        childSubjectBean.isSelected = true;
                        // A selected child records its parent's row, so callers expand that group.
                        subGroupExpandPos = i;
                    } else {
                        childSubjectBean.isSelected = false;
                    }
                    if (subject_process_map != null) {
                        JSONObject subject_process_child_value = (JSONObject) subject_process_map.get(childSubjectBean.key);
                        if (subject_process_child_value != null) {
                            int done = subject_process_child_value.getIntValue("done");
                            childSubjectBean.process = (int) (done * 1.0f / childSubjectBean.questiontotal * 100 + 0.5f);
                        } else {
                            childSubjectBean.process = 0;
                        }
                    } else {
                        childSubjectBean.process = 0;
                    }

                    SubjectLevel1Item lv1 = new SubjectLevel1Item(childSubjectBean);
                    lv0.addSubItem(lv1);
                }


                res.add(lv0);
            }
        }

        return res;
    }

    /**
     * 生成考试科目选择区数据
     */
    private ArrayList<MultiItemEntity> generateSubjectExtandData() {
        // Flattens the extension model into header items, each with its options as children, and
        // marks the options matching subExKeys.
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        if (subjectExtendModel != null && subjectExtendModel.subject_extend != null) {
            int lv0Count = subjectExtendModel.subject_extend.size();

            for (int i = 0; i < lv0Count; i++) {

                SubjectExtendModel.SubjectExtendBean subjectExtendBean = subjectExtendModel.subject_extend.get(i);


                // Dimensions without options get no header, but i still counts them, so
                // parentPosition and the subExKeys index stay aligned with the model's list.
                if (subjectExtendBean.options.size() > 0) {
                    subjectExtendBean.subTitle = subExSubtitle[i];
                    SubjectExtendLevel0Item lv0 = new SubjectExtendLevel0Item(subjectExtendBean);
                    for (int j = 0; j < subjectExtendBean.options.size(); j++) {
                        SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean = subjectExtendBean.options.get(j);
                        // Stored on the option so the click listener can write the key into the
                        // right subExKeys slot.
                        optionsBean.parentPosition = i;
                        if (TextUtils.equals(subExKeys[i], optionsBean.key)) {
                            optionsBean.isSelected = true;
                        } else {
                            optionsBean.isSelected = false;
                        }
                        SubjectExtendLevel1Item lv1 = new SubjectExtendLevel1Item(optionsBean);
                        lv0.addSubItem(lv1);
                    }
                    res.add(lv0);
                }


            }
        }

        return res;
    }


    /**
     * 点击事件
     *
     * @param v
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_subject_bottom, R.id.fl_topbar_middle})
    public void onClick(View v) {
        // Handles the header's left button, the bottom area bar and the group toggle;
        // onBackPressed also routes through here.
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                String currentAreaKey = Pdu.dp.get("p.user.setting.area");
                // When the area setting is unchanged since entry, the configured back command runs
                // as it is.
                if (tempAreaKey.equals(currentAreaKey)) {
                    Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                } else {
                    // When the area has changed, the same command runs with a "reload" parameter
                    // so the whole template is rebuilt.
                    String param = CommonUtil.genClickEventJson("", null, "reload");
                    Pdu.cmd.run(this, btn_left_cmdType, param);//刷新整个模板
                }
                break;
            case R.id.ll_subject_bottom:
                // The bottom area bar runs the command given in the unit data.
                Pdu.cmd.run(this, area_box_cmdType, area_box_param);
                break;
            case R.id.fl_topbar_middle:
                // Toggles the popup under the header bar, offset 1 pixel down, and switches the
                // arrow between down and up.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_b));
                } else {
                    //y轴上偏移1像素
                    popupWindow.showAsDropDown(barLayout, 0, 1);
                    ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_t));
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still showing so its window is not left attached to a
        // destroyed activity.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * 当activity渲染完成后，显示popupWindow
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Opens the group popup once the window has focus, but only when no group is chosen, data
        // is bound and there is more than one group.
        super.onWindowFocusChanged(hasFocus);
        //需要判断是否获得焦点：true
        if (hasFocus && TextUtils.isEmpty(subjectgroupKey) && dataIsBinded && subjectGroupModel != null && subjectGroupModel.subjectgroup.size() > 1) {
            if (!popupWindow.isShowing()) {
                // Disabling the header toggle keeps the user from closing the popup without
                // choosing a group.
                flTopbarMiddle.setEnabled(false);
                popupWindow.showAsDropDown(barLayout, 0, 1);
                ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_t));
            }
        }

    }


    /**
     * 刷新
     *
     * @param options 重载参数
     */
    @Override
    public void reload(String options) {
        // Rebuilds the screen through the same path as doBusiness; the options argument is not
        // used.
        LogUtil.e("当前是" + getClass().getName());
        constructUnitData();

    }

    /**
     * Back goes through the left button handler, so the area-change check and reload parameter
     * also apply to the system back key.
     */
    @Override
    public void onBackPressed() {
        //返回上一级
        onClick(llTopbarLeft);
    }
}
