package cn.net.sylera.shikaotong.futures.units.shop_productlist.model;

/**
 * A store product, parsed by fastjson from p.store.products.&lt;no&gt; (field names match the JSON
 * keys). The public fields are not product data: the list pages fill them before showing the row.
 */
public class ProductListBean {

    private String no;
    private String name;
    private String keywords;
    private String referral_teacher;
    private String amount;
    private String img;

    // 列表页填入：老师、货币、购买人数、购物车图标
    public String teacher;
    public String teacher_text;
    public String currency;
    public String buyLabel;
    public String buyNums;
    public String add_shoppingcart;
    public String added_shoppingcart;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getReferral_teacher() {
        return referral_teacher;
    }

    public void setReferral_teacher(String referral_teacher) {
        this.referral_teacher = referral_teacher;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
