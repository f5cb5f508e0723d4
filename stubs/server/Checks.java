// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

/**
 * Input checks shared by the account units; each returns null when fine, else the message to show.
 */
public class Checks {
    public static String mobile(String mobile) {
        if (mobile.isEmpty()) {
            return "手机号不能为空";
        }
        return mobile.matches("1\\d{10}") ? null : "手机号格式不正确";
    }

    public static String code(Store store, String mobile, String code) {
        return code.isEmpty() ? "验证码不能为空" : store.checkCode(mobile, code);
    }

    public static String password(String password) {
        if (password.isEmpty()) {
            return "密码不能为空";
        }
        return password.matches(".*\\s.*") ? "密码不能含有空格" : null;
    }
}
