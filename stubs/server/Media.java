// Part of the backend server stand-in (stubs/server, see StubServer): a small working replacement of the server the app talks to.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * The lessons and their media. A lesson is an item of the seed's vod_lessons or live_lessons (a live
 * lesson's replay, and its stream while it is on); its media, GET /media/&lt;id&gt;.wav, is a small WAV
 * sound (8 kHz, 8-bit mono) as long as the lesson's duration in seconds.
 */
public class Media {
    static final int RATE = 8000;

    /** The lesson of id, from vod_lessons then live_lessons (a replay: its live lesson with the replay's id and duration), or null. */
    public static JSONObject lesson(Store store, String id) {
        for (String list : new String[]{"vod_lessons", "live_lessons"}) {
            JSONArray lessons = store.seed().getJSONArray(list);
            for (int i = 0; lessons != null && i < lessons.size(); i++) {
                JSONObject lesson = lessons.getJSONObject(i);
                if (lesson.getString("id").equals(id)) {
                    return lesson;
                }
                JSONObject replay = lesson.getJSONObject("replay");
                if (replay != null && replay.getString("id").equals(id)) {
                    JSONObject copy = new JSONObject(new java.util.LinkedHashMap<>(lesson));
                    copy.remove("replay");
                    copy.putAll(replay);
                    return copy;
                }
            }
        }
        return null;
    }

    /** The lesson's length in seconds (a live lesson without one: 20). */
    public static int duration(JSONObject lesson) {
        return lesson.containsKey("duration") ? lesson.getIntValue("duration") : 20;
    }

    /** The lesson's length as the app lists it, mm:ss, e.g. 20 s → "00:20". */
    public static String time(JSONObject lesson) {
        int seconds = duration(lesson);
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String url(Store store, String id) {
        return store.mediaBase + id + ".wav";
    }

    /** The media of the file name "&lt;id&gt;.wav", or null when there is no such lesson. */
    public static byte[] file(Store store, String name) {
        JSONObject lesson = name.endsWith(".wav") ? lesson(store, name.substring(0, name.length() - 4)) : null;
        if (lesson == null) {
            return null;
        }
        int samples = duration(lesson) * RATE;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples);
        out.writeBytes("RIFF".getBytes());
        le(out, 36 + samples, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        le(out, 16, 4);
        le(out, 1, 2);          // PCM
        le(out, 1, 2);          // mono
        le(out, RATE, 4);
        le(out, RATE, 4);       // bytes per second
        le(out, 1, 2);          // block align
        le(out, 8, 2);          // bits per sample
        out.writeBytes("data".getBytes());
        le(out, samples, 4);
        for (int i = 0; i < samples; i++) {
            out.write(128 + (int) (20 * Math.sin(i * 2 * Math.PI * 440 / RATE)));
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i) & 0xff);
        }
    }
}
