// Stand-in for the old BASE64 package's encoder (not served by any registry): java.util.Base64 does the work.
package BASE64;

import java.util.Base64;

public class BASE64Encoder {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
