/*
 * Serializable holder of a single image address, so it can be put into Bundle and Intent extras.
 */
package com.elnetor.work.base;

import java.io.Serializable;

public class Imgs implements Serializable {
	private static final long serialVersionUID = 1L;
	private String img;
	public String getImg() {
		return img;
	}
}
