package com.drabetec.instance;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.drabetec.so.InvokeSoLib;
import com.drabetec.so.struct.OFRect;
import com.drabetec.util.BaseModuleInterface;
import com.drabetec.util.BaseThread;
import com.drabetec.util.gCount;
import com.drabetec.view.CameraView;
import com.dalvavex.szt.struct.PersonTask;
import com.alderel.umplus.dao.MResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Action liveness check over camera frames. The person is asked for a number of actions (blink,
 * open the mouth, raise the head) and each is seen from the frames against the face as it was when
 * the check began. Progress goes to the handler as messages 0-9 (0 hint, 1 action, 2 action count,
 * 3 action result, 4 successes, 5 failures, 6 time left 0-5, 7 done count, 8 action index, 9 finish:
 * 0 passed, 1 failed); the camera handler gets 12 once no more frames are wanted. Frames that show
 * the face still are offered to the face engine as best photos.
 */
public class BodyCheckFlowInstance implements BaseModuleInterface {
	public static final int ACTION_BLINK = 1;
	public static final int ACTION_MOUTH = 2;
	public static final int ACTION_HEAD_UP = 4;

	/** Codes of message 1 (the action asked for). */
	private static final int SHOW_UP_HEAD = 3;
	private static final int SHOW_OPEN_MOUTH = 5;
	private static final int SHOW_CLOSE_EYE = 6;

	private static final int STEADY_FRAMES = 3;
	private static final long NO_FACE_TIMEOUT = 20000;

	private static BodyCheckFlowInstance mInstance = null;

	private final Context mContext;
	private Handler mHandler = null;
	private Handler mCameraHandler = null;
	private PersonTask mPerson = null;
	private boolean mInit = false;
	private FlowThread mThread = null;
	private MediaPlayer mMediaPlayer = null;

	private BodyCheckFlowInstance(Context ctx) {
		mContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
	}

	public static BodyCheckFlowInstance getInstance() {
		return mInstance;
	}

