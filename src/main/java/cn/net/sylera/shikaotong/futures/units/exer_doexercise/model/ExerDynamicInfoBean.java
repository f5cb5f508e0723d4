/*
 * Holds three strings: locate, first_qid and last_qid.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.model;

public class ExerDynamicInfoBean {

    public String locate;
    public String last_qid;
    public String first_qid;
}
