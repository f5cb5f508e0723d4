/*
 * Public-field holder for a question set's img and no.
 */
package cn.net.sylera.shikaotong.futures.units.home.model;

public class HomeQuestionSetBean {

    public String img;
    public String no;
}
