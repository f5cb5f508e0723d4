/*
 * Binds one address entry to a list row. The constructor inflates the row layout, reads icon names
 * from a JSON string, styles the texts and makes the right-hand frame the click target. setData
 * fills the texts and colours the title for the selected entry. A click opens AddressEditActivity
 * with the bound entry serialized as JSON, and the hosting activity receives the result under
 * request code 15.
 */
package cn.net.sylera.shikaotong.futures.units.user_address.viewholder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.AddressBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnitActivity;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.user_address.page.AddressEditActivity;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class AddressViewHolder extends BaseViewHolder<AddressBean> implements View.OnClickListener {
    /**
     * Field initializers run after the super constructor, so getContext is already set here. The
     * row must be created inside a BaseUnitActivity or this cast fails during construction.
     */
    private final BaseUnitActivity baseUnitActivity = (BaseUnitActivity) getContext();
    private String editData;
    private final FrameLayout flRight;
    private final ImageView ivAlter;
    private final TextView tvTitle;
    private final TextView tvSubtitle;

    private String icon_left;
    private String icon_right;
    /**
     * Last bound entry, kept so onClick serializes the row currently shown rather than the first
     * one.
     */
    private AddressBean data;

    public AddressViewHolder(ViewGroup parent, String expDataJson, String editData) {
        super(parent, R.layout.item_address);
        this.editData = editData;
        LinearLayout itemAddress = $(R.id.item_address);
        flRight = $(R.id.fl_right);
        ivAlter = $(R.id.iv_alter);
        tvTitle = $(R.id.tv_title);
        tvSubtitle = $(R.id.tv_subtitle);

        // Icon names come from the JSON and are resolved through the app style before use.
        JSONObject jsonObject = JsonUtil.toJSONObject(expDataJson);
        icon_left = jsonObject.getString("icon_left");
        icon_left = SkbApp.style.iconStr(icon_left);
        icon_right = jsonObject.getString("icon_right");
        icon_right = SkbApp.style.iconStr(icon_right);

        itemAddress.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.gray1);
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvSubtitle.setTextColor(Style.gray2);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));

        flRight.setOnClickListener(this);
    }

    @Override
    public void setData(AddressBean data) {
        super.setData(data);
        this.data = data;
        // Both branches set the colour because holders are reused; without the else a recycled row
        // would keep the selected colour.
        if (data.select) {
            tvTitle.setTextColor(Style.themeA1);
        } else {
            tvTitle.setTextColor(Style.gray1);
        }

        CommonUtil.bindImgWithColor(icon_right, Style.gray2, ivAlter);
        // Two spaces separate the fields, e.g. consignee "A" and phone "138" give "A  138".
        tvTitle.setText(data.consignee + "  " + data.phone);
        // Commas are stripped from text before address is appended, e.g. text "X,Y,Z" and address
        // "No.1" give "XYZNo.1".
        tvSubtitle.setText(data.text.replace(",", "") + data.address);
    }

    @Override
    public void onClick(View v) {
        // The editor gets type 2, the editData passed at construction and the current entry as
        // JSON. It is started from the hosting activity so that activity gets the result.
        Intent intent = new Intent(getContext(), AddressEditActivity.class);
        intent.putExtra("unit", baseUnitActivity.unit);
        intent.putExtra("type", 2);
        intent.putExtra("editData", editData);
        intent.putExtra("curData", JSON.toJSONString(data));
        baseUnitActivity.startActivityForResult(intent, 15);
    }
}
