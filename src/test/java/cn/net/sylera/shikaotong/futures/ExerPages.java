package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.function.Predicate;

import com.alibaba.fastjson.JSONObject;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.units.exer_chapter.page.ExerChapterActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerDoexerciseActivity;
import server.Call;
import server.Store;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the exercise tests: the chapter list of a logged-in user, its rows, the question pages. */
class ExerPages {
    /** Logs the user in and opens the chapter list from the main page as the app does (openUnit). */
    static ExerChapterActivity openChapterList(AppDriver driver, Store.Account user) {
        MainPage main = driver.logIn(user);
        Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"exer_chapter\",\"action\":\"\",\"options\":null}");
        ExerChapterActivity page = driver.waitFor(() -> driver.top() instanceof ExerChapterActivity ? (ExerChapterActivity) driver.top() : null);
        assertNotNull(page);
        driver.waitFor(() -> driver.visibleTexts().contains("言语理解与表达"));
        return page;
    }

    /** A record of the user's answer as the server keeps it (Account.records). */
    static JSONObject record(String answer, String r, boolean favorite, int wstatus) {
        return Call.obj("answer", Call.obj("a", answer, "r", r), "favorite", favorite, "wstatus", wstatus);
    }

    /** The list row (group or child) showing the point name. */
    static View pointRow(ExerChapterActivity page, String name) {
        View row = find(page.findViewById(R.id.expand_list_view), v -> v instanceof TextView && name.equals(((TextView) v).getText().toString()));
        assertNotNull("row " + name, row);
        while (!(row.getParent() instanceof ExpandableListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Expands the group of the point (when given) and taps the practise icon of the point's row. */
    static ExerDoexerciseActivity practise(AppDriver driver, ExerChapterActivity page, String group, String point) {
        if (group != null) {
            View row = pointRow(page, group);
            ExpandableListView list = page.findViewById(R.id.expand_list_view);
            list.performItemClick(row, list.getPositionForView(row), 0);
            driver.settle();
        }
        pointRow(page, point).findViewById(R.id.fl_exercise).performClick();
        ExerDoexerciseActivity exer = driver.waitFor(() -> driver.top() instanceof ExerDoexerciseActivity ? (ExerDoexerciseActivity) driver.top() : null);
        assertNotNull(exer);
        driver.waitFor(() -> !driver.visibleTexts().isEmpty() && driver.visibleTexts().contains("不会"));
        return exer;
    }

    /** The built page of the question whose stem starts with the text. */
    static View question(Activity page, String stem) {
        View text = find(page.getWindow().getDecorView(), v -> v.getId() == R.id.tv_question_content
                && ((TextView) v).getText().toString().startsWith(stem));
        assertNotNull("question " + stem, text);
        while (text.getId() != R.id.fragment_do_exercise) {
            text = (View) text.getParent();
        }
        return text;
    }

    /** Taps an option (or another view) of the question's page. */
    static void tap(AppDriver driver, Activity page, String stem, int id) {
        question(page, stem).findViewById(id).performClick();
        driver.settle();
    }

    /** The bound holder of the block type in the home list. */
    static <T extends RecyclerView.ViewHolder> T homeBlock(AppDriver driver, MainPage main, Class<T> type) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        T holder = driver.waitFor(() -> {
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
                if (type.isInstance(h)) {
                    return type.cast(h);
                }
            }
            return null;
        });
        assertNotNull(type.getSimpleName(), holder);
        return holder;
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The drawable resource an option's mark shows (R.drawable.r_1: right, w_2: wrong, ...). */
    static int mark(View page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
