package com.a.a;

import com.android.volley.NetworkResponse;

/**
 * Checked exception; a is null unless built from a NetworkResponse, b starts at 0.
 */
public class s extends Exception {

	public final NetworkResponse a;
	public long b;

	public s() {
		a = null;
	}

	public void a(long retryTime){
		this.b = retryTime;
	}

	public s(NetworkResponse details) {
		this.a = details;
	}

	public s(Throwable throwable) {
		super(throwable);
		a = null;
	}
}
