/*
 * Plain public-field holder with no logic: a title, an id, an alwaysnote flag and a nested parse
 * object. That object carries shopping button and text strings, a qualification string list and a
 * click command made of a cmdType and a param with action, unitKey and untyped options.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.model;

import java.util.List;

public class ExerCommonBean {

    public String title;
    public int id;
    public boolean alwaysnote;
    public ParseBean parse;

    public static class ParseBean {

        public String shopping_btn;
        public String shopping_text;
        public CmdClickBean cmd_click;
        public List<String> qualification;

        public static class CmdClickBean {

            public String cmdType;
            public ParamBean param;

            public static class ParamBean {

                public String action;
                public String unitKey;
                /**
                 * Typed as Object so any JSON shape passes through unchanged.
                 */
                public Object options;
            }
        }
    }
}
