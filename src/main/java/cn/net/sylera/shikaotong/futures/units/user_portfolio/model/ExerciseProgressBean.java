/*
 * Plain holder for one exercise-progress entry, all fields public and mutable.
 */
package cn.net.sylera.shikaotong.futures.units.user_portfolio.model;

public class ExerciseProgressBean {

    public String qsNo;
    public int progress;
    public int type;
    public String label;
}
