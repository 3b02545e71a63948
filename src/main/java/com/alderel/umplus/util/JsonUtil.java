package com.alderel.umplus.util;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Maps a server's JSON answer onto a model class (Jackson 1).
 */
public class JsonUtil {

    private static final ObjectMapper mapper = new ObjectMapper();

    static {
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static <T> T parseJson(String strJson, Class<T> cls) throws Exception {
        return mapper.readValue(strJson, cls);
    }
}
