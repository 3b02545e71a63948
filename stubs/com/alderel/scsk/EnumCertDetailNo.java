// Stand-in for the maker's crypto kit (com.alderel.scsk, not available): the certificate fields AlderelSecKit.certDetailWithCert reads.
package com.alderel.scsk;

public enum EnumCertDetailNo {
	EnumCertDetailNoSubjectCN,
	EnumCertDetailNoSubjectST,
	EnumCertDetailNoSubjectL,
	EnumCertDetailNoSubjectE,
	EnumCertDetailNoIssuerC,
	EnumCertDetailNoIssuerO,
	EnumCertDetailNoIssuerCN,
	EnumCertDetailNoNotBefore,
	EnumCertDetailNoNotAfter
}
