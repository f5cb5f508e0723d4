// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

/**
 * user_transaction, the order page. Its construct param says what is bought:
 * {"action": "buy", "products": [{"no", "count"}]} (store products, delivered: an address is needed),
 * {"action": "identity" | "buy", "case", "product"} (a case of one of p.identity, p.course or p.question_set)
 * or {"action": "recharge"}.
 * The construct prices it from the seed and answers rt.d {"parameter", "pay_result", "page"}; the page
 * sends "parameter" back with each action, and each action prices it again. The parameter names its
 * order page ("page"): once that page is paid, its actions are refused, so one page is paid once.
 * <ul>
 * <li>prepared_pay (+ "paymentmethod", "amount" for a recharge, "address_data"): stores an unpaid order
 * (status 0) and answers {"msg", "no", "create_data"} for the payment app; only the payment
 * service could mark it paid, and none reaches this server.</li>
 * <li>check_pay_result {"no"}: the stored status of the caller's order.</li>
 * <li>buy (+ "address_data"): pays from the wallet balance; refused when the balance falls short, or with
 * the message of a trial (a case without a price) the user has taken before, which its page's failed title shows.
 * The order is stored paid, the balance record written and the goods granted (p.user and the counted p.course go back).</li>
 * </ul>
 */
public class UserTransactionUnit implements Unit {
    static final BigDecimal RECHARGE_MIN = new BigDecimal("10");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    @Override
    public JSONObject handle(Call call) {
        if (call.user == null) {
            return Call.fail("请先登录");
        }
        switch (call.action) {
            case "":
                return construct(call);
            case "prepared_pay":
                return preparedPay(call);
            case "check_pay_result":
                JSONObject order = order(call.user, call.str("no"));
                return order == null ? Call.fail("订单不存在") : Call.ok(Call.obj("status", order.getIntValue("status")));
            case "buy":
                return buy(call);
            default:
                return call.unknownAction();
        }
    }

    /**
     * The priced order of a construct param: {"reason", "amount", "lines", "express", "name", "refused": why it
     * can't be had (a trial taken before) or null}; or {"error": msg}.
     */
    static JSONObject bill(Call call, JSONObject parameter) {
        JSONObject p = call.store.seed().getJSONObject("p");
        String page = parameter.getString("page");
        for (int i = 0; page != null && i < call.user.orders.size(); i++) {
            if (page.equals(call.user.orders.getJSONObject(i).getString("page"))) {
                return Call.obj("error", "该订单已支付");
            }
        }
        JSONArray lines = new JSONArray();
        String refused = null;
        String action = parameter.getString("action");
        if ("recharge".equals(action)) {
            return Call.obj("reason", "recharge", "amount", "0.00", "lines", lines, "express", false, "name", "余额充值");
        }
        if (parameter.getString("case") != null) {
            // the page sends the chosen case; the identity, course or question set is the one that offers it
            JSONObject goods = null;
            JSONObject chosen = null;
            String type = null;
            for (String kind : new String[]{"identity", "course", "question_set"}) {
                for (Object o : p.getJSONObject(kind).values()) {
                    JSONArray cases = ((JSONObject) o).getJSONArray("case_list");
                    for (int i = 0; cases != null && i < cases.size(); i++) {
                        if (cases.getJSONObject(i).getString("id").equals(parameter.getString("case"))) {
                            goods = (JSONObject) o;
                            chosen = cases.getJSONObject(i);
                            type = kind;
                        }
                    }
                }
            }
            if (chosen == null) {
                return Call.obj("error", "请选择购买方案");
            }
            lines.add(Call.obj("no", goods.getString("no"), "type", type, "case", chosen.getString("id"),
                    "days", chosen.getIntValue("days"), "name", goods.getString("name") + " " + chosen.getString("name"),
                    "img", goods.getString("img"), "count", 1, "amount", money(new BigDecimal(chosen.getString("amount"))),
                    "express", goods.getBooleanValue("express")));
            // a case without a price is a trial: one per account
            if (new BigDecimal(chosen.getString("amount")).signum() == 0 && taken(call.user, chosen.getString("id"))) {
                refused = chosen.getString("name") + "每个账号限领一次";
            }
        } else if ("buy".equals(action)) {
            JSONObject products = p.getJSONObject("store").getJSONObject("products");
            JSONArray wanted = parameter.getJSONArray("products");
            for (int i = 0; wanted != null && i < wanted.size(); i++) {
                JSONObject w = wanted.getJSONObject(i);
                JSONObject product = products.getJSONObject(w.getString("no"));
                int count = w.getIntValue("count");
                if (product == null || count < 1) {
                    return Call.obj("error", "商品不存在");
                }
                lines.add(Call.obj("no", product.getString("no"), "type", "product", "name", product.getString("name"),
                        "img", product.getString("img"), "count", count,
                        "amount", money(new BigDecimal(product.getString("amount")).multiply(BigDecimal.valueOf(count))),
                        "express", true));
            }
        }
        if (lines.isEmpty()) {
            return Call.obj("error", "没有要购买的商品");
        }
        BigDecimal total = BigDecimal.ZERO;
        boolean express = false;
        for (int i = 0; i < lines.size(); i++) {
            total = total.add(new BigDecimal(lines.getJSONObject(i).getString("amount")));
            express |= lines.getJSONObject(i).getBooleanValue("express");
        }
        return Call.obj("reason", "transaction", "amount", money(total), "lines", lines, "express", express,
                "name", lines.getJSONObject(0).getString("name"), "refused", refused);
    }

