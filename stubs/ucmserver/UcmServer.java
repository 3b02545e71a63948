// Stand-in for the UCM collaborative-key server that JShcaUcmStd calls (/UCMInit, /UCMGenRandom,
// /UCMGenKeyPair, /UCMSignature): a loopback HTTP server (com.sun.net.httpserver) holding the server's
// SM2 key share d2 of each container and doing its half of the two-party SM2 work with spongycastle.
// Key pair: from the client's p1 = d1^-1*G it answers pubKey = d2^-1*p1 - G and credential = d2^-1*G,
// so the private key d satisfies (1+d)^-1 = d1*d2. Signature: from the client's digest e and
// q1 = k1*G it answers r = e + x(k3*q1 + k2*G), s2 = d2*k3, s3 = d2*(r + k2) (mod n).
// Points are Base64 of X||Y (64 bytes), numbers Base64 of 32 bytes (helpers shared with the libshcaGmSecKit
// stand-in, com.alderel.shcagmseckit.GmSecKitNative). Start: new UcmServer().start() or main.
package ucmserver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import static com.alderel.shcagmseckit.GmSecKitNative.SM2;
import static com.alderel.shcagmseckit.GmSecKitNative.decodeNumber;
import static com.alderel.shcagmseckit.GmSecKitNative.decodePoint;
import static com.alderel.shcagmseckit.GmSecKitNative.encodeNumber;
import static com.alderel.shcagmseckit.GmSecKitNative.encodePoint;
import static com.alderel.shcagmseckit.GmSecKitNative.randomScalar;

import org.json.JSONObject;
import org.spongycastle.math.ec.ECPoint;
import org.spongycastle.util.encoders.Base64;

public class UcmServer {
    private final SecureRandom rng = new SecureRandom();
    private final Map<String, BigInteger> keyShares = new HashMap<>();
    private HttpServer server;

    public String start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        System.out.println("UCM server: " + new UcmServer().start());
    }

    private synchronized void handle(HttpExchange ex) throws java.io.IOException {
        String body;
        try {
            JSONObject res = new JSONObject();
            Map<String, String> form = readForm(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            JSONObject result = new JSONObject();
            int code = 0;
            if (path.endsWith("/UCMInit")) {
                code = init(form);
            } else if (path.endsWith("/UCMGenRandom")) {
                byte[] b = new byte[Integer.parseInt(form.get("randomBytesLen"))];
                rng.nextBytes(b);
                result.put("randomBytes", Base64.toBase64String(b));
            } else if (path.endsWith("/UCMGenKeyPair")) {
                code = genKeyPair(form, result);
            } else if (path.endsWith("/UCMSignature")) {
                code = signature(form, result);
            } else {
                code = 404;
            }
            res.put("returnCode", code);
            if (code == 0) {
                res.put("result", result);
            } else {
                res.put("resultMsg", "refused: " + path);
            }
            body = res.toString();
        } catch (Exception e) {
            body = "{\"returnCode\":500,\"resultMsg\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] out = body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private int init(Map<String, String> form) {
        String appID = form.get("appID");
        String key = form.get("SM4Key");
        if (appID == null || appID.isEmpty() || key == null || Base64.decode(key).length == 0) {
            return 1;
        }
        return 0;
    }

    private int genKeyPair(Map<String, String> form, JSONObject result) throws Exception {
        String cid = form.get("containerID");
        if (cid == null || cid.isEmpty() || keyShares.containsKey(cid)) {
            return 2;
        }
        BigInteger n = SM2.getN();
        ECPoint p1 = decodePoint(form.get("p1"));
        BigInteger d2 = randomScalar(rng);
        BigInteger d2Inv = d2.modInverse(n);
        ECPoint pub = p1.multiply(d2Inv).subtract(SM2.getG()).normalize();
        if (pub.isInfinity()) {
            return 3;
        }
        keyShares.put(cid, d2);
        result.put("pubKey", encodePoint(pub));
        result.put("credential", encodePoint(SM2.getG().multiply(d2Inv)));
        return 0;
    }

    private int signature(Map<String, String> form, JSONObject result) throws Exception {
        BigInteger d2 = keyShares.get(form.get("containerID"));
        if (d2 == null) {
            return 4;
        }
        BigInteger n = SM2.getN();
        BigInteger e = decodeNumber(form.get("digest"));
        ECPoint q1 = decodePoint(form.get("q1"));
        BigInteger k2, k3, r;
        do {
            k2 = randomScalar(rng);
            k3 = randomScalar(rng);
            ECPoint pt = q1.multiply(k3).add(SM2.getG().multiply(k2)).normalize();
            r = e.add(pt.getAffineXCoord().toBigInteger()).mod(n);
        } while (r.signum() == 0);
        result.put("r", encodeNumber(r));
        result.put("s2", encodeNumber(d2.multiply(k3).mod(n)));
        result.put("s3", encodeNumber(d2.multiply(r.add(k2)).mod(n)));
        return 0;
    }

    private static Map<String, String> readForm(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) > 0) {
            bos.write(buf, 0, len);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bos.toByteArray(), "UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
