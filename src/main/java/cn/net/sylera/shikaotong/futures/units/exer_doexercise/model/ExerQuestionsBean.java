/*
 * Public-field holder for one question: four strings, one of them id, a string list and three
 * nested objects. ABean holds a float, a string and a list of OptBean, each with two strings.
 * PBean holds two strings and CBean holds one.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.model;

import java.util.List;

public class ExerQuestionsBean {

    public String t;
    public String id;
    public List<String> po;
    public String qd;

    public ABean a;
    public CBean c;
    public PBean p;
    public static class PBean{

        public String pm;
        public String c;
    }
    public static class CBean{

        public String c;
    }

    public static class ABean {

        public float s;
        public String a;
        public List<OptBean> opt;

        public static class OptBean {

            public String k;
            public String c;
        }


    }
}
