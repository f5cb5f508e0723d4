// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONObject;

/**
 * user_center (the "me" tab, construct Local: its unit data goes out with each sync, see
 * {@link Call#sendLocalUnits()}): construct, and for the session's account:
 * logout (param ""), which ends the session, clears l.session and answers cmd_next for the portal;
 * submit_1 {"mobile"} issues a code for a new mobile no account uses;
 * submit_2 {"mobile"} issues a code to the account's own mobile (for a password change);
 * submit_userinfo {"data":{"nickname":{"v"}}} | {"data":{"mobile":{"v","vc"}}} | {"data":{"password":{"v","vc"}}}
 * stores the nickname, the mobile (checked against its code) or the password (checked against the code
 * of the current mobile), sends p.user and answers the message with cmd_next closing the page.
 */
public class UserCenterUnit implements Unit {
    @Override
    public JSONObject handle(Call call) {
        if (!call.action.isEmpty() && call.user == null) {
            return Call.fail("请先登录");
        }
        switch (call.action) {
            case "":
                return call.construct();
            case "logout":
                call.store.closeSession(call.session);
                call.user = null;
                call.dp("l.session", "");
                return Call.ok(Call.obj("msg", "已退出登录", "cmd_next", call.nextCmd()));
            case "submit_1": {
                String mobile = call.str("mobile");
                String error = Checks.mobile(mobile);
                if (error == null && call.store.accountByMobile(mobile) != null) {
                    error = "该手机号已被使用";
                }
                if (error != null) {
                    return Call.fail(error);
                }
                call.store.issueCode(mobile);
                return Call.okMsg("验证码已发送");
            }
            case "submit_2": {
                String mobile = call.str("mobile");
                String error = Checks.mobile(mobile);
                if (error == null && !mobile.equals(call.user.mobile)) {
                    error = "不是当前账号的手机号";
                }
                if (error != null) {
                    return Call.fail(error);
                }
                call.store.issueCode(mobile);
                return Call.okMsg("验证码已发送");
            }
            case "submit_userinfo":
                return submitUserinfo(call);
            default:
                return call.unknownAction();
        }
    }

    private static JSONObject submitUserinfo(Call call) {
        JSONObject data = call.param.getJSONObject("data");
        data = data == null ? new JSONObject() : data;
        Store.Account user = call.user;
        String msg;
        if (data.containsKey("nickname")) {
            String nickname = field(data, "nickname", "v");
            if (nickname.isEmpty()) {
                return Call.fail("请输入修改昵称");
            }
            user.nickname = nickname;
            msg = "昵称修改成功";
        } else if (data.containsKey("mobile")) {
            String mobile = field(data, "mobile", "v");
            String error = Checks.mobile(mobile);
            if (error == null && call.store.accountByMobile(mobile) != null) {
                error = "该手机号已被使用";
            }
            if (error == null) {
                error = Checks.code(call.store, mobile, field(data, "mobile", "vc"));
            }
            if (error != null) {
                return Call.fail(error);
            }
            call.store.useCode(mobile);
            user.mobile = mobile;
            msg = "手机号绑定成功";
        } else if (data.containsKey("password")) {
            String password = field(data, "password", "v");
            String error = Checks.password(password);
            if (error == null) {
                error = Checks.code(call.store, user.mobile, field(data, "password", "vc"));
            }
            if (error != null) {
                return Call.fail(error);
            }
            call.store.useCode(user.mobile);
            user.password = password;
            msg = "密码修改成功";
        } else {
            return Call.fail("没有要修改的信息");
        }
        call.sendUser();
        return Call.ok(Call.obj("msg", msg, "cmd_next", Call.closeUnit()));
    }

    /** data.key.name as trimmed text, "" when missing. */
    private static String field(JSONObject data, String key, String name) {
        JSONObject o = data.getJSONObject(key);
        Object v = o == null ? null : o.get(name);
        return v == null ? "" : String.valueOf(v).trim();
    }
}
