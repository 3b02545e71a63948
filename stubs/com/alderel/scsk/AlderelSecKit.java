// Stand-in for the maker's crypto kit (com.alderel.scsk, not available): certificate fields, extensions and digests over spongycastle.
package com.alderel.scsk;

import org.json.JSONException;
import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1String;
import org.spongycastle.asn1.x500.RDN;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x500.style.BCStyle;
import org.spongycastle.asn1.x509.Certificate;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.Extensions;
import org.spongycastle.crypto.digests.SHA256Digest;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AlderelSecKit {

	/**
	 * One field of a DER certificate: a name part as UTF-8 ("" when the certificate has none), or
	 * a validity date as yyyyMMddHHmmss in GMT.
	 */
	public static byte[] certDetailWithCert(byte[] der, EnumCertDetailNo detailNo) {
		Certificate cert = Certificate.getInstance(der);
		switch (detailNo) {
			case EnumCertDetailNoSubjectCN:
				return namePart(cert.getSubject(), BCStyle.CN);
			case EnumCertDetailNoSubjectST:
				return namePart(cert.getSubject(), BCStyle.ST);
			case EnumCertDetailNoSubjectL:
				return namePart(cert.getSubject(), BCStyle.L);
			case EnumCertDetailNoSubjectE:
				return namePart(cert.getSubject(), BCStyle.EmailAddress);
			case EnumCertDetailNoIssuerC:
				return namePart(cert.getIssuer(), BCStyle.C);
			case EnumCertDetailNoIssuerO:
				return namePart(cert.getIssuer(), BCStyle.O);
			case EnumCertDetailNoIssuerCN:
				return namePart(cert.getIssuer(), BCStyle.CN);
			case EnumCertDetailNoNotBefore:
				return gmt(cert.getStartDate().getDate());
			case EnumCertDetailNoNotAfter:
				return gmt(cert.getEndDate().getDate());
			default:
				return new byte[0];
		}
	}

	/**
	 * The value of the extension with this OID: the text when it is a DER string, else its DER
	 * bytes; empty when the certificate has no such extension.
	 */
	public static byte[] certExtensionByOidWithCert(byte[] der, String oid) throws JSONException, ScskResultException {
		Certificate cert;
		try {
			cert = Certificate.getInstance(der);
		} catch (RuntimeException e) {
			throw new ScskResultException("certificate cannot be read: " + e.getMessage());
		}
		Extensions extensions = cert.getTBSCertificate().getExtensions();
		if (extensions == null) {
			return new byte[0];
		}
		Extension extension = extensions.getExtension(new ASN1ObjectIdentifier(oid));
		if (extension == null) {
			return new byte[0];
		}
		byte[] value = extension.getExtnValue().getOctets();
		try {
			ASN1Primitive inner = ASN1Primitive.fromByteArray(value);
			if (inner instanceof ASN1String) {
				return ((ASN1String) inner).getString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			// not DER: the raw value is returned
		}
		return value;
	}

	public static byte[] digestWithRawData(byte[] data, EnumGmAlgorithmID algorithm) throws JSONException, ScskResultException {
		SHA256Digest digest = new SHA256Digest();
		digest.update(data, 0, data.length);
		byte[] out = new byte[digest.getDigestSize()];
		digest.doFinal(out, 0);
		return out;
	}

	private static byte[] namePart(X500Name name, ASN1ObjectIdentifier type) {
		RDN[] rdns = name.getRDNs(type);
		if (rdns.length == 0) {
			return new byte[0];
		}
		ASN1Encodable value = rdns[0].getFirst().getValue();
		String text = value instanceof ASN1String ? ((ASN1String) value).getString() : value.toString();
		return text.getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] gmt(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(date).getBytes(StandardCharsets.UTF_8);
	}
}
