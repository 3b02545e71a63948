package com.alderel.umplus.host;

import android.app.Activity;

import java.lang.reflect.Method;

/** The host app's part of a UniTrust call: make the facade, point it at the servers, call a method. */
public final class HostApp {

    private HostApp() {
    }

    /** A UniTrust with prompts off (on with -Drun.tip=true), its UMSP server URL set when one is given. */
    public static Object newUniTrust(Activity host, String umspUrl) throws Exception {
        Class<?> type = Class.forName("com.alderel.umplus.dao.UniTrust");
        Object uniTrust = type.getConstructor(Activity.class, boolean.class).newInstance(host, Boolean.getBoolean("run.tip"));
        if (!umspUrl.isEmpty()) {
            type.getMethod("setUMSPServerUrl", String.class, String.class).invoke(uniTrust, umspUrl, umspUrl);
        }
        return uniTrust;
    }

    /**
     * Calls the named method with the "k=v&amp;…" string (a method taking a list: the list read from
     * args as a JSON array), or with no argument when it takes none.
     */
    public static Object call(Object uniTrust, String name, String args) throws Exception {
        for (Method method : uniTrust.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1
                    && method.getParameterTypes()[0] == String.class) {
                return method.invoke(uniTrust, args);
            }
            if (method.getName().equals(name) && method.getParameterCount() == 1
                    && method.getParameterTypes()[0] == java.util.List.class) {
                org.codehaus.jackson.map.ObjectMapper mapper = new org.codehaus.jackson.map.ObjectMapper();
                return method.invoke(uniTrust, (Object) mapper.readValue(args,
                        mapper.getTypeFactory().constructType(method.getGenericParameterTypes()[0])));
            }
        }
        return uniTrust.getClass().getMethod(name).invoke(uniTrust);
    }
}
