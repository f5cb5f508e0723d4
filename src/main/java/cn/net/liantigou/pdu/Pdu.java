package cn.net.liantigou.pdu;

import android.content.Context;

/**
 * Entry point of the page framework: the data pool that keeps what the server sent, and the
 * runner of the commands that unit data carries.
 */
public class Pdu {
    public static DataPool dp;
    public static CmdRunner cmd;

    public static void init(Context context) {
        dp = new DataPool(context);
        cmd = new CmdRunner();
    }
}
