// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONObject;

/**
 * The server side of one unit (or of one submit-queue action): answers a request with its "rt"
 * object and adds pool updates through {@link Call#dp(String, Object)}. Register it in
 * {@link StubServer} under its unitKey.
 */
public interface Unit {
    JSONObject handle(Call call);
}
