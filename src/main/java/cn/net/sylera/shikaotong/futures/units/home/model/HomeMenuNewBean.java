package cn.net.sylera.shikaotong.futures.units.home.model;

import java.util.List;

/**
 * One entry of the home menu (p.menu): the fields of HomeMenuBean.MenusBean with getters. The
 * param's action and options stay public fields, as the menu block reads them directly.
 */
public class HomeMenuNewBean {

    public String name;
    public String icon;
    public ClickBean click;
    public String status;
    public List<String> subject_key;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public ClickBean getClick() {
        return click;
    }

    public List<String> getSubject_key() {
        return subject_key;
    }

    public static class ClickBean {

        public String cmdType;
        public ParamBean param;

        public String getCmdType() {
            return cmdType;
        }

        public ParamBean getParam() {
            return param;
        }

        public static class ParamBean {

            public String action;
            public Object options;
            public String unitKey;

            public String getUnitKey() {
                return unitKey;
            }
        }
    }
}