    private JSONObject construct(Call call) {
        JSONObject bill = bill(call, call.param);
        if (bill.containsKey("error")) {
            return Call.fail(bill.getString("error"));
        }
        JSONObject parameter = Call.copy(call.param);
        parameter.put("reason", bill.getString("reason"));
        parameter.put("page", UUID.randomUUID().toString());
        JSONObject back = Call.cmd("closeUnit", "", "", null);
        JSONArray areas = new JSONArray();
        String balance = UserWalletUnit.figures(call.user.wallet).getString("balance");
        boolean recharge = "recharge".equals(bill.getString("reason"));
        boolean free = !recharge && new BigDecimal(bill.getString("amount")).signum() == 0;
        if (!recharge) {
            JSONArray area1 = new JSONArray();
            JSONArray lines = bill.getJSONArray("lines");
            for (int i = 0; i < lines.size(); i++) {
                JSONObject line = lines.getJSONObject(i);
                area1.add(Call.obj("label", line.getString("name"), "amount", "¥" + line.getString("amount"), "color", null,
                        "subtitle", "数量：" + line.getIntValue("count")));
            }
            JSONArray area2 = new JSONArray();
            area2.add(Call.obj("label", "商品合计", "amount", "¥" + bill.getString("amount"), "color", null, "subtitle", null));
            area2.add(Call.obj("label", "应付金额", "amount", "¥" + bill.getString("amount"), "color", "#FFF44336", "subtitle", null));
            areas.add(Call.obj("key", "area_transaction", "areatitle", "订单信息", "area1", area1, "area2", area2));
            if (bill.getBooleanValue("express")) {
                areas.add(Call.obj("key", "area_address", "area_address", Call.obj("areatitle", "收货地址", "icon", "address",
                        "text1", "", "text2", "请添加收货地址",
                        "cmd_click", Call.openUnit("user_address", Call.obj("constructParam", new JSONObject(true))))));
            }
        }
        if (!free) {
            areas.add(Call.obj("key", "area_payment_oap",
                    "area_amount", Call.obj("areatitle", recharge ? "充值金额" : "支付金额",
                            "amount_default", recharge ? "" : bill.getString("amount"),
                            "amount_mini", recharge ? RECHARGE_MIN.toPlainString() : "", "currency", "元", "changeable", recharge),
                    "area_paymentmethod", Call.obj("areatitle", "支付方式", "default", "alipay", "list", Call.obj(
                            "alipay", Call.obj("icon", "alipay", "label", "支付宝"),
                            "weixin", Call.obj("icon", "weixin", "label", "微信支付"))),
                    "btn", Call.obj("label", recharge ? "立即充值" : "在线支付", "cmd_click", Call.callMethod("", "prepared_pay"))));
        }
        if (!recharge) {
            areas.add(Call.obj("key", "area_buy", "btn", Call.obj("label", free ? "免费领取" : "余额支付（余额¥" + balance + "）",
                    "cmd_click", Call.callMethod("", "buy"))));
        }
        JSONArray explain = new JSONArray();
        explain.add("当前余额：¥" + balance);
        explain.add(recharge ? "单次充值不低于" + RECHARGE_MIN.toPlainString() + "元，充值金额进入钱包余额" : "支付完成后可在“我的订单”中查看");
        areas.add(Call.obj("key", "area_explain", "title", "说明", "content", explain));

        JSONArray success = new JSONArray();
        success.add(Call.obj("label", "查看订单", "cmd_click", Call.openUnit("user_order", null)));
        success.add(Call.obj("label", "返回", "cmd_click", back));
        JSONArray failed = new JSONArray();
        failed.add(Call.obj("label", "知道了"));
        return Call.ok(Call.obj("parameter", parameter,
                "pay_result", Call.obj("success", Call.obj("title", "支付成功", "btns", success),
                        "failed", Call.obj("title", bill.getString("refused") != null ? bill.getString("refused") : "支付失败，余额不足或订单有误", "btns", failed)),
                "page", Call.obj("topbar", Call.obj("title", recharge ? "余额充值" : "确认订单",
                        "btn_left", Call.obj("icon", "back", "cmd_click", back)), "areas", areas)));
    }

