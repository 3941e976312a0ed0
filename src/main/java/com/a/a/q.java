package com.a.a;

import d.a.a.i_2;

/**
 * Subtype of s built with or without an i_2, never with a cause.
 */
public class q extends s {

	public q(i_2 errorDetail) {
		super(errorDetail);
	}

	public q() {
		super();
	}
}
