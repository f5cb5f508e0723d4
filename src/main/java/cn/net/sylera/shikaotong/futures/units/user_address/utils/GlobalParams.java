/*
 * Holds one mutable static flag, initially true, shared class-wide.
 */
package cn.net.sylera.shikaotong.futures.units.user_address.utils;

public class GlobalParams {
    public static boolean isDebug = true;
}
