// Stand-in for the maker's crypto kit (com.alderel.scsk, not available): digest algorithms of AlderelSecKit.digestWithRawData.
package com.alderel.scsk;

public enum EnumGmAlgorithmID {
	SHA256
}
