package cn.net.sylera.shikaotong.futures.utils;

import com.alibaba.fastjson.JSONObject;

import cn.net.liantigou.pdu.Pdu;

/**
 * The shopping cart, kept in the data pool at l.shoppingcart as {productNo: count}.
 * The total is the sum of the counts.
 */
public class ShoppingcartUtil {
    private static final String PATH = "l.shoppingcart";
    private static final ShoppingcartUtil INSTANCE = new ShoppingcartUtil();

    public static ShoppingcartUtil getInstance() {
        return INSTANCE;
    }

    /** One more of the product; returns the new total. */
    public synchronized int add(String productNo) {
        JSONObject cart = cart();
        cart.put(productNo, cart.getIntValue(productNo) + 1);
        Pdu.dp.set(PATH, cart);
        return total(cart);
    }

    /** One less of the product, down to 1 (delete takes it out); returns the new total. */
    public synchronized int reduce(String productNo) {
        JSONObject cart = cart();
        if (cart.getIntValue(productNo) > 1) {
            cart.put(productNo, cart.getIntValue(productNo) - 1);
            Pdu.dp.set(PATH, cart);
        }
        return total(cart);
    }

    /** Takes the product out of the cart; returns the new total. */
    public synchronized int delete(String productNo) {
        JSONObject cart = cart();
        cart.remove(productNo);
        Pdu.dp.set(PATH, cart);
        return total(cart);
    }

    public synchronized int gettotalcount() {
        return total(cart());
    }

    public synchronized int getitemcount(String productNo) {
        return cart().getIntValue(productNo);
    }

    private JSONObject cart() {
        JSONObject cart = Pdu.dp.getJsonObject(PATH);
        return cart == null ? new JSONObject(true) : cart;
    }

    private static int total(JSONObject cart) {
        int sum = 0;
        for (String no : cart.keySet()) {
            sum += cart.getIntValue(no);
        }
        return sum;
    }
}
