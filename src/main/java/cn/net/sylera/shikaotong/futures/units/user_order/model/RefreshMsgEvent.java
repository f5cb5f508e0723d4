/*
 * Immutable carrier for one message string, set in the constructor and read back through
 * getMessage.
 */
package cn.net.sylera.shikaotong.futures.units.user_order.model;

/**
 * 订单列表刷新事件：message 为 get_order_list 的整个返回
 */
public class RefreshMsgEvent {
    private String message;

    public RefreshMsgEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
