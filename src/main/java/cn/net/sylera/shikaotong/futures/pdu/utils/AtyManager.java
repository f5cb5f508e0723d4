package cn.net.sylera.shikaotong.futures.pdu.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of live pages, bottom first. Pages add themselves when created and remove themselves
 * when destroyed.
 */
public class AtyManager {
    private static final AtyManager INSTANCE = new AtyManager();
    private final List<Activity> stack = new ArrayList<>();

    public static AtyManager getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        stack.remove(activity);
        stack.add(activity);
    }

    public void remove(Activity activity) {
        stack.remove(activity);
    }

    /** The page on top that is not finishing, or null. */
    public Activity currentActivity() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).isFinishing()) {
                return stack.get(i);
            }
        }
        return null;
    }

    /** The nearest page under the given one that is not finishing, or null. */
    public Activity below(Activity activity) {
        for (int i = stack.indexOf(activity) - 1; i >= 0; i--) {
            if (!stack.get(i).isFinishing()) {
                return stack.get(i);
            }
        }
        return null;
    }

    /** The nearest live page, from the top, of the unit with this key (or whose class has this simple name). */
    public Activity find(String unitKey) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i);
            BaseUnit unit = activity instanceof BaseUnitActivity ? ((BaseUnitActivity) activity).unit : null;
            if (!activity.isFinishing() && (unit != null && unitKey.equals(unit.unitKey)
                    || unitKey.equals(activity.getClass().getSimpleName()))) {
                return activity;
            }
        }
        return null;
    }

    /** The nearest live page of this class, from the top, or null. */
    public <T extends Activity> T find(Class<T> type) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (type.isInstance(stack.get(i)) && !stack.get(i).isFinishing()) {
                return type.cast(stack.get(i));
            }
        }
        return null;
    }

    /** Finishes every page above the given one. */
    public void finishAbove(Activity activity) {
        for (int i = stack.size() - 1; i > stack.indexOf(activity); i--) {
            stack.get(i).finish();
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(stack)) {
            activity.finish();
        }
    }
}