    private JSONObject preparedPay(Call call) {
        JSONObject bill = bill(call, call.param);
        if (bill.containsKey("error")) {
            return Call.fail(bill.getString("error"));
        }
        String method = call.str("paymentmethod");
        if (!"alipay".equals(method) && !"weixin".equals(method)) {
            return Call.fail("请选择支付方式");
        }
        if ("recharge".equals(bill.getString("reason"))) {
            BigDecimal amount;
            try {
                amount = new BigDecimal(call.str("amount"));
            } catch (NumberFormatException e) {
                return Call.fail("金额不能为空");
            }
            if (amount.compareTo(RECHARGE_MIN) < 0) {
                return Call.fail("充值金额不能低于" + RECHARGE_MIN.toPlainString() + "元");
            }
            bill.put("amount", money(amount));
        }
        JSONObject address = address(call, bill);
        if (bill.getBooleanValue("express") && address == null) {
            return Call.fail("请填写收货地址");
        }
        JSONObject order = newOrder(call.user, bill, address, method, 0);
        String no = order.getString("no");
        Object createData = "alipay".equals(method)
                ? "out_trade_no=" + no + "&total_amount=" + order.getString("amount") + "&subject=" + bill.getString("name")
                : Call.obj("appid", "", "partnerid", "", "prepayid", no, "noncestr", no, "timestamp", Store.now(),
                "package", "Sign=WXPay", "paysign", "");
        return Call.ok(Call.obj("msg", "订单已创建，请完成支付", "no", no, "create_data", createData));
    }

