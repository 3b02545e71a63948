package com.drabetec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;

import com.drabetec.TestApp;
import com.drabetec.instance.SharedPrefCfgInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The settings screen stores what is chosen, shows it, and the app reads it back. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void choicesAreSavedShownAndRead() {
        TestApp.fresh();
        SettingActivity screen = Robolectric.setupActivity(SettingActivity.class);
        SharedPrefCfgInstance cfg = SharedPrefCfgInstance.getInstance();

        ListPreference level = (ListPreference) screen.findPreference("difficulty_level");
        assertEquals("普通", level.getSummary());
        if (chosen(level, "2")) {
            level.setValue("2");
        }
        assertEquals("困难", level.getSummary());
        assertEquals(2, cfg.getDiffLevel());

        MultiSelectListPreference actions = (MultiSelectListPreference) screen.findPreference("action_options");
        Set<String> blinkAndHead = new HashSet<>(Arrays.asList("1", "4"));
        if (chosen(actions, blinkAndHead)) {
            actions.setValues(blinkAndHead);
        }
        assertTrue(actions.getSummary().toString().contains("眨眼"));
        assertTrue(actions.getSummary().toString().contains("抬头"));
        assertEquals(5, cfg.getActionOptions());

        EditTextPreference url = (EditTextPreference) screen.findPreference("server_address");
        url.setText("http://127.0.0.1/idcheck/");
        assertEquals("http://127.0.0.1/idcheck/", cfg.getServHttpProjectUrl());
    }

    /** What a list dialog does when the user picks: asks the screen's listener, then stores. */
    private static boolean chosen(Preference preference, Object value) {
        return preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
    }
}
