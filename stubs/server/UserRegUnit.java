// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONObject;

/**
 * user_reg: construct; submit_1 {"mobile"} issues a code for an unused mobile; submit_2
 * {"nickname","mobile","authcode","password"} checks the code and creates the account (a guest
 * session's account is kept and becomes registered), opens its session and answers the next screen.
 */
public class UserRegUnit implements Unit {
    @Override
    public JSONObject handle(Call call) {
        switch (call.action) {
            case "":
                return call.construct();
            case "submit_1": {
                String mobile = call.str("mobile");
                String error = Checks.mobile(mobile);
                if (error != null) {
                    return Call.fail(error);
                }
                if (call.store.accountByMobile(mobile) != null) {
                    return Call.fail("该手机号已注册");
                }
                call.store.issueCode(mobile);
                return Call.okMsg("验证码已发送");
            }
            case "submit_2": {
                String nickname = call.str("nickname");
                String mobile = call.str("mobile");
                String authcode = call.str("authcode");
                String password = call.str("password");
                String error = Checks.mobile(mobile);
                if (error == null && call.store.accountByMobile(mobile) != null) {
                    error = "该手机号已注册";
                }
                if (error == null && nickname.isEmpty()) {
                    error = "昵称不能为空";
                }
                if (error == null) {
                    error = Checks.code(call.store, mobile, authcode);
                }
                if (error == null) {
                    error = Checks.password(password);
                }
                if (error != null) {
                    return Call.fail(error);
                }
                call.store.useCode(mobile);
                Store.Account account = call.user != null && call.user.guest ? call.user
                        : call.store.createAccount(mobile, password, nickname, false);
                account.guest = false;
                account.mobile = mobile;
                account.password = password;
                account.nickname = nickname;
                call.logIn(account);
                return Call.ok(Call.obj("cmd_next", call.nextCmd(), "msg", "注册成功"));
            }
            default:
                return call.unknownAction();
        }
    }
}
