package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.squareup.picasso.Picasso;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import butterknife.internal.DebouncingOnClickListener;
import cn.net.liantigou.pdu.CmdRunner;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.pdu.utils.AtyManager;
import cn.net.sylera.shikaotong.futures.units.portal.page.PortalActivity;
import cn.net.sylera.shikaotong.futures.units.startup.page.StartupActivity;
import cn.net.sylera.shikaotong.futures.units.user_identity.page.UserIdentityShoppingGuideActivity;
import cn.net.sylera.shikaotong.futures.units.user_login.page.UserLoginActivity;
import cn.net.sylera.shikaotong.futures.units.user_transaction.page.UserTransactionActivity;
import cn.net.sylera.shikaotong.futures.units.user_webview.page.UserWebviewActivity;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import server.Call;
import server.Store;
import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as Android would: starts the server stand-in, launches the
 * launcher activity, creates each activity the app starts and destroys each one it finishes.
 * As a test's rule it lets the requests still on their way land before the test ends, so that no
 * answer reaches the next test.
 */
public class AppDriver implements TestRule {
    private static StubServer server;
    private static int users;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The request code each page was started with (startActivityForResult), for its result. */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    public AppDriver() {
        if (server == null) {
            server = StubServer.start(0);
        }
        Config.SERVER_URL = server.url();
        AtyManager.getInstance().finishAllActivity();
        // ButterKnife drops clicks until a post of the last one runs; a test that ended before it ran leaves them dropped
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // the picture loaders start anew, as in a new process: a load that the end of a test cut off would hold its picture for good
            Field glide = Glide.class.getDeclaredField("glide");
            glide.setAccessible(true);
            glide.set(null, null);
            Field requests = RequestManagerRetriever.class.getDeclaredField("applicationManager");
            requests.setAccessible(true);
            requests.set(RequestManagerRetriever.get(), null);
            Field picasso = Picasso.class.getDeclaredField("singleton");
            picasso.setAccessible(true);
            picasso.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Statement apply(Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    base.evaluate();
                } finally {
                    long end = System.currentTimeMillis() + 10000;
                    while (requestOnItsWay() && System.currentTimeMillis() < end) {
                        sleep();
                    }
                }
            }
        };
    }

    private static boolean requestOnItsWay() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(Api.class.getName() + "$")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static StubServer server() {
        return server;
    }

    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartupActivity.class));
        return settle();
    }

    /** Runs the main looper, and follows the activities started and finished, until nothing changes for a while. */
    public Activity settle() {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 300) {
            if (step()) {
                quietSince = System.currentTimeMillis();
            }
            sleep();
        }
        return top();
    }

    /** Settles until the condition holds (10 s at most) and returns its value. */
    public <T> T waitFor(Supplier<T> condition) {
        long end = System.currentTimeMillis() + 10000;
        T value = condition.get();
        while ((value == null || Boolean.FALSE.equals(value)) && System.currentTimeMillis() < end) {
            step();
            sleep();
            value = condition.get();
        }
        return value;
    }

    /** A user's click, once no loading dialog covers the page: the view's click, then the main looper runs what it posted. */
    public void click(Activity page, int id) {
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
        page.findViewById(id).performClick();
        step();
    }

    /** A new account with the subject gwy_xc (area quanguo), as if it had chosen it before. */
    public static Store.Account newUser() {
        Store.Account user = server.store().createAccount(String.valueOf(13700000000L + ++users), "pass01", null, false);
        user.setting.put("subjectgroup", "gwy");
        user.setting.put("subject", "gwy_xc");
        user.setting.put("area", "quanguo");
        return user;
    }

    /** Launches the app and logs the account in through the portal and the log-in page; returns the main page it opens. */
    public MainPage logIn(Store.Account user) {
        Pdu.dp.set("c.dpstatus.updated", "1700000000");
        launch();
        waitFor(() -> top() instanceof PortalActivity ? top() : null).findViewById(R.id.btn_login).performClick();
        Activity login = waitFor(() -> top() instanceof UserLoginActivity ? top() : null);
        ((TextView) login.findViewById(R.id.et_phone)).setText(user.mobile);
        ((TextView) login.findViewById(R.id.et_password)).setText(user.password);
        click(login, R.id.loging);
        return waitFor(() -> top() instanceof MainPage ? (MainPage) top() : null);
    }

    /** From now on records each command that runs, {"cmdType", "param"}, before it runs. */
    public static List<JSONObject> recordCommands() {
        List<JSONObject> commands = new ArrayList<>();
        Pdu.cmd = new CmdRunner() {
            @Override
            public void run(Context context, String cmdType, String param) {
                commands.add(Call.obj("cmdType", cmdType, "param", JsonUtil.toJSONObject(param)));
                super.run(context, cmdType, param);
            }
        };
        return commands;
    }

    /** Clicks the list row that shows the text, once it is laid out; scrolls the lists down until it is. */
    public void clickRow(Activity page, String text) {
        View row = waitFor(() -> {
            View found = row(page.getWindow().getDecorView(), text);
            if (found == null) {
                scrollDown(page.getWindow().getDecorView());
            }
            return found;
        });
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        row.performClick();
        settle();
    }

    /** Scrolls each shown list down by half its height, as a user does to reach a row below. */
    private static void scrollDown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            view.scrollBy(0, view.getHeight() / 2);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scrollDown(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The child of a RecyclerView that holds a text view showing the text, or null; hidden views (a hidden tab) are skipped. */
    public static View row(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View v = view;
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            return v.getParent() instanceof RecyclerView ? v : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible text view under the view that shows the text, or null. */
    public static TextView text(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Logs the account in, taps the course tab and the course; returns the page that opens (its guide, or its detail once owned). */
    public Activity openCourse(Store.Account user, String name) {
        MainPage main = logIn(user);
        click(main, R.id.home_buttom_linear2);
        clickRow(main, name);
        Activity course = waitFor(() -> top() != main ? top() : null);
        waitFor(() -> visibleTexts().contains(name));
        return course;
    }

    /** Taps the play area of the course page's lesson that shows the name. */
    public void playLesson(Activity detail, String name) {
        waitFor(() -> listRow(detail.getWindow().getDecorView(), name)).findViewById(R.id.fl_exercise).performClick();
        settle();
    }

    /** On the VIP's guide, chooses the 体验会员 case and taps 免费领取 on its order page; returns the result's dialog (返回 is its negative button). */
    public AlertDialog takeVipTrial(Activity guide) {
        settle();
        ((UserIdentityShoppingGuideActivity) guide).onItemClick(2);
        click(guide, R.id.btn_buy);
        Activity order = waitFor(() -> top() instanceof UserTransactionActivity && visibleTexts().contains("免费领取") ? top() : null);
        click(order, R.id.btn_buy);
        return waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && shadowOf(d).getTitle() != null && shadowOf(d).getTitle().length() > 0 ? d : null;
        });
    }

    /** Clicks the row of a list view (an expandable list's group) that shows the text. */
    public void clickListRow(Activity page, String text) {
        settle();
        View row = waitFor(() -> listRow(page.getWindow().getDecorView(), text));
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle();
    }

    /** The row of a list view that holds a text view showing the text, or null. */
    public static View listRow(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View v = view;
            while (v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
                v = (View) v.getParent();
            }
            return v.getParent() instanceof AdapterView ? v : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = listRow(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Hands an intent to the page on top, as Android does for a page that is already running. */
    public void newIntent(Intent intent) {
        stack.get(stack.size() - 1).newIntent(intent);
        settle();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private boolean step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // the same start, as logged with its request code (-1 for a plain start)
            ShadowActivity.IntentForResult forResult = top() == null ? null : shadowOf(top()).getNextStartedActivityForResult();
            if (next.getComponent() != null) {
                start(next);
                requestCodes.put(top(), forResult == null ? -1 : forResult.requestCode);
                changed = true;
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                stack.remove(i);
                c.pause().stop().destroy();
                Integer requestCode = requestCodes.remove(c.get());
                if (i == stack.size() && i > 0) {
                    // a page started for a result hands it to the page below, before that page resumes
                    if (requestCode != null && requestCode >= 0) {
                        ShadowActivity finished = shadowOf(c.get());
                        shadowOf(stack.get(i - 1).get()).callOnActivityResult(requestCode, finished.getResultCode(), finished.getResultIntent());
                    }
                    stack.get(i - 1).restart().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        if (!stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible text views of the top activity, in layout order. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The web view of the web page (user_webview), once that page is on top; its shadow tells what it loaded. */
    public ShadowWebView webView() {
        Activity page = waitFor(() -> top() instanceof UserWebviewActivity ? top() : null);
        if (page == null) {
            throw new AssertionError("no web page on top");
        }
        return shadowOf((WebView) page.findViewById(R.id.url_action_web_view));
    }

    /** The page that the web page on top loaded, as the server answers it, once the address is the server's path. */
    public String loadedPage(String path) {
        String loaded = webView().getLastLoadedUrl();
        if (!(address() + path).equals(loaded)) {
            throw new AssertionError("the web page loaded " + loaded + ", not " + address() + path);
        }
        return fetch(loaded);
    }

    /** The server's own address, which it gives for the seed's {{server}}. */
    public static String address() {
        return server.address();
    }

    /** What the server answers a GET of the address (a page, a shared link, a picture) as UTF-8 text; null when it has nothing there. */
    public static String fetch(String address) {
        try (InputStream in = new URL(address).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
