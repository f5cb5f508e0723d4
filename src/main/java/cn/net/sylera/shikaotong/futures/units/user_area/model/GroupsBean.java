/*
 * Groups areas under one label; AreasBean holds an area's key, label, andkey and ioskey.
 */
package cn.net.sylera.shikaotong.futures.units.user_area.model;

import java.util.List;

public class GroupsBean {
    public String label;
    public List<AreasBean> areas;

    public static class AreasBean {

        public String key;
        public String label;
        public String andkey;
        public String ioskey;
    }
}
