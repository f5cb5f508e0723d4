package cn.net.sylera.shikaotong.futures;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.units.shop_product.page.ShopProductActivity;
import cn.net.sylera.shikaotong.futures.units.shop_productlist.page.ShopProductFragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The store tab of the main page: one tab per store tag of the server, and a product opened from a tab. */
@RunWith(RobolectricTestRunner.class)
public class ShopProductlistTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void storeTabShowsItsProductTabsAndOpensAProduct() {
        MainPage main = driver.logIn(AppDriver.newUser());
        driver.click(main, R.id.home_buttom_linear4);
        // sp1001 was sold in two records of the seed (2 + 1)
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(
                Arrays.asList("全部", "公务员", "注册会计师", "国考行测冲刺讲义", "推荐老师：王老师", "¥68.00", "3人购买"))));

        find(main.findViewById(R.id.stl_tags), "注册会计师").performClick();
        View row = driver.waitFor(() -> find(shownPage(main), "注册会计师会计教材精讲"));
        assertNotNull(row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();

        assertNotNull(driver.waitFor(() -> driver.top() instanceof ShopProductActivity ? driver.top() : null));
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("注册会计师会计教材精讲", "¥120.00", "立即购买"))));
    }

    /** The view of the store page on show. */
    private static View shownPage(MainPage main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ShopProductFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page.getUserVisibleHint() && page.getView() != null) {
                        return page.getView();
                    }
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
