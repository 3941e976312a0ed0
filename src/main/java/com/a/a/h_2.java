package com.a.a;

import d.a.a.i_2;

/**
 * Subtype of s; each constructor passes straight to the matching s constructor.
 */
public class h_2 extends s {

	public h_2() {
	}

	public h_2(Throwable e) {
		super(e);
	}

	public h_2(i_2 returnInfo) {
		super(returnInfo);
	}
}
