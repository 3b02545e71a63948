package com.alderel.umplus.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.spongycastle.asn1.pkcs.PrivateKeyInfo;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.engines.SM2Engine;
import org.spongycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.crypto.params.ParametersWithRandom;
import org.spongycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.spongycastle.jce.provider.BouncyCastleProvider;

import java.io.ByteArrayInputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device's certificate keys: PIN-protected private keys, RSA and SM2 signatures, envelopes and
 * certificate checks, over spongycastle (provider "SC"). The stored forms:
 * a protected key is Base64(IV || AES-256-GCM(PKCS#8 DER)) under
 * PBKDF2-HMAC-SHA256(PIN, salt: device id, 10000 rounds); an envelope is
 * Base64(length || wrapped AES key || IV || AES-128-GCM(content)).
 */
public class PKIUtil {

	private static final String PROVIDER = "SC";
	private static final String SETTINGS = "alderel_settings";
	private static final String SETTINGS_DEVICE_ID = "SETTINGS_DEVICE_ID";

	static {
		if (Security.getProvider(PROVIDER) == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
	}

	/**
	 * The device's id: ANDROID_ID when the system has one, else an id made once and kept in the
	 * settings.
	 */
	public static String getDeviceID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null && !"".equals(id)) {
			return id;
		}
		SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		synchronized (PKIUtil.class) {
			id = prefs.getString(SETTINGS_DEVICE_ID, "");
			if ("".equals(id)) {
				id = UUID.randomUUID().toString().replace("-", "");
				prefs.edit().putString(SETTINGS_DEVICE_ID, id).commit();
			}
		}
		return id;
	}

	/**
	 * Protects a new private key with the PIN, bound to this device; the result goes into
	 * Cert.privatekey.
	 */
	public static String protectPrivateKey(PrivateKey privateKey, String pin, Context context) throws Exception {
		byte[] iv = new byte[12];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding", PROVIDER);
		cipher.init(Cipher.ENCRYPT_MODE, pinKey(pin, context), new GCMParameterSpec(128, iv));
		byte[] sealed = cipher.doFinal(privateKey.getEncoded());
		return Base64.getEncoder().encodeToString(concat(iv, sealed));
	}

	/**
	 * Opens a protected private key; throws when the PIN or the device is not the one it was
	 * protected with.
	 */
	public static PrivateKey getPrivateKey(String privkey, String pin, Context context) throws Exception {
		byte[] stored = decode(privkey);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding", PROVIDER);
		cipher.init(Cipher.DECRYPT_MODE, pinKey(pin, context), new GCMParameterSpec(128, stored, 0, 12));
		return loadPrivateKey(cipher.doFinal(stored, 12, stored.length - 12));
	}

	public static boolean verifyPin(String privkey, String pin, Context context) {
		try {
			getPrivateKey(privkey, pin, context);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Base64 of the SHA256withRSA signature over data; throws on a wrong PIN.
	 */
	public static String signRSA(byte[] data, String privkey, String pin, Context context) throws Exception {
		PrivateKey key = getPrivateKey(privkey, pin, context);
		Signature signature = Signature.getInstance("SHA256withRSA", PROVIDER);
		signature.initSign(key);
		signature.update(data);
		return Base64.getEncoder().encodeToString(signature.sign());
	}

	/**
	 * Base64 of the DER SM3withSM2 signature over data; "" when the PIN does not open the key.
	 */
	public static String signSM2(byte[] data, String privkey, String pin, Context context) throws Exception {
		PrivateKey key;
		try {
			key = getPrivateKey(privkey, pin, context);
		} catch (Exception e) {
			return "";
		}
		Signature signature = Signature.getInstance("SM3withSM2", PROVIDER);
		signature.initSign(key);
		signature.update(data);
		return Base64.getEncoder().encodeToString(signature.sign());
	}

	/**
	 * Makes an envelope of content for the holder of the certificate (Base64 DER).
	 */
	public static String envelopeEncrypt(String certificate, byte[] content) throws Exception {
		PublicKey publicKey = parseCertificate(certificate).getPublicKey();
		byte[] aesKey = new byte[16];
		byte[] iv = new byte[12];
		SecureRandom random = new SecureRandom();
		random.nextBytes(aesKey);
		random.nextBytes(iv);

		byte[] wrapped;
		if ("RSA".equals(publicKey.getAlgorithm())) {
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding", PROVIDER);
			rsa.init(Cipher.ENCRYPT_MODE, publicKey);
			wrapped = rsa.doFinal(aesKey);
		} else {
			SM2Engine sm2 = new SM2Engine();
			sm2.init(true, new ParametersWithRandom(ECUtil.generatePublicKeyParameter(publicKey), random));
			wrapped = sm2.processBlock(aesKey, 0, aesKey.length);
		}

		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding", PROVIDER);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, iv));
		byte[] sealed = cipher.doFinal(content);

		byte[] length = new byte[] { (byte) (wrapped.length >> 8), (byte) wrapped.length };
		return Base64.getEncoder().encodeToString(concat(concat(length, wrapped), concat(iv, sealed)));
	}

	/**
	 * Opens the envelope data with the certificate's key and returns its content as UTF-8 text.
	 * With an enckeystore (the encryption key the CA sent, itself an envelope for the signing key)
	 * the data is opened with that encryption key.
	 */
	public static String envelopeDecrypt(String privkey, String data, String enckeystore, String pin, Context context) throws Exception {
		PrivateKey key = getPrivateKey(privkey, pin, context);
		if (enckeystore != null && !"".equals(enckeystore.trim())) {
			key = loadPrivateKey(openEnvelope(key, decode(enckeystore)));
		}
		return new String(openEnvelope(key, decode(data)), "UTF-8");
	}

	/**
	 * 0 when the RSA certificate is signed by a certificate of the chain and inside its validity,
	 * 1 when it is expired or not yet valid, -1 otherwise.
	 */
	public static int verifyCertificate(String cert, String chain) {
		try {
			return checkCertificate(cert, chain, null);
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * As verifyCertificate, for an SM2 (SM3withSM2) certificate.
	 */
	public static int verifySM2Certificate(String cert, String chain) throws Exception {
		return checkCertificate(cert, chain, "SM3withSM2");
	}

	private static int checkCertificate(String cert, String chain, String sigAlg) throws Exception {
		X509Certificate x509 = parseCertificate(cert);
		if (chain == null) {
			return -1;
		}
		boolean signedByChain = false;
		for (String item : chain.split(",")) {
			if ("".equals(item.trim())) {
				continue;
			}
			PublicKey issuerKey = parseCertificate(item).getPublicKey();
			try {
				if (sigAlg == null) {
					x509.verify(issuerKey, PROVIDER);
					signedByChain = true;
				} else {
					Signature signature = Signature.getInstance(sigAlg, PROVIDER);
					signature.initVerify(issuerKey);
					signature.update(x509.getTBSCertificate());
					signedByChain = signature.verify(x509.getSignature());
				}
			} catch (Exception e) {
				signedByChain = false;
			}
			if (signedByChain) {
				break;
			}
		}
		if (!signedByChain) {
			return -1;
		}
		try {
			x509.checkValidity();
		} catch (CertificateExpiredException e) {
			return 1;
		} catch (CertificateNotYetValidException e) {
			return 1;
		}
		return 0;
	}

	private static byte[] openEnvelope(PrivateKey key, byte[] envelope) throws Exception {
		int length = ((envelope[0] & 0xff) << 8) | (envelope[1] & 0xff);
		byte[] wrapped = new byte[length];
		System.arraycopy(envelope, 2, wrapped, 0, length);
		int offset = 2 + length;

		byte[] aesKey;
		if ("RSA".equals(key.getAlgorithm())) {
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding", PROVIDER);
			rsa.init(Cipher.DECRYPT_MODE, key);
			aesKey = rsa.doFinal(wrapped);
		} else {
			SM2Engine sm2 = new SM2Engine();
			sm2.init(false, ECUtil.generatePrivateKeyParameter(key));
			aesKey = sm2.processBlock(wrapped, 0, wrapped.length);
		}

		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding", PROVIDER);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, envelope, offset, 12));
		return cipher.doFinal(envelope, offset + 12, envelope.length - offset - 12);
	}

	private static SecretKeySpec pinKey(String pin, Context context) throws Exception {
		PKCS5S2ParametersGenerator generator = new PKCS5S2ParametersGenerator(new SHA256Digest());
		generator.init((pin == null ? "" : pin).getBytes("UTF-8"), getDeviceID(context).getBytes("UTF-8"), 10000);
		return new SecretKeySpec(((KeyParameter) generator.generateDerivedParameters(256)).getKey(), "AES");
	}

	private static PrivateKey loadPrivateKey(byte[] pkcs8) throws Exception {
		PrivateKeyInfo info = PrivateKeyInfo.getInstance(pkcs8);
		String algorithm = PKCSObjectIdentifiers.rsaEncryption.equals(info.getPrivateKeyAlgorithm().getAlgorithm()) ? "RSA" : "EC";
		return KeyFactory.getInstance(algorithm, PROVIDER).generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
	}

	private static X509Certificate parseCertificate(String cert) throws Exception {
		CertificateFactory factory = CertificateFactory.getInstance("X.509", PROVIDER);
		return (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(decode(cert)));
	}

	private static byte[] decode(String text) {
		return Base64.getMimeDecoder().decode(text.trim());
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] all = new byte[a.length + b.length];
		System.arraycopy(a, 0, all, 0, a.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}
}
