/*
 * Wraps a list of PointBean trees, each of which can nest further child points.
 */
package cn.net.sylera.shikaotong.futures.model;

import java.util.List;

public class KonwledgeModel {

    public List<PointBean> point;
}
