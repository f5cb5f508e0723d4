// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * user_identity, an identity's guide and buy page. Construct {"no"}: u.user_identity and, when the caller
 * owns the identity and it has not expired, rt {"s": true, "d": {"expiry"}}; else s false.
 */
public class UserIdentityUnit implements Unit {
    @Override
    public JSONObject handle(Call call) {
        if (!call.action.isEmpty()) {
            return call.unknownAction();
        }
        call.sendUnitData(call.unitKey);
        String expiry = call.user == null ? null : call.user.ownEnd("identity", call.str("no"));
        if (expiry == null) {
            return Call.fail("尚未开通");
        }
        return Call.ok(Call.obj("expiry", expiry));
    }

    /** p.user.qualification, which every unit reads: by type, the owned goods that have not expired. */
    static JSONObject qualification(Store.Account user) {
        JSONObject q = new JSONObject(true);
        for (String type : user.goods.keySet()) {
            JSONObject owned = user.goods.getJSONObject(type);
            JSONArray list = q.getJSONArray(type) == null ? new JSONArray() : q.getJSONArray(type);
            for (String no : owned.keySet()) {
                if (user.ownEnd(type, no) != null && !list.contains(no)) {
                    list.add(no);
                }
            }
            q.put(type, list);
        }
        return q;
    }
}
