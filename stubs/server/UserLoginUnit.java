// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONObject;

/**
 * user_login: construct (also sends u.user_findpassword, which the log-in page opens with
 * construct Local), and submit {"mobile","password"}.
 */
public class UserLoginUnit implements Unit {
    @Override
    public JSONObject handle(Call call) {
        switch (call.action) {
            case "":
                call.sendUnitData("user_findpassword");
                return call.construct();
            case "submit":
                String mobile = call.str("mobile");
                String password = call.str("password");
                if (mobile.isEmpty() || password.isEmpty()) {
                    return Call.fail("用户名或密码不能为空");
                }
                Store.Account account = call.store.accountByMobile(mobile);
                if (account == null) {
                    return Call.fail("该手机号未注册");
                }
                if (!account.password.equals(password)) {
                    return Call.fail("手机号或密码错误");
                }
                call.logIn(account);
                return Call.ok(Call.obj("cmd_next", call.nextCmd(), "msg", "登录成功"));
            default:
                return call.unknownAction();
        }
    }
}
