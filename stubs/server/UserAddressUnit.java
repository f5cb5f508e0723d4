// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * user_address, the address book (p.user.address). Construct: u.user_address.
 * save {"id" ("" = a new address), "consignee", "phone", "text" ("省,市,区"), "code", "address", "default": 1 | 0}:
 * checks the fields, stores the address (a default one clears the others' flag), sends p.user.address and
 * answers {"msg", "address": the stored address}.
 */
public class UserAddressUnit implements Unit {
    @Override
    public JSONObject handle(Call call) {
        if (call.user == null) {
            return Call.fail("请先登录");
        }
        switch (call.action) {
            case "":
                return call.construct();
            case "save":
                return save(call);
            default:
                return call.unknownAction();
        }
    }

    private JSONObject save(Call call) {
        if (call.str("consignee").isEmpty()) {
            return Call.fail("请填写收货人");
        }
        if (!call.str("phone").matches("1\\d{10}")) {
            return Call.fail("请填写正确的手机号");
        }
        if (call.str("text").isEmpty()) {
            return Call.fail("请选择所在地区");
        }
        if (call.str("address").isEmpty()) {
            return Call.fail("请填写详细地址");
        }
        JSONArray book = call.user.address;
        String id = call.str("id");
        int at = -1;
        for (int i = 0; i < book.size(); i++) {
            if (book.getJSONObject(i).getString("id").equals(id)) {
                at = i;
            }
        }
        if (!id.isEmpty() && at < 0) {
            return Call.fail("地址不存在");
        }
        int isDefault = "1".equals(call.str("default")) ? 1 : 0;
        if (id.isEmpty()) {
            int next = 1;
            for (int i = 0; i < book.size(); i++) {
                next = Math.max(next, Integer.parseInt(book.getJSONObject(i).getString("id").substring(1)) + 1);
            }
            id = "a" + next;
        }
        JSONObject address = Call.obj("id", id, "consignee", call.str("consignee"), "phone", call.str("phone"),
                "text", call.str("text"), "address", call.str("address"), "code", call.str("code"), "default", isDefault);
        if (isDefault == 1) {
            for (int i = 0; i < book.size(); i++) {
                book.getJSONObject(i).put("default", 0);
            }
        }
        if (at < 0) {
            book.add(address);
        } else {
            book.set(at, address);
        }
        call.dp("p.user.address", Call.copy(book));
        return Call.ok(Call.obj("msg", "保存成功", "address", address));
    }
}
