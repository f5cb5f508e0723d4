/*
 * Plain data holder with five public string fields and no behaviour.
 */
package cn.net.sylera.shikaotong.futures.units.exam_doexam.model;

public class ExamGroupBean {
    public String label;
    public String score;
    public String defen;
    public String myScore;
    public String zongfen;
}
