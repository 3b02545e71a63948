package com.alderel.umplus.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Embedded activities of an ActivityGroup (registered in robolectric.properties). Robolectric can't
 * launch them through ActivityThread, so each is built here and follows its group's lifecycle; its
 * window is left for the group to show (it is not made visible on its own).
 */
@Implements(LocalActivityManager.class)
public class DeviceLocalActivityManager {

    private static final class Child {
        ActivityController<? extends Activity> controller;
        boolean resumed;
    }

    private final Map<String, Child> children = new LinkedHashMap<>();

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        Child child = children.get(id);
        if (child == null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                child = new Child();
                child.controller = Robolectric.buildActivity(type, intent);
                child.controller.create().start().postCreate(null);
                children.put(id, child);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
        }
        if (!child.resumed) {
            child.controller.resume().postResume();
            child.resumed = true;
        }
        return child.controller.get().getWindow();
    }

    @Implementation
    protected Activity getActivity(String id) {
        Child child = children.get(id);
        return child == null ? null : child.controller.get();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        Activity last = null;
        for (Child child : children.values()) {
            last = child.controller.get();
        }
        return last;
    }

    @Implementation
    protected void dispatchCreate(Bundle state) {
    }

    @Implementation
    protected Bundle saveInstanceState() {
        return null;
    }

    @Implementation
    protected void dispatchResume() {
        for (Child child : children.values()) {
            if (!child.resumed) {
                child.controller.resume().postResume();
                child.resumed = true;
            }
        }
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
        for (Child child : children.values()) {
            if (child.resumed) {
                child.controller.pause();
                child.resumed = false;
            }
        }
    }

    @Implementation
    protected void dispatchStop() {
        for (Child child : children.values()) {
            child.controller.stop();
        }
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        for (Child child : children.values()) {
            child.controller.destroy();
        }
        children.clear();
    }
}
