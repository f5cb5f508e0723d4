// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONObject;

/**
 * user_feedback (construct Local: its unit data goes out with each sync, see
 * {@link Call#sendLocalUnits()}): construct, and submit {"content"}, which stores the trimmed
 * text with the user and the time (see {@link Store#feedback()}).
 */
public class UserFeedbackUnit implements Unit {
    @Override
    public JSONObject handle(Call call) {
        switch (call.action) {
            case "":
                return call.construct();
            case "submit":
                if (call.user == null) {
                    return Call.fail("请先登录");
                }
                String content = call.str("content");
                if (content.isEmpty()) {
                    return Call.fail("内容不能为空");
                }
                call.store.addFeedback(call.user, content);
                return Call.okMsg("感谢您的反馈");
            default:
                return call.unknownAction();
        }
    }
}
