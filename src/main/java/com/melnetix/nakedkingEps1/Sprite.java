/*
 * Holds the bitmap of one animation frame, nothing more.
 */
package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;

/** One animation frame. */
public class Sprite {
	public Bitmap img;

	public Sprite(Bitmap img) {
		this.img = img;
	}
}
