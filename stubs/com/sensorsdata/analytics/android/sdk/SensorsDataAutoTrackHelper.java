// Stand-in for the Sensors Analytics SDK's SensorsDataAutoTrackHelper: the app's handlers call it
// after a click, tab, menu, drawer or fragment change; it records an $AppClick or $AppViewScreen
// event through the SensorsDataAPI stand-in (kept in memory, nothing sent).
package com.sensorsdata.analytics.android.sdk;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataAutoTrackHelper {
    private static final String CLICK = "$AppClick";
    private static final String SCREEN = "$AppViewScreen";

    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
        if (view == null) {
            return;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        // This stub records every click unconditionally, while the real SDK first checks that
        // $AppClick auto-tracking is enabled and that the view or its type is not ignored.
        click(view.getClass().getSimpleName(), idName(view), text);
    }

    public static void trackTabLayoutSelected(Object listener, Object tab) {
        CharSequence text = tab instanceof TabLayout.Tab ? ((TabLayout.Tab) tab).getText() : null;
        click("TabLayout", null, text);
    }

    public static void trackMenuItem(Object owner, MenuItem item) {
        if (item == null) {
            return;
        }
        click("MenuItem", null, item.getTitle());
    }

    public static void trackDrawerOpened(View drawerView) {
        click("DrawerLayout", idName(drawerView), "Open");
    }

    public static void trackDrawerClosed(View drawerView) {
        click("DrawerLayout", idName(drawerView), "Close");
    }

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
        // Nothing to record until the fragment is shown.
    }

    public static void trackFragmentResume(Object fragment) {
        if (fragment instanceof Fragment) {
            Fragment f = (Fragment) fragment;
            if (!f.isHidden() && f.getUserVisibleHint()) {
                screen(f);
            }
        }
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        if (!hidden && fragment instanceof Fragment && ((Fragment) fragment).isResumed()) {
            screen((Fragment) fragment);
        }
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser && fragment instanceof Fragment && ((Fragment) fragment).isResumed()) {
            screen((Fragment) fragment);
        }
    }

    private static void click(String type, String id, CharSequence content) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_type", type);
            if (id != null) {
                properties.put("$element_id", id);
            }
            if (content != null) {
                properties.put("$element_content", content.toString());
            }
        } catch (JSONException e) {
            // A JSON error leaves this stub as an IllegalStateException, while the real helper
            // catches and logs its exceptions so that tracking does not break the calling handler.
            throw new IllegalStateException(e);
        }
        SensorsDataAPI.sharedInstance(null).record(CLICK, properties);
    }

    private static void screen(Fragment fragment) {
        JSONObject properties = new JSONObject();
        try {
            String screen = fragment.getClass().getName();
            if (fragment.getActivity() != null) {
                screen = fragment.getActivity().getClass().getName() + "|" + screen;
            }
            properties.put("$screen_name", screen);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        SensorsDataAPI.sharedInstance(null).record(SCREEN, properties);
    }

    private static String idName(View view) {
        if (view == null || view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
