package org.jalvanor.solviro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Home's navigation drawer: its view holds the profile header and the menu list, which Home
 * fills and listens to.
 */
public class FragmentDrawer extends Fragment {
    public static DrawerLayout drawerLayout;
    /** The same DrawerLayout; the menu listeners close it after a pick. */
    static DrawerLayout drawer;
    ActionBarDrawerToggle drawerToggle;

    public FragmentDrawer() {
    }

    public void setDrawerListener(DrawerCallbacks listener) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
    }

    public void setUp(int fragmentId, DrawerLayout layout, Toolbar toolbar) {
        drawerLayout = layout;
        drawer = layout;
        drawerToggle = new ActionBarDrawerToggle(getActivity(), layout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerLayout.post(new FragmentDrawerRunnable(this));
    }
}
