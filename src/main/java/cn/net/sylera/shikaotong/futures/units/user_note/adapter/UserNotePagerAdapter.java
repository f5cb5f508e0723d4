package cn.net.sylera.shikaotong.futures.units.user_note.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.sylera.shikaotong.futures.units.user_note.model.UserNoteSwitchBean;
import cn.net.sylera.shikaotong.futures.units.user_note.page.UserNoteFragment;

import java.util.List;

/**
 * One UserNoteFragment page per switch entry, titled by its label; the entry's k picks the notes
 * the page counts (mynote / updnote).
 */
public class UserNotePagerAdapter extends FragmentPagerAdapter {
    private List<UserNoteSwitchBean> switchList;

    public UserNotePagerAdapter(FragmentManager fm, List<UserNoteSwitchBean> switchList) {
        super(fm);
        this.switchList = switchList;
    }

    @Override
    public Fragment getItem(int position) {
        return UserNoteFragment.newInstance(switchList.get(position).k);
    }

    @Override
    public int getCount() {
        return switchList == null ? 0 : switchList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return switchList.get(position).label;
    }

    /** Takes the new entries; the pages read the pool again when they are shown (onResume). */
    public void updateData(List<UserNoteSwitchBean> switchList) {
        this.switchList = switchList;
        notifyDataSetChanged();
    }
}
