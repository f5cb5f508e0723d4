/*
 * Launches the app as a guest who has not yet chosen a subject and follows the portal's try button
 * to the subject page. There the guest picks an exam group from a popup opened on the title, then
 * a subject or an exam type. The tests check what the server stored in the guest's settings,
 * through the account found by the session that Pdu.dp holds, and what the app keeps in Pdu.dp.
 * They also cover an exam type with no subjects and a submit made after the session was closed.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.units.portal.page.PortalActivity;
import cn.net.sylera.shikaotong.futures.units.user_subject.page.UserSubjectActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** user_subject: a new guest reaches it from the portal and chooses a group and a subject. */
@RunWith(RobolectricTestRunner.class)
public class UserSubjectTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void guestChoosesASubject() {
        Activity page = openAsNewGuest();
        assertTrue(driver.visibleTexts().contains("请选择考试类别"));
        chooseGroup(page, "公务员");
        driver.clickRow(page, "行政职业能力测验");

        // The guest's server account is looked up by the session the app keeps under l.session.
        Store.Account guest = AppDriver.server().store().accountOfSession(Pdu.dp.get("l.session"));
        // Saving the subject is asynchronous, so the test waits for it. The group and the area
        // must be stored with it.
        assertTrue(driver.waitFor(() -> "gwy_xc".equals(guest.setting.getString("subject"))));
        assertEquals("gwy", guest.setting.getString("subjectgroup"));
        assertEquals("quanguo", guest.setting.getString("area"));
        // The app's own copy of the setting must change as well, not only the server's.
        assertEquals("gwy_xc", driver.waitFor(() -> Pdu.dp.get("p.user.setting.subject")));
    }

    @Test
    public void anExtendWithoutSubjectsShowsTheEmptyNotice() {
        Activity page = openAsNewGuest();
        chooseGroup(page, "公务员");
        // Picking 事业单位 under 考试类型 leads to a list with no subjects, so the empty notice must show
        // and the adapter must hold 0 items.
        driver.clickRow(page, "考试类型");
        driver.clickRow(page, "事业单位");

        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_data_null).getVisibility());
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_subject)).getAdapter().getItemCount());
    }

    @Test
    public void aRejectedSubmitLeavesThePageAndStoresNothing() {
        Activity page = openAsNewGuest();
        chooseGroup(page, "公务员");
        Store.Account guest = AppDriver.server().store().accountOfSession(Pdu.dp.get("l.session"));
        // The session is closed on the server before the tap, so the submit is rejected. The page
        // must stay on top, and the guest's subject must stay empty.
        AppDriver.server().store().closeSession(Pdu.dp.get("l.session"));
        driver.clickRow(page, "申论");

        driver.settle();
        assertTrue(driver.top() instanceof UserSubjectActivity);
        assertEquals("", guest.setting.getString("subject"));
    }

    private Activity openAsNewGuest() {
        // This value is written before launch, so the app already finds it set when it starts.
        Pdu.dp.set("c.dpstatus.updated", "1700000000");
        driver.launch();
        Activity portal = driver.waitFor(() -> driver.top() instanceof PortalActivity ? driver.top() : null);
        assertNotNull(portal);
        // The portal's try button is the way a guest gets in without an account.
        portal.findViewById(R.id.tv_user_try).performClick();
        Activity page = driver.waitFor(() -> driver.top() instanceof UserSubjectActivity ? driver.top() : null);
        assertNotNull(page);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("请选择考试类别")));
        return page;
    }

    /** Opens the group list from the title, as the user does, and clicks the group's row. */
    private void chooseGroup(Activity page, String group) {
        page.findViewById(R.id.fl_topbar_middle).performClick();
        // The group list is shown outside the activity's view tree. Every root view held by the
        // window manager is therefore scanned for the group's row.
        ShadowWindowManagerImpl windows = Shadow.extract(page.getWindowManager());
        View row = driver.waitFor(() -> {
            for (View root : windows.getViews()) {
                View found = AppDriver.row(root, group);
                if (found != null) {
                    return found;
                }
            }
            return null;
        });
        assertNotNull("group row " + group, row);
        row.performClick();
        // After the pick, the chosen group's name must be visible, as the page title.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains(group)));
    }
}
