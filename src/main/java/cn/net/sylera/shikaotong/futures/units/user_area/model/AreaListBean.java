/*
 * Holds one area list entry: keys, label, selection flag and nested groups.
 */
package cn.net.sylera.shikaotong.futures.units.user_area.model;

import java.util.List;

public class AreaListBean {

    public String key;
    public String label;
    public String andkey;
    public String ioskey;
    public boolean isSelected;
    public List<GroupsBean> groups;

}
