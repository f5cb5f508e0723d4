/*
 * Plain data holder for one order row: number, time, status and amount, all kept as strings, plus
 * the order's products, each with an image address and a name.
 */
package cn.net.sylera.shikaotong.futures.units.user_order.model;

import java.util.List;

/**
 * 我的订单--列表一行
 */
public class UserOrderListBean {
    private String no;
    private String time;
    private String status;
    private String amount;
    /**
     * Stays null until set; OrderGalleryAdapter counts a null list as zero rows.
     */
    private List<ProductsBean> products;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * Static, so instances can be made without an outer UserOrderListBean; img is what
     * OrderGalleryAdapter loads for each row.
     */
    public static class ProductsBean {
        private String img;
        private String name;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
