/*
 * Holds a locate string and two flags, show_groupcover and show_cover.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.model;

public class ExerStaticInfoBean {

    public String locate;
    public boolean show_groupcover;
    public boolean show_cover;
}
