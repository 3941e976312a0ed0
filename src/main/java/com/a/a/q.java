package com.a.a;

import com.android.volley.NetworkResponse;

/**
 * Subtype of s built with or without a NetworkResponse, never with a cause.
 */
public class q extends s {

	public q(NetworkResponse errorDetail) {
		super(errorDetail);
	}

	public q() {
		super();
	}
}
