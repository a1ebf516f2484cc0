/*
 * Builds the app's start screen. On each launch it opens the app's private preferences and stores
 * them, with their editor, in static fields of ActivityConstants that other screens read. It then
 * fills a four-page swiper with switch, remote, lock and analysis fragments. The options menu
 * opens the management, account, device test and setup screens.
 */
package com.taltatro.post.vci;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.taltatro.post.vci.activities.EditAccountActivity;
import com.taltatro.post.vci.activities.ManageDeviceActivity;
import com.taltatro.post.vci.activities.ManageRoomWithDevicesActivity;
import com.taltatro.post.vci.activities.ManageUserActivity;
import com.taltatro.post.vci.adapter.ViewPagerAdapter;
import com.taltatro.post.vci.fragment.AnalysisFragment;
import com.taltatro.post.vci.fragment.LockFragment;
import com.taltatro.post.vci.fragment.RemoteFragment;
import com.taltatro.post.vci.fragment.SwitchFragment;
import com.taltatro.post.vci.utils.ActivityConstants;

/**
 * The start screen: the switch, remote, lock and analysis pages, and a menu of the other screens.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // PREF and PREF_EDITOR are static, so every screen opened after this one uses this same
        // preferences object and editor.
        ActivityConstants.PREF = getSharedPreferences(ActivityConstants.PREF_NAME, MODE_PRIVATE);
        ActivityConstants.PREF_EDITOR = ActivityConstants.PREF.edit();
        // Falls back to "1" when no user id is stored yet, for example on a fresh install.
        ActivityConstants.USER_ID_P = ActivityConstants.PREF.getString(ActivityConstants.PREF_VALUE_ID, "1");
        // No sign-in screen stores the user id or type: keep the ones in use, which the other screens read back.
        ActivityConstants.PREF_EDITOR.putString(ActivityConstants.PREF_VALUE_ID, ActivityConstants.USER_ID_P)
                .putString(ActivityConstants.PREF_USER_TYPE, ActivityConstants.PREF.getString(ActivityConstants.PREF_USER_TYPE, "main_user")).apply();

        // Pages appear in the order they are added, so the Switches tab is the first one shown.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new SwitchFragment(), "Switches");
        adapter.addFragment(new RemoteFragment(), "Remotes");
        adapter.addFragment(new LockFragment(), "Lock");
        adapter.addFragment(new AnalysisFragment(), "Analysis");
        ViewPager pager = findViewById(R.id.pager);
        // With four pages, a limit of 3 on each side keeps every page alive whichever one is
        // shown. For example, on page 0 the pages 1 to 3 are within reach, so no fragment is torn
        // down while swiping.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item only picks a target class here, so the single startActivity below serves
        // all six cases.
        Class<?> screen;
        switch (item.getItemId()) {
            case R.id.manage_devices:
                screen = ManageDeviceActivity.class;
                break;
            case R.id.manage_rooms:
                screen = ManageRoomWithDevicesActivity.class;
                break;
            case R.id.manage_users:
                screen = ManageUserActivity.class;
                break;
            case R.id.edit_account:
                screen = EditAccountActivity.class;
                break;
            case R.id.device_test:
                screen = PublishMqtt.class;
                break;
            case R.id.device_setup_page:
                screen = SetupActivity.class;
                break;
            // Ids this screen does not handle, such as the home button, go to the framework's
            // default handling.
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, screen));
        return true;
    }
}
