/*
 * Subtype of s built empty, from a cause, or from a NetworkResponse.
 */
package com.a.a;

import com.android.volley.NetworkResponse;

public class h_2 extends s {

	public h_2() {
	}

	public h_2(Throwable e) {
		super(e);
	}

	public h_2(NetworkResponse returnInfo) {
		super(returnInfo);
	}
}
