package com.smart.songpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older version's screens, started as Android starts them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldVersionTest {

    private AppHost host;

    @Test
    public void phoneDirectoryShowsTheCategoriesThenACategorysNumbers() throws Exception {
        host = new AppHost();
        PhoneActivity phone = host.launch(PhoneActivity.class);
        AbsListView grid = phone.findViewById(R.id.phone_grid);
        host.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertTrue(AppHost.texts(grid).contains("政务热线"));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.run(100);
        Phone_listActivity list = (Phone_listActivity) host.top();
        AbsListView numbers = list.findViewById(R.id.phone_list);
        host.runUntil(() -> numbers.getAdapter() != null && numbers.getChildCount() == 2);
        assertEquals("政务热线", ((android.widget.TextView) list.findViewById(R.id.title)).getText().toString());
        assertTrue(AppHost.texts(numbers).contains("0837-7230001"));
        assertFalse(AppHost.texts(numbers).contains("县人民医院"));
    }
}
