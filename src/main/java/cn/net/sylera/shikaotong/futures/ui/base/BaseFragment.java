package cn.net.sylera.shikaotong.futures.ui.base;

import android.support.v4.app.Fragment;

/**
 * A plain fragment inside a unit's page.
 */
public abstract class BaseFragment extends Fragment {
}
