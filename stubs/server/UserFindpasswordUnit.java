// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONObject;

/**
 * user_findpassword: construct; submit_1 {"mobile"} issues a code for a registered mobile;
 * submit_2 {"mobile","password","authcode","nextaction"} checks the code and sets the password.
 * nextaction "login": cmd_next closes the page (back to log-in); otherwise the user is logged in
 * and cmd_next opens the next screen.
 */
public class UserFindpasswordUnit implements Unit {
    @Override
    public JSONObject handle(Call call) {
        switch (call.action) {
            case "":
                return call.construct();
            case "submit_1": {
                String mobile = call.str("mobile");
                String error = Checks.mobile(mobile);
                if (error == null && call.store.accountByMobile(mobile) == null) {
                    error = "该手机号未注册";
                }
                if (error != null) {
                    return Call.fail(error);
                }
                call.store.issueCode(mobile);
                return Call.okMsg("验证码已发送");
            }
            case "submit_2": {
                String mobile = call.str("mobile");
                String password = call.str("password");
                String error = Checks.mobile(mobile);
                Store.Account account = call.store.accountByMobile(mobile);
                if (error == null && account == null) {
                    error = "该手机号未注册";
                }
                if (error == null) {
                    error = Checks.code(call.store, mobile, call.str("authcode"));
                }
                if (error == null) {
                    error = Checks.password(password);
                }
                if (error != null) {
                    return Call.fail(error);
                }
                call.store.useCode(mobile);
                account.password = password;
                JSONObject next;
                if ("login".equals(call.str("nextaction"))) {
                    next = Call.closeUnit();
                } else {
                    call.logIn(account);
                    next = call.nextCmd();
                }
                return Call.ok(Call.obj("cmd_next", next, "msg", "密码修改成功"));
            }
            default:
                return call.unknownAction();
        }
    }
}
