/*
 * Holds data only, with no logic. The private fields with getters and setters mirror the server's
 * product JSON, and the public fields are display extras that pages write and read directly. The
 * nested PackageContentBean holds the name and amount of each entry in package_content.
 */
package cn.net.sylera.shikaotong.futures.units.shop_productlist.model;

import cn.net.sylera.shikaotong.futures.model.IntroBean;

import java.util.List;

/**
 * A store product, parsed by fastjson from p.store.products.&lt;no&gt; (field names match the JSON
 * keys). The public fields are not product data: the list pages fill them before showing the row.
 */
public class ProductListBean {

    /**
     * The product key. ProductListAdapter uses it to look up the product's count in
     * ShoppingcartUtil.
     */
    private String no;
    private String name;
    private String keywords;
    private String referral_teacher;
    /**
     * Kept as a string and shown exactly as sent, after the currency prefix; no arithmetic is done
     * on it here.
     */
    private String amount;
    private String img;
    private String summary;
    private String amount_original;
    private String coupon;
    private String referral_content;
    /**
     * fastjson leaves fields whose keys are absent from the JSON at their defaults, so pics,
     * package_content and intro may be null.
     */
    private List<String> pics;
    private List<PackageContentBean> package_content;
    private IntroBean intro;
    /**
     * Public and without accessors, so pages fill and read it directly, like the display fields
     * below.
     */
    public String prompt;

    // 列表页填入：老师、货币、购买人数、购物车图标
    public String teacher;
    /**
     * Shown before teacher. ProductListAdapter treats a null value as empty.
     */
    public String teacher_text;
    public String currency;
    public String buyLabel;
    /**
     * The buy count as text, with buyLabel appended after it. When buyNums is empty, the adapter
     * hides the whole line.
     */
    public String buyNums;
    /**
     * Icon strings for the two cart states: add_shoppingcart while the product is not in the cart,
     * added_shoppingcart once it is.
     */
    public String add_shoppingcart;
    public String added_shoppingcart;

    // 购物车页填入：件数，加减图标（ShopCartAdapter 从第一项读取）
    public int count;
    public String addNum;
    public String redeceNum;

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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAmount_original() {
        return amount_original;
    }

    public void setAmount_original(String amount_original) {
        this.amount_original = amount_original;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getReferral_content() {
        return referral_content;
    }

    public void setReferral_content(String referral_content) {
        this.referral_content = referral_content;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public List<PackageContentBean> getPackage_content() {
        return package_content;
    }

    public void setPackage_content(List<PackageContentBean> package_content) {
        this.package_content = package_content;
    }

    public IntroBean getIntro() {
        return intro;
    }

    public void setIntro(IntroBean intro) {
        this.intro = intro;
    }

    /** One product of a combo. */
    public static class PackageContentBean {
        /**
         * Both values are kept as the strings parsed from the JSON.
         */
        private String name;
        private String amount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
