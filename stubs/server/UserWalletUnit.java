// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * user_wallet: construct sends u.user_wallet and p.user, whose "wallet" figures (balance, recharged, spent)
 * are summed from the account's wallet records; the page shows them through {{p.user.wallet.*}}.
 * get_record_list {"k": "all" | "recharge" | "transaction", "last_id"}: the records of that reason, newest
 * first, 10 a page after last_id ("" = the first page); rt.d is the page.
 */
public class UserWalletUnit implements Unit {
    static final int PAGE = 10;

    @Override
    public JSONObject handle(Call call) {
        if (call.user == null) {
            return Call.fail("请先登录");
        }
        switch (call.action) {
            case "":
                call.sendUser();
                return call.construct();
            case "get_record_list":
                String k = call.str("k");
                String lastId = call.str("last_id");
                JSONArray page = new JSONArray();
                boolean after = lastId.isEmpty();
                for (int i = call.user.wallet.size() - 1; i >= 0 && page.size() < PAGE; i--) {
                    JSONObject r = call.user.wallet.getJSONObject(i);
                    if (after && ("all".equals(k) || k.equals(r.getString("reason")))) {
                        page.add(Call.copy(r));
                    }
                    after |= r.getString("id").equals(lastId);
                }
                return Call.obj("s", true, "d", page);
            default:
                return call.unknownAction();
        }
    }

    /** {"balance", "recharged", "spent"} summed from the records. */
    static JSONObject figures(JSONArray records) {
        BigDecimal balance = BigDecimal.ZERO;
        BigDecimal recharged = BigDecimal.ZERO;
        BigDecimal spent = BigDecimal.ZERO;
        for (int i = 0; i < records.size(); i++) {
            BigDecimal amount = new BigDecimal(records.getJSONObject(i).getString("amount"));
            balance = balance.add(amount);
            if (amount.signum() > 0) {
                recharged = recharged.add(amount);
            } else {
                spent = spent.subtract(amount);
            }
        }
        return Call.obj("balance", UserTransactionUnit.money(balance), "recharged", UserTransactionUnit.money(recharged),
                "spent", UserTransactionUnit.money(spent));
    }

    /** Adds a record (amount signed: + recharge, - payment). */
    static void record(Store.Account user, BigDecimal amount, String reason, String paymenttype, String description, String reference) {
        user.wallet.add(Call.obj("id", "w" + (user.wallet.size() + 1), "userid", user.uid,
                "amount", UserTransactionUnit.money(amount), "created", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
                "description", description, "paymenttype", paymenttype, "reason", reason, "reference_no", reference));
    }
}
