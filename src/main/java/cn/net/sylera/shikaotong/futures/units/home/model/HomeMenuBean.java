/*
 * Serializable holder for a named menu group and its entries. Each entry has a name, icon, status,
 * subject keys and a click command. The command is a cmdType plus a param made of action, options
 * and unitKey.
 */
package cn.net.sylera.shikaotong.futures.units.home.model;

import java.io.Serializable;
import java.util.List;

public class HomeMenuBean implements Serializable {

    public String name;
    public List<MenusBean> menus;

    public static class MenusBean implements Serializable {

        public String name;
        public String icon;
        public ClickBean click;
        public String status;
        public List<String> subject_key;

        public static class ClickBean implements Serializable{

            public String cmdType;
            public ParamBean param;

            public static class ParamBean implements Serializable{

                public String action;
                /**
                 * Typed as Object, so this class does not fix the shape of options.
                 */
                public Object options;
                public String unitKey;
            }
        }
    }
}
