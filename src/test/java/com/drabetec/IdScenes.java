package com.drabetec;

/**
 * What the cameras see in the identity-check tests, as luminance: an ID card lying on a desk before
 * the back camera (landscape frame, portrait on the card's right), and a person before the front
 * camera (upright view, delivered turned a quarter clockwise as a phone's front sensor does).
 */
public final class IdScenes {
    public static final int W = 640, H = 480;

    private IdScenes() {
    }

    /** The card on the desk, W x H. */
    public static int[] card() {
        int[] lum = new int[W * H];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                int v = 60;
                if (x >= 80 && x < 560 && y >= 90 && y < 390) {
                    v = 225;
                    boolean textLine = x >= 110 && x < 340 && (y - 130) % 40 < 10 && y < 350;
                    if (textLine) {
                        v = 70;
                    }
                    if (x >= 380 && x < 480 && y >= 150 && y < 320) {
                        v = 235;
                    }
                }
                lum[y * W + x] = v;
            }
        }
        paintFace(lum, W, 428, 232, 34, 44, 0);
        return lum;
    }

    /** The person, upright, w x h; action 0 still, 1 eyes closed, 2 mouth open, 3 head raised. */
    public static int[] person(int w, int h, int action) {
        int[] lum = new int[w * h];
        java.util.Arrays.fill(lum, 30);
        double a = 0.22 * w, b = 1.3 * a;
        paintFace(lum, w, w / 2.0, h / 2.0 - (action == 3 ? 0.28 * b : 0), a, b, action);
        return lum;
    }

    /** The person as the front sensor delivers it: W x H, the upright view turned a quarter clockwise. */
    public static int[] frontSensor(int action) {
        int uw = H, uh = W;
        int[] upright = person(uw, uh, action);
        int[] out = new int[W * H];
        for (int y = 0; y < uh; y++) {
            for (int x = 0; x < uw; x++) {
                out[x * W + (uh - 1 - y)] = upright[y * uw + x];
            }
        }
        return out;
    }

    /** An NV21 frame (grey chroma) of a W x H luminance view. */
    public static byte[] nv21(int[] lum) {
        byte[] nv21 = new byte[lum.length * 3 / 2];
        for (int i = 0; i < lum.length; i++) {
            nv21[i] = (byte) lum[i];
        }
        java.util.Arrays.fill(nv21, lum.length, nv21.length, (byte) 128);
        return nv21;
    }

    /** A skin-toned oval with brows, eyes and mouth, in the given face's proportions. */
    static void paintFace(int[] lum, int w, double cx, double cy, double a, double b, int action) {
        int h = lum.length / w;
        double left = cx - a, top = cy - b, fw = 2 * a, fh = 2 * b;
        for (int y = Math.max(0, (int) top); y < Math.min(h, (int) (cy + b) + 1); y++) {
            for (int x = Math.max(0, (int) left); x < Math.min(w, (int) (cx + a) + 1); x++) {
                double dx = (x - cx) / a, dy = (y - cy) / b;
                if (dx * dx + dy * dy > 1) {
                    continue;
                }
                int v = 170;
                double fx = (x - left) / fw, fy = (y - top) / fh;
                double ex = Math.min(Math.abs(fx - 0.33), Math.abs(fx - 0.67));
                if (fy >= 0.20 && fy <= 0.24 && ex <= 0.09) {
                    v = 50;
                } else if (action == 1 ? (fy >= 0.335 && fy <= 0.35 && ex <= 0.08)
                        : sq(ex / 0.08) + sq((fy - 0.34) / 0.04) <= 1) {
                    v = action == 1 ? 105 : 40;
                } else if (action == 2 ? sq((fx - 0.5) / 0.15) + sq((fy - 0.77) / 0.07) <= 1
                        : (fy >= 0.76 && fy <= 0.78 && Math.abs(fx - 0.5) <= 0.12)) {
                    v = 105;
                }
                lum[y * w + x] = v;
            }
        }
    }

    private static double sq(double v) {
        return v * v;
    }
}
