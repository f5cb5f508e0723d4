/*
 * Holds a keyed, labelled entry owning a list of area groups.
 */
package cn.net.sylera.shikaotong.futures.units.user_area.model;

import java.util.List;

public class StickyAreaBean {

    public String key;
    public String label;
    public List<GroupsBean> groups;
}
