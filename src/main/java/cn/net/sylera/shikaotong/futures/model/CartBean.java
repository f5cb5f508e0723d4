/*
 * Carries a count together with a string number.
 */
package cn.net.sylera.shikaotong.futures.model;

public class CartBean {

    public int count;
   public String no;
}
