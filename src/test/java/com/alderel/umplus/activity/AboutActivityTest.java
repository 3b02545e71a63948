package com.alderel.umplus.activity;

import static org.junit.Assert.assertTrue;

import com.alderel.umplus.dao.MResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void buttonClosesTheScreen() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(MResource.getIdByName(activity, "id", "button1")).performClick();
        assertTrue(activity.isFinishing());
    }
}