    private JSONObject buy(Call call) {
        JSONObject bill = bill(call, call.param);
        if (bill.containsKey("error") || "recharge".equals(bill.getString("reason"))) {
            return Call.fail(bill.containsKey("error") ? bill.getString("error") : "充值须在线支付");
        }
        if (bill.getString("refused") != null) {
            return Call.fail(bill.getString("refused"));
        }
        JSONObject address = address(call, bill);
        if (bill.getBooleanValue("express") && address == null) {
            return Call.fail("请填写收货地址");
        }
        BigDecimal amount = new BigDecimal(bill.getString("amount"));
        BigDecimal balance = new BigDecimal(UserWalletUnit.figures(call.user.wallet).getString("balance"));
        if (balance.compareTo(amount) < 0) {
            return Call.fail("余额不足");
        }
        JSONObject order = newOrder(call.user, bill, address, "balance", 1);
        order.put("page", call.str("page"));
        if (amount.signum() > 0) {
            UserWalletUnit.record(call.user, amount.negate(), "transaction", "balance", "购买" + bill.getString("name"), order.getString("no"));
        }
        grant(call.user, bill.getJSONArray("lines"));
        call.sendUser();
        // a course's learners count its buyers
        call.dp("p.course", call.store.catalogue().get("course"));
        return Call.ok(Call.obj("msg", "支付成功", "no", order.getString("no")));
    }

    /** The posted address_data when the order is delivered and it is complete, else null. */
    private static JSONObject address(Call call, JSONObject bill) {
        if (!bill.getBooleanValue("express")) {
            return null;
        }
        Object data = call.param.get("address_data");
        JSONObject a = data instanceof JSONObject ? (JSONObject) data
                : data == null ? null : JSON.parseObject(String.valueOf(data));
        if (a == null) {
            return null;
        }
        for (String key : new String[]{"consignee", "phone", "text", "address"}) {
            if (a.getString(key) == null || a.getString(key).trim().isEmpty()) {
                return null;
            }
        }
        return Call.obj("consignee", a.getString("consignee"), "phone", a.getString("phone"),
                "text", a.getString("text"), "address", a.getString("address"));
    }

    private static JSONObject newOrder(Store.Account user, JSONObject bill, JSONObject address, String method, int status) {
        String no = "D" + LocalDate.now().toString().replace("-", "") + user.uid + String.format("%03d", user.orders.size() + 1);
        JSONObject order = Call.obj("no", no, "time", LocalDateTime.now().format(TIME), "status", status,
                "reason", bill.getString("reason"), "amount", bill.getString("amount"), "lines", Call.copy(bill.getJSONArray("lines")),
                "address", address, "paymentmethod", method);
        user.orders.add(order);
        return order;
    }

    /**
     * Owned goods of paid lines: a case adds its days to the later of today and the current expiry;
     * a course or question set is also in the virtual goods.
     */
    private static void grant(Store.Account user, JSONArray lines) {
        for (int i = 0; i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            JSONObject owned = user.goods.getJSONObject(line.getString("type"));
            if (owned != null) {
                String current = owned.getString(line.getString("no"));
                LocalDate from = current == null || LocalDate.parse(current).isBefore(LocalDate.now()) ? LocalDate.now() : LocalDate.parse(current);
                owned.put(line.getString("no"), from.plusDays(line.getIntValue("days")).toString());
            }
            if (user.virtualGoods.containsKey(line.getString("type"))
                    && !user.virtualGoods.getJSONArray(line.getString("type")).contains(line.getString("no"))) {
                user.virtualGoods.getJSONArray(line.getString("type")).add(line.getString("no"));
            }
        }
    }

    /** Whether a paid order of the user has a line of the case. */
    private static boolean taken(Store.Account user, String caseId) {
        for (int i = 0; i < user.orders.size(); i++) {
            JSONObject order = user.orders.getJSONObject(i);
            JSONArray lines = order.getIntValue("status") == 1 ? order.getJSONArray("lines") : new JSONArray();
            for (int j = 0; j < lines.size(); j++) {
                if (caseId.equals(lines.getJSONObject(j).getString("case"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The caller's order of this no, or null. */
    static JSONObject order(Store.Account user, String no) {
        for (int i = 0; i < user.orders.size(); i++) {
            if (user.orders.getJSONObject(i).getString("no").equals(no)) {
                return user.orders.getJSONObject(i);
            }
        }
        return null;
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
