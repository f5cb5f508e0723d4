/*
 * Holds one address record with contact phone, code, text and an id, plus a select flag.
 */
package cn.net.sylera.shikaotong.futures.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AddressBean {

    public String address;
    public String code;
    public String consignee;
    /**
     * fastjson maps the JSON key "default" here, since default is a reserved word in Java.
     */
    @JSONField(name = "default")
    public int defaultX;
    public String phone;
    public String text;

    public String id;
    public boolean select;
}
