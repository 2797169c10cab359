/*
 * Hosts the home screen. When its view is created, it places a new HomeFragment into
 * R.id.frame_content through the parent fragment manager and sets the activity's title to the home
 * label.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.MainActivity;

public class MainTabFragment extends Fragment {

    public FragmentManager fragmentManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main_tab, container, false);

        fragmentManager = getParentFragmentManager();

        HomeFragment itemFragment = new HomeFragment();
        // The tag is the home string, so the categories branch below runs only if both strings are
        // equal. Otherwise the content frame is replaced without a back-stack entry.
        String TAG = getString(R.string.home);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Fragment open transition
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (TAG.equals(getString(R.string.categories))) {
            // Hides the fragment at the index equal to the back-stack count, then adds the new one
            // on top and records it on the back stack.
            fragmentTransaction.hide(fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount()));
            fragmentTransaction.add(R.id.frame_content, itemFragment, TAG);
            fragmentTransaction.addToBackStack(TAG);
        } else {
            fragmentTransaction.replace(R.id.frame_content, itemFragment, TAG);
        }
        fragmentTransaction.commit();
        ((MainActivity) getActivity()).g().setTitle(TAG);

        return root;
    }
}
