// Stand-in for the maker's crypto kit (com.alderel.scsk, not available): the kit's failure, e.g. a certificate it cannot read.
package com.alderel.scsk;

public class ScskResultException extends Exception {

	public ScskResultException(String message) {
		super(message);
	}
}
