package cn.net.sylera.shikaotong.futures.units.download_my.util;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Records of the cached videos, kept in Pdu.dp under "l.cache_video" as an array of
 * {id, courseNo, type, folder, status, totalCount, path, title}; status 2 = downloaded.
 */
public class CacheVideoUtil {
    private static final String KEY = "l.cache_video";
    private static CacheVideoUtil instance = null;

    private CacheVideoUtil() {
    }

    public static CacheVideoUtil getInstance() {
        if (instance == null) {
            synchronized (CacheVideoUtil.class) {
                if (instance == null) {
                    instance = new CacheVideoUtil();
                }
            }
        }
        return instance;
    }

    /** 保存记录（同 id 的旧记录被替换） */
    public synchronized void saveVideo(JSONObject video) {
        JSONArray all = all();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (video.getString("id").equals(all.getJSONObject(i).getString("id"))) {
                all.remove(i);
            }
        }
        all.add(video);
        Pdu.dp.set(KEY, all);
    }

    public synchronized void deleteVideo(String id) {
        remove("id", id);
    }

    public synchronized void deleteVideoByCourseNo(String courseNo) {
        remove("courseNo", courseNo);
    }

    private void remove(String key, String value) {
        JSONArray all = all();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (String.valueOf(value).equals(all.getJSONObject(i).getString(key))) {
                all.remove(i);
            }
        }
        Pdu.dp.set(KEY, all);
    }

    private JSONArray all() {
        JSONArray all = Pdu.dp.getJsonArray(KEY);
        return all == null ? new JSONArray() : all;
    }

    /**
     * The records with that status, in stored order; an empty array when there are none.
     */
    public JSONArray getVideoStatus(int status) {
        JSONArray result = new JSONArray();
        JSONArray all = Pdu.dp.getJsonArray(KEY);
        for (int i = 0; all != null && i < all.size(); i++) {
            JSONObject video = all.getJSONObject(i);
            if (video != null && video.getIntValue("status") == status) {
                result.add(video);
            }
        }
        return result;
    }

    /** The record of the video id, or null when it has none. */
    public JSONObject getVideoById(String id) {
        JSONArray all = Pdu.dp.getJsonArray(KEY);
        for (int i = 0; all != null && i < all.size(); i++) {
            JSONObject video = all.getJSONObject(i);
            if (video != null && id != null && id.equals(video.getString("id"))) {
                return video;
            }
        }
        return null;
    }

    /** The status of the video kept in folder (2 = downloaded); 0 when there is no record. */
    public int checkVideoCache(String folder) {
        JSONArray all = Pdu.dp.getJsonArray(KEY);
        for (int i = 0; all != null && i < all.size(); i++) {
            JSONObject video = all.getJSONObject(i);
            if (video != null && folder != null && folder.equals(video.getString("folder"))) {
                return video.getIntValue("status");
            }
        }
        return 0;
    }
}
