// Stand-in for the UMSP platform's face comparison (UMSP_Service_FaceRecognition and
// UMSP_Service_FaceRecognitionWithoutLogin); the platform cannot be had. It compares the photos it
// is sent: the liveness photos in facePhoto (the face engine's data packet) against the ID photo
// copyIDPhoto, face box against face box, and signs what it decided with its own RSA key.
// WithoutLogin takes an app licence, which the licence server never grants here: it refuses.
// Not the platform's code.
package com.alderel.umsp.stub;

import com.drabetec.so.InvokeSoLib;
import com.drabetec.so.struct.OFRect;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class FaceEndpoints {

    /** Lowest correlation of two face boxes (16x16, mean and contrast taken out) that matches. */
    static final double MATCH = 0.80;
    static final int GRID = 16;

    private static KeyPair signKey;

    private FaceEndpoints() {
    }

    static void register(UmspServer server) {
        server.handle("FaceRecognition", p -> compare(server, p));
        server.handle("FaceRecognitionWithoutLogin", p -> {
            if (p.getOrDefault("licence", "").isEmpty()) {
                return UmspServer.reply(10001, "请求参数格式错误:licence", null);
            }
            server.log("FaceRecognitionWithoutLogin: licence " + p.get("licence") + " refused");
            return UmspServer.reply(10010, "应用许可无效", null);
        });
    }

    private static String compare(UmspServer server, Map<String, String> p) throws Exception {
        for (String k : new String[] {"bizSN", "personName", "personID", "facePhoto"}) {
            if (p.getOrDefault(k, "").isEmpty()) {
                return UmspServer.reply(10001, "请求参数格式错误:" + k, null);
            }
        }
        BufferedImage idPhoto = image(p.getOrDefault("copyIDPhoto", ""));
        if (idPhoto == null) {
            return UmspServer.reply(10061, "缺少证件照片", null);
        }
        double[] idFace = face(idPhoto);
        if (idFace == null) {
            return UmspServer.reply(10062, "证件照片中未检测到人脸", null);
        }
        List<byte[]> live = livePhotos(Base64.getDecoder().decode(p.get("facePhoto")));
        double best = -1;
        for (byte[] jpg : live) {
            double[] f = face(ImageIO.read(new ByteArrayInputStream(jpg)));
            if (f != null) {
                best = Math.max(best, correlation(idFace, f));
            }
        }
        server.log("FaceRecognition " + p.get("bizSN") + ": " + live.size() + " live photos, best similarity "
                + String.format("%.3f", best));
        if (live.isEmpty() || best < -0.5) {
            return UmspServer.reply(10063, "现场照片中未检测到人脸", null);
        }
        if (best < MATCH) {
            return UmspServer.reply(10064, "人脸比对不一致", null);
        }
        String algorithm = "SHA256withRSA";
        String signed = p.get("bizSN") + "&" + p.get("personName") + "&" + p.get("personID") + "&"
                + String.format("%.3f", best);
        Signature s = Signature.getInstance(algorithm);
        s.initSign(key().getPrivate());
        s.update(signed.getBytes(StandardCharsets.UTF_8));
        JSONObject r = new JSONObject();
        r.put("BizSN", p.get("bizSN"));
        r.put("PersonName", p.get("personName"));
        r.put("PersonID", p.get("personID"));
        r.put("Similarity", String.format("%.3f", best));
        r.put("SignatureAlgorithm", algorithm);
        r.put("SignatureValue", Base64.getEncoder().encodeToString(s.sign()));
        return UmspServer.reply(0, "人脸比对一致", r);
    }

    private static synchronized KeyPair key() throws Exception {
        if (signKey == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            signKey = g.generateKeyPair();
        }
        return signKey;
    }

    private static BufferedImage image(String base64) {
        try {
            return base64.isEmpty() ? null : ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
        } catch (Exception e) {
            return null;
        }
    }

    /** The liveness ('L') JPEGs of the engine's packet: "OFDP", count, then type, length, bytes. */
    static List<byte[]> livePhotos(byte[] packet) throws Exception {
        List<byte[]> out = new ArrayList<>();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(packet));
        byte[] magic = new byte[4];
        in.readFully(magic);
        if (!InvokeSoLib.PACKET_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))) {
            return out;
        }
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            int type = in.readByte();
            byte[] jpg = new byte[in.readInt()];
            in.readFully(jpg);
            if (type == 'L') {
                out.add(jpg);
            }
        }
        return out;
    }

    /** The face box of the image as GRID x GRID luminance, mean 0 and norm 1; null without a face. */
    static double[] face(BufferedImage img) {
        if (img == null) {
            return null;
        }
        int w = img.getWidth(), h = img.getHeight();
        byte[] gray = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = img.getRGB(x, y);
                gray[y * w + x] = (byte) ((((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000);
            }
        }
        OFRect box = new OFRect();
        if (InvokeSoLib.getInstance().getFacePosSyc(gray, w, h, box) != 0) {
            return null;
        }
        int bw = Math.max(1, box.iRight - box.iLeft), bh = Math.max(1, box.iBottom - box.iTop);
        double[] v = new double[GRID * GRID];
        double mean = 0;
        for (int gy = 0; gy < GRID; gy++) {
            for (int gx = 0; gx < GRID; gx++) {
                double sum = 0;
                int count = 0;
                for (int y = box.iTop + gy * bh / GRID; y < box.iTop + (gy + 1) * bh / GRID; y++) {
                    for (int x = box.iLeft + gx * bw / GRID; x < box.iLeft + (gx + 1) * bw / GRID; x++) {
                        sum += gray[y * w + x] & 0xff;
                        count++;
                    }
                }
                v[gy * GRID + gx] = count == 0 ? 0 : sum / count;
                mean += v[gy * GRID + gx];
            }
        }
        mean /= v.length;
        double norm = 0;
        for (int i = 0; i < v.length; i++) {
            v[i] -= mean;
            norm += v[i] * v[i];
        }
        norm = Math.sqrt(norm);
        for (int i = 0; i < v.length; i++) {
            v[i] = norm == 0 ? 0 : v[i] / norm;
        }
        return v;
    }

    static double correlation(double[] a, double[] b) {
        double s = 0;
        for (int i = 0; i < a.length; i++) {
            s += a[i] * b[i];
        }
        return s;
    }
}
