/*
 * Gives fragments typed access to their host. getMainScreen casts the activity without a null
 * check, while getAppController returns null once the fragment is detached.
 */
package ralsalix.loremar.lmvideodownloader;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public RocksDownloaderMainScreen getMainScreen()
    {
        return (RocksDownloaderMainScreen)getActivity();
    }

    public RocksApp getAppController()
    {
        if (getActivity()!=null)
            return (RocksApp)getActivity().getApplication();
        else
            return null;
    }

}
