// Stand-in for the native face engine (com.drabetec.so.InvokeSoLib over its .so, which can't be had).
// It works on the images it is given: the face box is the largest skin-luminance region that holds
// darker features (eyes), clarity is the gradient energy, and the best photos of a body check are
// kept here and packed, with the self photo, into the data packet the upload sends.
package com.drabetec.so;

import com.drabetec.so.struct.NV21PhotoBufParam;
import com.drabetec.so.struct.OFDataParam;
import com.drabetec.so.struct.OFRect;
import com.drabetec.so.struct.OFVersionParam;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InvokeSoLib {
	/** Packet layout: magic, count, then per photo a type ('S' self, 'L' liveness), length, JPEG. */
	public static final String PACKET_MAGIC = "OFDP";

	static final int SKIN_LOW = 120;
	static final int SKIN_HIGH = 210;
	static final int FEATURE_DARK = 100;

	private static InvokeSoLib mInstance = null;

	private boolean mInit = false;
	private int mMaxPhotos = 3;
	private final List<Photo> mPhotos = new ArrayList<Photo>();
	private byte[] mSelfJpg = null;

	private static class Photo {
		int score;
		byte[] nv21;
		int width;
		int height;
		byte[] jpg;
	}

	public static synchronized InvokeSoLib getInstance() {
		if (mInstance == null) {
			mInstance = new InvokeSoLib();
		}
		return mInstance;
	}

	public synchronized int Init() {
		mInit = true;
		return 0;
	}

	public synchronized boolean IsInit() {
		return mInit;
	}

	public int getVersion(OFVersionParam param) {
		if (param == null) {
			return -1;
		}
		try {
			param.strDescription = "人脸引擎替身".getBytes("GB2312");
		} catch (IOException e) {
			param.strDescription = new byte[0];
		}
		param.iVersion1 = 1;
		param.iVersion2 = 0;
		param.iVersion3 = 0;
		param.iVersion4 = 0;
		return 0;
	}

	/** 0 and the box of the largest face; 1 when no face is seen; -1 for a bad image. */
	public int getFacePosSyc(byte[] gray, int width, int height, OFRect rect) {
		if (!valid(gray, width, height) || rect == null) {
			return -1;
		}
		List<int[]> faces = findFaces(gray, width, height);
		if (faces.isEmpty()) {
			return 1;
		}
		int[] f = faces.get(0);
		rect.set(f[0], f[1], f[2], f[3]);
		return 0;
	}

	/** Mean gradient energy of the image, times ten. */
	public int getClarityScore(byte[] gray, int width, int height) {
		if (!valid(gray, width, height) || width < 2 || height < 2) {
			return 0;
		}
		long sum = 0;
		for (int y = 0; y < height - 1; y++) {
			int row = y * width;
			for (int x = 0; x < width - 1; x++) {
				int p = gray[row + x] & 0xff;
				sum += Math.abs(p - (gray[row + x + 1] & 0xff)) + Math.abs(p - (gray[row + width + x] & 0xff));
			}
		}
		return (int) (sum * 10 / ((long) (width - 1) * (height - 1)));
	}

	/**
	 * Checks a self photo: 0 usable; -1 bad image; 1 face size, 2 pose (the halves of the face differ),
	 * 3 position (off centre), 4 more than one face, 5 no face.
	 */
	public int checkSelfPhotoGrayBuffer(byte[] gray, int width, int height) {
		if (!valid(gray, width, height)) {
			return -1;
		}
		List<int[]> faces = findFaces(gray, width, height);
		if (faces.isEmpty()) {
			return 5;
		}
		int[] f = faces.get(0);
		if (faces.size() > 1 && faces.get(1)[4] * 5 >= f[4] * 2) {
			return 4;
		}
		int fw = f[2] - f[0];
		if (fw < width / 5 || fw > width * 9 / 10) {
			return 1;
		}
		int cx = (f[0] + f[2]) / 2;
		int cy = (f[1] + f[3]) / 2;
		if (Math.abs(cx - width / 2) > width / 5 || Math.abs(cy - height / 2) > height / 5) {
			return 3;
		}
		long left = 0, right = 0;
		int n = 0;
		for (int y = f[1]; y < f[3]; y++) {
			for (int x = 0; x < fw / 2; x++) {
				left += gray[y * width + f[0] + x] & 0xff;
				right += gray[y * width + f[2] - 1 - x] & 0xff;
				n++;
			}
		}
		if (n > 0 && Math.abs(left - right) / n > 25) {
			return 2;
		}
		return 0;
	}

	/** Starts a new set of best photos, keeping at most maxCount (3 when not positive). */
	public synchronized void resetPhotos(int maxCount) {
		mPhotos.clear();
		mMaxPhotos = maxCount > 0 ? maxCount : 3;
	}

	/** Offers a frame of the body check; the best-scored ones are kept. Returns the kept count. */
	public synchronized int putPhotoNV21Buffer(byte[] nv21, int width, int height, int score) {
		if (nv21 == null || nv21.length < width * height * 3 / 2) {
			return -1;
		}
		Photo photo = new Photo();
		photo.score = score;
		photo.nv21 = nv21.clone();
		photo.width = width;
		photo.height = height;
		int i = 0;
		while (i < mPhotos.size() && mPhotos.get(i).score >= score) {
			i++;
		}
		mPhotos.add(i, photo);
		while (mPhotos.size() > mMaxPhotos) {
			mPhotos.remove(mPhotos.size() - 1);
		}
		return mPhotos.size();
	}

	public synchronized int getOFPhotoNum() {
		return mPhotos.size();
	}

	public synchronized int getPhotoNV21Buffer(int index, NV21PhotoBufParam param) {
		if (param == null || index < 0 || index >= mPhotos.size()) {
			return -1;
		}
		Photo photo = mPhotos.get(index);
		param.FeatureBuf = photo.nv21.clone();
		param.iWidth = photo.width;
		param.iHeight = photo.height;
		return 0;
	}

	public synchronized int setPhotoJpgBuffer(int index, byte[] jpg) {
		if (jpg == null || index < 0 || index >= mPhotos.size()) {
			return -1;
		}
		mPhotos.get(index).jpg = jpg.clone();
		return 0;
	}

	public synchronized int setSelfPhotoJpgBuffer(byte[] jpg) {
		if (jpg == null) {
			return -1;
		}
		mSelfJpg = jpg.clone();
		return 0;
	}

	/** Packs the self photo and the liveness photos given as JPEG; -1 when there is none. */
	public synchronized int getDataBuffer(OFDataParam param) {
		if (param == null) {
			return -1;
		}
		List<byte[]> parts = new ArrayList<byte[]>();
		List<Character> types = new ArrayList<Character>();
		if (mSelfJpg != null) {
			parts.add(mSelfJpg);
			types.add('S');
		}
		for (Photo photo : mPhotos) {
			if (photo.jpg != null) {
				parts.add(photo.jpg);
				types.add('L');
			}
		}
		if (parts.isEmpty()) {
			return -1;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeBytes(PACKET_MAGIC);
			out.writeInt(parts.size());
			for (int i = 0; i < parts.size(); i++) {
				out.writeByte(types.get(i));
				out.writeInt(parts.get(i).length);
				out.write(parts.get(i));
			}
			out.flush();
			param.set(bytes.toByteArray());
		} catch (IOException e) {
			return -1;
		}
		return 0;
	}

	private static boolean valid(byte[] gray, int width, int height) {
		return gray != null && width > 0 && height > 0 && gray.length >= width * height;
	}

	/**
	 * Face candidates, largest first, each {left, top, right, bottom, area}: connected regions of
	 * skin luminance, roughly face shaped (taller than wide, well filled) with dark features in their
	 * upper part. Works on a grid of about 160 columns.
	 */
	static List<int[]> findFaces(byte[] gray, int width, int height) {
		int step = Math.max(1, width / 160);
		int gw = width / step;
		int gh = height / step;
		int[] lum = new int[gw * gh];
		for (int y = 0; y < gh; y++) {
			for (int x = 0; x < gw; x++) {
				lum[y * gw + x] = gray[(y * step) * width + x * step] & 0xff;
			}
		}
		int[] label = new int[gw * gh];
		int[] queue = new int[gw * gh];
		List<int[]> faces = new ArrayList<int[]>();
		int next = 0;
		for (int start = 0; start < lum.length; start++) {
			if (label[start] != 0 || !skin(lum[start])) {
				continue;
			}
			next++;
			int head = 0, tail = 0;
			queue[tail++] = start;
			label[start] = next;
			int minX = gw, minY = gh, maxX = -1, maxY = -1, area = 0;
			while (head < tail) {
				int p = queue[head++];
				int px = p % gw, py = p / gw;
				area++;
				minX = Math.min(minX, px);
				maxX = Math.max(maxX, px);
				minY = Math.min(minY, py);
				maxY = Math.max(maxY, py);
				int[] around = { px > 0 ? p - 1 : -1, px < gw - 1 ? p + 1 : -1, py > 0 ? p - gw : -1, py < gh - 1 ? p + gw : -1 };
				for (int q : around) {
					if (q >= 0 && label[q] == 0 && skin(lum[q])) {
						label[q] = next;
						queue[tail++] = q;
					}
				}
			}
			int bw = maxX - minX + 1, bh = maxY - minY + 1;
			if (area * 200 < gw * gh || bw < 4 || bh < 4) {
				continue;
			}
			float aspect = (float) bh / bw;
			float fill = (float) area / (bw * bh);
			if (aspect < 0.9f || aspect > 2.2f || fill < 0.45f) {
				continue;
			}
			int dark = 0;
			// Dark points enclosed by the region on their row: eyes, brows.
			for (int y = minY; y < minY + bh * 6 / 10; y++) {
				int first = -1, last = -1;
				for (int x = minX; x <= maxX; x++) {
					if (label[y * gw + x] == next) {
						if (first < 0) {
							first = x;
						}
						last = x;
					}
				}
				for (int x = first + 1; first >= 0 && x < last; x++) {
					if (lum[y * gw + x] < FEATURE_DARK) {
						dark++;
					}
				}
			}
			if (dark < 2) {
				continue;
			}
			faces.add(new int[] { minX * step, minY * step, (maxX + 1) * step, (maxY + 1) * step, area });
		}
		faces.sort((a, b) -> b[4] - a[4]);
		return faces;
	}

	private static boolean skin(int lum) {
		return lum >= SKIN_LOW && lum <= SKIN_HIGH;
	}
}
