package com.drabetec;

import android.content.Context;

import com.drabetec.bean.CollectInfoInstance;
import com.drabetec.instance.BodyCheckFlowInstance;
import com.drabetec.instance.IdAutoCheckInstance;
import com.drabetec.instance.PictureSelfCheckInstance;
import com.drabetec.instance.SharedPrefCfgInstance;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * A fresh process for each test: the app's singletons outlive a Robolectric test (their classes are
 * not reset), so they are dropped and made again for this test's application, as MyApplication does.
 */
public final class TestApp {
    private TestApp() {
    }

    public static Context fresh() {
        for (Class<?> type : new Class<?>[] { CollectInfoInstance.class, SharedPrefCfgInstance.class,
                BodyCheckFlowInstance.class, PictureSelfCheckInstance.class, IdAutoCheckInstance.class }) {
            ReflectionHelpers.setStaticField(type, "mInstance", null);
        }
        Context app = RuntimeEnvironment.getApplication();
        CollectInfoInstance.getInstance(app);
        SharedPrefCfgInstance.getInstance(app);
        return app;
    }
}