	public static synchronized BodyCheckFlowInstance getInstance(Context ctx) {
		if (mInstance == null) {
			mInstance = new BodyCheckFlowInstance(ctx);
		}
		return mInstance;
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	public void setCameraHandler(Handler handler) {
		mCameraHandler = handler;
	}

	public void setPerson(PersonTask person) {
		mPerson = person;
	}

	@Override
	public synchronized boolean Init() {
		if (InvokeSoLib.getInstance() != null && !InvokeSoLib.getInstance().IsInit()) {
			InvokeSoLib.getInstance().Init();
		}
		SharedPrefCfgInstance cfg = SharedPrefCfgInstance.getInstance();
		if (cfg == null) {
			SharedPrefCfgInstance.getInstance(mContext);
			cfg = SharedPrefCfgInstance.getInstance();
		}
		int count = cfg.getActionCount() > 0 ? cfg.getActionCount() : cfg.getActionNum();
		InvokeSoLib.getInstance().resetPhotos(cfg.getBestPhotoCount());
		gCount.reset();
		mThread = new FlowThread(chooseActions(cfg.getActionOptions(), count), cfg.getDiffLevel());
		mThread.ThreadBegin();
		mInit = true;
		return true;
	}

	@Override
	public boolean IsInit() {
		return mInit;
	}

	@Override
	public synchronized boolean Release() {
		if (mThread != null) {
			mThread.ThreadEnd();
			mThread = null;
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mInit = false;
		return true;
	}

	@Override
	public String getLastError() {
		return null;
	}

	/** Frame from a camera whose preview size is given; false when it was dropped. */
	public boolean PutImgFrame(byte[] nv21, Camera.Size size) {
		FlowThread thread = mThread;
		if (thread == null || nv21 == null || size == null) {
			return false;
		}
		return thread.put(nv21, size.width, size.height);
	}

	/** Frame from the app's camera view. */
	public boolean PutImgFrame(byte[] nv21, CameraView cameraView) {
		if (cameraView == null) {
			return false;
		}
		return PutImgFrame(nv21, cameraView.getPreviewSize());
	}

	/**
	 * Plays a spoken prompt: 0 tick, 1 success, 2 failure, 3 come closer, 4 face the camera, 5 open
	 * the mouth, 6 blink, 7 raise the head. The second value is a delay in ms.
	 */
	public void PlaySoundChanged(int sound, int delayMs) {
		String[] names = { "tick", "succeed", "failed", "anear", "front", "mouth", "eye", "up" };
		if (sound < 0 || sound >= names.length) {
			return;
		}
		final int resId = MResource.getIdByName(mContext, "raw", names[sound]);
		if (resId == 0) {
			return;
		}
		Runnable play = () -> {
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
			}
			mMediaPlayer = MediaPlayer.create(mContext, resId);
			if (mMediaPlayer != null) {
				mMediaPlayer.start();
			}
		};
		Handler handler = mHandler != null ? mHandler : new Handler(mContext.getMainLooper());
		handler.postDelayed(play, Math.max(0, delayMs));
	}

	/** The actions asked for: those ticked in the settings (all when none), count of them. */
	static List<Integer> chooseActions(int options, int count) {
		List<Integer> all = new ArrayList<Integer>();
		for (int action : new int[] { ACTION_BLINK, ACTION_MOUTH, ACTION_HEAD_UP }) {
			if (options == 0 || (options & action) != 0) {
				all.add(action);
			}
		}
		List<Integer> chosen = new ArrayList<Integer>();
		count = Math.max(1, Math.min(3, count));
		for (int i = 0; i < count; i++) {
			chosen.add(all.get(i % all.size()));
		}
		return chosen;
	}

	private void post(int what, Object obj) {
		Handler handler = mHandler;
		if (handler != null) {
			handler.obtainMessage(what, obj).sendToTarget();
		}
	}

	/** What the frames show of a face: box, and the mean luminance of eye and mouth bands. */
	static final class FaceLook {
		int cy;
		int height;
		int eyes;
		int mouth;

		static FaceLook of(byte[] gray, int w, OFRect r) {
			FaceLook look = new FaceLook();
			int fw = r.iRight - r.iLeft;
			int fh = r.iBottom - r.iTop;
			look.cy = (r.iTop + r.iBottom) / 2;
			look.height = fh;
			look.eyes = mean(gray, w, r.iLeft + fw * 15 / 100, r.iTop + fh * 30 / 100, r.iLeft + fw * 85 / 100, r.iTop + fh * 45 / 100);
			look.mouth = mean(gray, w, r.iLeft + fw * 30 / 100, r.iTop + fh * 68 / 100, r.iLeft + fw * 70 / 100, r.iTop + fh * 85 / 100);
			return look;
		}

		private static int mean(byte[] gray, int w, int x0, int y0, int x1, int y1) {
			long sum = 0;
			int n = 0;
			for (int y = y0; y < y1; y++) {
				for (int x = x0; x < x1; x++) {
					sum += gray[y * w + x] & 0xff;
					n++;
				}
			}
			return n == 0 ? 0 : (int) (sum / n);
		}

		/** Whether this look shows the action done, against the look at the start. */
		boolean shows(int action, FaceLook base, int level) {
			int margin = 10 + level * 3;
			if (action == ACTION_BLINK) {
				return eyes - base.eyes >= margin;
			}
			if (action == ACTION_MOUTH) {
				return base.mouth - mouth >= margin;
			}
			return (base.cy - cy) * 100 >= base.height * (6 + level * 2);
		}
	}

	private class FlowThread extends BaseThread {
		private final List<Integer> mActions;
		private final int mLevel;
		private final long mActionTime;
		private byte[] mFrame = null;
		private int mWidth;
		private int mHeight;

		FlowThread(List<Integer> actions, int level) {
			mActions = actions;
			mLevel = Math.max(0, Math.min(2, level));
			mActionTime = 10000 - mLevel * 2000;
		}

		synchronized boolean put(byte[] nv21, int width, int height) {
			if (mFrame != null) {
				gCount.IDEDropFrameCount();
				return false;
			}
			mFrame = nv21;
			mWidth = width;
			mHeight = height;
			notifyAll();
			return true;
		}

		private synchronized byte[] take() throws InterruptedException {
			long start = System.currentTimeMillis();
			while (mFrame == null && !IsExit()) {
				wait(100);
			}
			gCount.IDENullCountTime(System.currentTimeMillis() - start);
			byte[] frame = mFrame;
			mFrame = null;
			return frame;
		}

		@Override
		public void run() {
			FaceLook base = null;
			int steady = 0;
			int index = 0;
			int success = 0;
			int fail = 0;
			int lastHint = -1;
			int lastClock = -1;
			boolean warned = false;
			long actionStart = 0;
			long lastFace = System.currentTimeMillis();
			try {
				while (!IsExit()) {
					byte[] frame = take();
					if (frame == null) {
						continue;
					}
					gCount.IDEProcessFrameCount();
					int[] size = { mWidth, mHeight };
					byte[] gray = upright(frame, size);
					int w = size[0], h = size[1];
					InvokeSoLib engine = InvokeSoLib.getInstance();
					OFRect rect = new OFRect();
					long now = System.currentTimeMillis();
					if (gray == null || engine.getFacePosSyc(gray, w, h, rect) != 0) {
						if (now - lastFace > NO_FACE_TIMEOUT) {
							post(0, 7);
							finish(false);
							return;
						}
						if (lastHint != 6) {
							post(0, lastHint = 6);
						}
						steady = 0;
						continue;
					}
					lastFace = now;
					FaceLook look = FaceLook.of(gray, w, rect);
					if (base == null) {
						// Before the first action the face must be framed well and held still.
						int check = engine.checkSelfPhotoGrayBuffer(gray, w, h);
						int hint = check == 0 ? 0 : check == 1 ? 4 : check == 4 ? 5 : check == 5 ? 6 : 3;
						if (hint != lastHint) {
							post(0, lastHint = hint);
							if (hint == 3 || hint == 4) {
								PlaySoundChanged(hint == 3 ? 4 : 3, 0);
							}
						}
						if (check != 0) {
							steady = 0;
							continue;
						}
						engine.putPhotoNV21Buffer(frame, mWidth, mHeight, engine.getClarityScore(gray, w, h));
						if (++steady < STEADY_FRAMES) {
							continue;
						}
						base = look;
						post(2, mActions.size());
						actionStart = startAction(index, now);
						lastClock = -1;
						warned = false;
						continue;
					}
					int action = mActions.get(index);
					if (look.shows(action, base, mLevel)) {
						success++;
						post(3, 0);
						post(4, success);
						post(7, success);
						PlaySoundChanged(0, 0);
						index++;
						if (index >= mActions.size()) {
							finish(true);
							return;
						}
						actionStart = startAction(index, now);
						lastClock = -1;
						warned = false;
						continue;
					}
					if (Math.abs(look.eyes - base.eyes) < 5 && Math.abs(look.mouth - base.mouth) < 5
							&& Math.abs(look.cy - base.cy) * 100 < base.height * 3) {
						engine.putPhotoNV21Buffer(frame, mWidth, mHeight, engine.getClarityScore(gray, w, h));
					}
					long spent = now - actionStart;
					int clock = (int) Math.max(0, (mActionTime - spent) * 5 / mActionTime + 1);
					if (clock != lastClock) {
						post(6, Math.min(5, clock));
						lastClock = clock;
					}
					if (!warned && spent * 2 > mActionTime) {
						post(0, 1);
						warned = true;
					}
					if (spent > mActionTime) {
						fail++;
						post(3, 1);
						post(5, fail);
						post(0, 2);
						if (fail > mLevel / 2) {
							finish(false);
							return;
						}
						actionStart = startAction(index, now);
						lastClock = -1;
						warned = false;
					}
				}
			} catch (InterruptedException e) {
				// released
			}
		}

		private long startAction(int index, long now) {
			int action = mActions.get(index);
			int show = action == ACTION_BLINK ? SHOW_CLOSE_EYE : action == ACTION_MOUTH ? SHOW_OPEN_MOUTH : SHOW_UP_HEAD;
			post(0, 0);
			post(3, 2);
			post(8, index + 1);
			post(1, show);
			return now;
		}

		private void finish(boolean passed) {
			ThreadEnd();
			if (mPerson != null) {
				mPerson.setbBodySuccess(passed);
			}
			Handler cameraHandler = mCameraHandler;
			if (cameraHandler != null) {
				cameraHandler.sendEmptyMessage(12);
			}
			PlaySoundChanged(passed ? 1 : 2, 0);
			post(9, passed ? 0 : 1);
		}
	}

	/**
	 * The luminance plane turned so that the face stands upright: as it is when a face is seen that
	 * way, else turned a quarter either way (front cameras deliver frames on their side). size is
	 * updated to the turned width and height; unturned when no turn shows a face, null for a short
	 * frame.
	 */
	static byte[] upright(byte[] nv21, int[] size) {
		int w = size[0], h = size[1];
		if (nv21.length < w * h) {
			return null;
		}
		byte[] gray = new byte[w * h];
		System.arraycopy(nv21, 0, gray, 0, w * h);
		OFRect rect = new OFRect();
		InvokeSoLib engine = InvokeSoLib.getInstance();
		if (engine.getFacePosSyc(gray, w, h, rect) == 0) {
			return gray;
		}
		for (int turn : new int[] { 90, 270 }) {
			byte[] turned = new byte[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// turned image is h wide and w high
					int tx = turn == 90 ? h - 1 - y : y;
					int ty = turn == 90 ? x : w - 1 - x;
					turned[ty * h + tx] = gray[y * w + x];
				}
			}
			if (engine.getFacePosSyc(turned, h, w, rect) == 0) {
				size[0] = h;
				size[1] = w;
				return turned;
			}
		}
		return gray;
	}
}
