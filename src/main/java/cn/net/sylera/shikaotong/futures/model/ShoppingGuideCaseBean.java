/*
 * Holds one purchase option: current and original amounts as strings, a flag mapped from the JSON
 * key "default", and a name, short name and id.
 */
package cn.net.sylera.shikaotong.futures.model;

import com.alibaba.fastjson.annotation.JSONField;

@SuppressWarnings("unused")
public class ShoppingGuideCaseBean {

    public String amount;
    public String amount_original;
    @JSONField(name = "default")
    public boolean defaultX;
    public String name;
    public String shortname;
    public String id;

    /**
     * Prints every field and shows the flag under its Java name, defaultX, rather than under its
     * JSON key.
     */
    @Override
    public String toString() {
        return "ShoppingGuideCaseBean{" +
                "amount='" + amount + '\'' +
                ", amount_original='" + amount_original + '\'' +
                ", defaultX=" + defaultX +
                ", name='" + name + '\'' +
                ", shortname='" + shortname + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
