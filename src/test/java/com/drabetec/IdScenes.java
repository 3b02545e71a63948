package com.drabetec;

/**
 * What the back camera sees in the identity-check app's runs, as luminance: an ID card held up to it
 * (landscape frame, the portrait on the card's right, drawn as the device's person is).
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
        paintFace(lum, W, 428, 232, 34, 44);
        return lum;
    }

    /** The card as a camera of another frame size sees it (scaled to width x height). */
    public static int[] card(int width, int height) {
        int[] card = card();
        if (width == W && height == H) {
            return card;
        }
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                out[y * width + x] = card[(y * H / height) * W + x * W / width];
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

    /** A skin-toned oval with brows, eyes and mouth, in the proportions of the device's person. */
    static void paintFace(int[] lum, int w, double cx, double cy, double a, double b) {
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
                } else if (sq(ex / 0.08) + sq((fy - 0.34) / 0.04) <= 1) {
                    v = 40;
                } else if (fy >= 0.76 && fy <= 0.78 && Math.abs(fx - 0.5) <= 0.12) {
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
