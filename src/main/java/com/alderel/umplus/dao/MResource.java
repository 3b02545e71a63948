package com.alderel.umplus.dao;

import android.content.Context;

/**
 * Looks resources up by type and name, so that the SDK's code does not depend on one build's R ids.
 * The package searched is the one set with setPackageNamet, or the context's own until then.
 */
public class MResource {

    private static String sPackageName = null;

    public static void setPackageNamet(String packageName) {
        sPackageName = packageName;
    }

    public static int getIdByName(Context context, String className, String name) {
        String pkg = (sPackageName == null || sPackageName.length() == 0) ? context.getPackageName() : sPackageName;
        return context.getResources().getIdentifier(name, className, pkg);
    }
}
