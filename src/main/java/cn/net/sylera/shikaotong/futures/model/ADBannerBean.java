/*
 * Holds one banner entry: image addresses, a key, and a click description made of a command type
 * plus a parameter object with action, options and unit key. Each toString prints its nested
 * object through that object's own toString.
 */
package cn.net.sylera.shikaotong.futures.model;

public class ADBannerBean {

    public ClickBean click;
    public String img;
    public String sg_key;

    /**
     * home_img is left out of the toString output.
     */
    public String home_img;

    @Override
    public String toString() {
        return "ADBannerBean{" +
                "click=" + click +
                ", img='" + img + '\'' +
                ", sg_key='" + sg_key + '\'' +
                '}';
    }

    public static class ClickBean {

        public String cmdType;
        public ParamBean param;

        @Override
        public String toString() {
            return "ClickBean{" +
                    "cmdType='" + cmdType + '\'' +
                    ", param=" + param +
                    '}';
        }

        public static class ParamBean {

            public String action;
            /**
             * Typed as Object, so it accepts any structure. Callers must check its runtime type
             * before using it.
             */
            public Object options;
            public String unitKey;

            @Override
            public String toString() {
                return "ParamBean{" +
                        "unitKey='" + unitKey + '\'' +
                        ", options=" + options +
                        ", action='" + action + '\'' +
                        '}';
            }
        }
    }
}
