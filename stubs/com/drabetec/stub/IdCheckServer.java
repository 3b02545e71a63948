// Stand-in for the identity-check server (outside: the settings' server address): a loopback HTTP
// server answering servlet/ReceiveBestPhotoServlet and /input from what it receives. It unpacks the
// face engine's data packet (self photo and liveness photos), finds the face in each photo and in the
// ID photo, and compares them pairwise (normalised grey-level correlation of the face crops).
// Run by itself: java -cp target/classes com.drabetec.stub.IdCheckServer [port]   (default 18480)
package com.drabetec.stub;

import com.drabetec.so.InvokeSoLib;
import com.drabetec.so.struct.OFRect;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class IdCheckServer {
	static final int SAME = 70;
	static final int UNSURE = 50;

	private final HttpServer server;

	public IdCheckServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Base address with a trailing slash, as the settings take it. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		IdCheckServer s = new IdCheckServer(args.length > 0 ? Integer.parseInt(args[0]) : 18480);
		System.out.println("identity-check stand-in at " + s.url());
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
		Map<String, String> form = parse(readAll(ex.getRequestBody()));
		String reply;
		if (path.endsWith("/servlet/ReceiveBestPhotoServlet")) {
			reply = compare(form);
		} else if (path.endsWith("/input")) {
			reply = "{\"result\":0,\"received\":" + form.size() + "}";
		} else {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		System.out.println("[id-check] " + path + " -> " + reply);
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** The verdict for one upload, as {"result","info","o_response":{response_l1..l3}}. */
	static String compare(Map<String, String> form) {
		String name = form.get("strPersonName");
		String id = form.get("strPersonId");
		if (isEmpty(form.get("strProjectNum"))) {
			return verdict(-16, "未提供项目编号", null);
		}
		if (isEmpty(name) || isEmpty(id)) {
			return verdict(-17, "姓名或证件号码为空", null);
		}
		if (!"true".equals(form.get("bAliveCheck"))) {
			return verdict(-4, "活体检测未通过", null);
		}
		float[] idFace = face(decode(form.get("strIDPhotoBase64")));
		if (idFace == null) {
			return verdict(-14, "身份证照片中未找到人像", null);
		}
		List<byte[]> self = new ArrayList<byte[]>();
		List<byte[]> live = new ArrayList<byte[]>();
		if (!unpack(decode(form.get("strPhotoBase64")), self, live) || self.isEmpty() || live.isEmpty()) {
			return verdict(-15, "未收到现场照片或活体照片", null);
		}
		float[] selfFace = face(self.get(0));
		float[] liveFace = null;
		int best = -1;
		for (byte[] jpg : live) {
			float[] f = face(jpg);
			int score = f == null || selfFace == null ? -1 : similarity(selfFace, f);
			if (f != null && score > best) {
				best = score;
				liveFace = f;
			}
		}
		if (selfFace == null || liveFace == null) {
			return verdict(-15, "现场照片中未找到人脸", null);
		}
		int l1 = similarity(liveFace, idFace);
		int l2 = similarity(selfFace, liveFace);
		int l3 = similarity(selfFace, idFace);
		int[] codes = { code(l1), code(l2), code(l3) };
		String[] infos = { "活体照片与证件照相似度" + l1 + "%", "现场照片与活体照片相似度" + l2 + "%",
				"现场照片与证件照相似度" + l3 + "%" };
		int result = 0;
		for (int c : codes) {
			if (c == -2) {
				result = -2;
			} else if (c == -1 && result == 0) {
				result = -1;
			}
		}
		String info = result == 0 ? "人证一致" : result == -1 ? "无法确定是否本人" : "人证不一致";
		return verdict(result, info + "（" + name + "）", new Object[] { codes, infos });
	}

	private static int code(int similarity) {
		return similarity >= SAME ? 0 : similarity >= UNSURE ? -1 : -2;
	}

	private static String verdict(int result, String info, Object[] levels) {
		StringBuilder json = new StringBuilder("{\"result\":").append(result).append(",\"info\":\"").append(info).append('"');
		if (levels != null) {
			int[] codes = (int[]) levels[0];
			String[] infos = (String[]) levels[1];
			json.append(",\"o_response\":{");
			for (int i = 0; i < 3; i++) {
				json.append(i > 0 ? "," : "").append("\"response_l").append(i + 1).append("\":{\"code\":")
						.append(codes[i]).append(",\"info\":\"").append(infos[i]).append("\"}");
			}
			json.append('}');
		}
		return json.append('}').toString();
	}

	/** Splits the engine's packet: magic, count, then per photo type ('S'/'L'), length, JPEG. */
	static boolean unpack(byte[] packet, List<byte[]> self, List<byte[]> live) {
		if (packet == null) {
			return false;
		}
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(packet));
			byte[] magic = new byte[4];
			in.readFully(magic);
			if (!InvokeSoLib.PACKET_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))) {
				return false;
			}
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				char type = (char) in.readByte();
				byte[] jpg = new byte[in.readInt()];
				in.readFully(jpg);
				(type == 'S' ? self : live).add(jpg);
			}
			return true;
		} catch (IOException | RuntimeException e) {
			return false;
		}
	}

	/** The face of a JPEG as a zero-mean, unit-length vector of grey levels; null if none is found. */
	static float[] face(byte[] jpg) {
		if (jpg == null) {
			return null;
		}
		BufferedImage img;
		try {
			img = ImageIO.read(new ByteArrayInputStream(jpg));
		} catch (IOException e) {
			return null;
		}
		if (img == null) {
			return null;
		}
		int w = img.getWidth(), h = img.getHeight();
		byte[] gray = new byte[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int p = img.getRGB(x, y);
				gray[y * w + x] = (byte) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
			}
		}
		OFRect r = new OFRect();
		if (InvokeSoLib.getInstance().getFacePosSyc(gray, w, h, r) != 0) {
			return null;
		}
		// Cells of a 16 x 20 grid over the face box, each the mean of its pixels; only cells inside the
		// oval of the box count, so the background round the face plays no part.
		int cw = 16, ch = 20;
		float[] v = new float[cw * ch];
		boolean[] in = new boolean[cw * ch];
		int bw = r.iRight - r.iLeft, bh = r.iBottom - r.iTop;
		float mean = 0;
		int n = 0;
		for (int y = 0; y < ch; y++) {
			for (int x = 0; x < cw; x++) {
				double dx = (x + 0.5) / cw * 2 - 1, dy = (y + 0.5) / ch * 2 - 1;
				if (dx * dx + dy * dy > 0.85) {
					continue;
				}
				long sum = 0;
				int count = 0;
				for (int py = r.iTop + bh * y / ch; py < r.iTop + bh * (y + 1) / ch; py++) {
					for (int px = r.iLeft + bw * x / cw; px < r.iLeft + bw * (x + 1) / cw; px++) {
						sum += gray[Math.min(h - 1, py) * w + Math.min(w - 1, px)] & 0xff;
						count++;
					}
				}
				v[y * cw + x] = count == 0 ? 0 : (float) sum / count;
				in[y * cw + x] = true;
				mean += v[y * cw + x];
				n++;
			}
		}
		mean /= Math.max(1, n);
		double norm = 0;
		for (int i = 0; i < v.length; i++) {
			v[i] = in[i] ? v[i] - mean : 0;
			norm += v[i] * v[i];
		}
		norm = Math.sqrt(norm);
		for (int i = 0; i < v.length; i++) {
			v[i] = norm == 0 ? 0 : (float) (v[i] / norm);
		}
		return v;
	}

	/** Correlation of two face crops as a percentage (0 when opposite). */
	static int similarity(float[] a, float[] b) {
		double dot = 0;
		for (int i = 0; i < a.length; i++) {
			dot += a[i] * b[i];
		}
		return (int) Math.round(Math.max(0, dot) * 100);
	}

	private static byte[] decode(String base64) {
		if (isEmpty(base64)) {
			return null;
		}
		try {
			return Base64.getMimeDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		return in.readAllBytes();
	}

	/** Form fields; the app URL-encodes each value before the form does, so both are undone. */
	static Map<String, String> parse(byte[] body) {
		Map<String, String> form = new HashMap<String, String>();
		String text = new String(body, StandardCharsets.UTF_8);
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return form;
	}
}
