/*
 * Checks how fastjson fills QuestionSetBean. The JSON key "default" cannot be a Java field name,
 * so it must land in defaultX on each case entry. The numeric questiontotal must read as 12. A
 * child of a qv_arrange entry must be read two levels deep.
 */
package cn.net.sylera.shikaotong.futures.model;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QuestionSetBeanTest {

    @Test
    public void readsReservedDefaultKeyAndNestedArrangement() {
        String json = "{\"no\":\"qs1\",\"questiontotal\":12,"
                + "\"case_list\":[{\"id\":\"c1\",\"amount\":\"9.9\",\"default\":true},{\"id\":\"c2\",\"default\":false}],"
                + "\"qv_arrange\":[{\"name\":\"卷一\",\"no\":\"v1\",\"type\":1,\"child\":[{\"name\":\"第一节\",\"no\":\"v1a\",\"type\":2}]}]}";
        QuestionSetBean bean = JSONObject.parseObject(json).toJavaObject(QuestionSetBean.class);

        assertEquals("qs1", bean.no);
        assertEquals(12, bean.questiontotal);
        assertTrue(bean.case_list.get(0).defaultX);
        assertFalse(bean.case_list.get(1).defaultX);
        assertEquals("v1a", bean.qv_arrange.get(0).child.get(0).no);
    }
}
