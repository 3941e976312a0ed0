package com.a.a;

import d.a.a.i_2;

/**
 * Checked exception; a is null unless built from an i_2, b starts at 0.
 */
public class s extends Exception {

	public final i_2 a;
	public long b;

	public s() {
		a = null;
	}

	public void a(long retryTime){
		this.b = retryTime;
	}

	public s(i_2 details) {
		this.a = details;
	}

	public s(Throwable throwable) {
		super(throwable);
		a = null;
	}
}
