/*
 * Plain holder for one correction option: its display text, the type code that is sent when the
 * report is submitted, and whether the option is checked.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.model;

public class CorrectionBean {

    public String text;
    public int type;
    public boolean isChecked;


}
