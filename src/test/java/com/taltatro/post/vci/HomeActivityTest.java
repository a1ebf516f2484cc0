/*
 * Starts the app through its launcher intent under Robolectric and checks the home screen. The
 * intent must name HomeActivity, the pager must hold four pages from "Switches" to "Analysis", and
 * the switch list must load two rooms. After a pause and resume, the process must still run
 * exactly four NetworkDispatcher threads. Phone.boot runs before the test, and Ui.closeAll runs
 * after it to close every screen started through Ui.start.
 */
package com.taltatro.post.vci;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.android.volley.NetworkDispatcher;
import com.taltatro.post.vci.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void boot() throws Exception {
        Phone.boot();
    }

    @After
    public void close() {
        Ui.closeAll();
    }

    @Test
    public void launcherStartsHomeWithItsFourPages() throws Exception {
        // Taking the launcher from the package manager checks the app's declared entry point
        // rather than starting HomeActivity by name.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
        HomeActivity home = Ui.start(HomeActivity.class, launcher);
        ViewPager pager = home.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Switches", pager.getAdapter().getPageTitle(0));
        assertEquals("Analysis", pager.getAdapter().getPageTitle(3));
        // Ui.count gives -1 until the list has an adapter, so the wait also covers a list not yet
        // built.
        assertTrue(Phone.waitFor(() -> Ui.count(home.findViewById(R.id.rv_switch)) == 2, 15000));
        // the pages share the app's one request queue: its four network threads, however often they load
        Ui.back(home);
        assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
    }
}
