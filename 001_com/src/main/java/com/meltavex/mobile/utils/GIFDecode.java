package com.meltavex.mobile.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.IOException;
import java.io.InputStream;

/**
 * Frames of an animated GIF (emoticons, chat images), decoded by the platform's Movie. Frames are
 * taken every FRAME_MS milliseconds of the animation; next() steps to the following one and wraps.
 * Where Movie decodes nothing (a host without its native decoder), the image is one still frame.
 */
public class GIFDecode {
	private static final int FRAME_MS = 100;
	private Movie movie;
	private int current;
	private Bitmap still;

	public void read(InputStream is) {
		is.mark(Integer.MAX_VALUE);
		movie = Movie.decodeStream(is);
		current = 0;
		still = null;
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			try {
				is.reset();
				still = BitmapFactory.decodeStream(is);
			} catch (IOException e) {
			}
		}
	}

	public Bitmap getFrame(int n) {
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			return still;
		}
		int duration = movie.duration();
		movie.setTime(duration > 0 ? (n * FRAME_MS) % duration : 0);
		Bitmap bitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
		movie.draw(new Canvas(bitmap), 0, 0);
		return bitmap;
	}

	public Bitmap next() {
		int duration = movie == null ? 0 : movie.duration();
		current = duration > FRAME_MS ? (current + 1) % (duration / FRAME_MS) : 0;
		return getFrame(current);
	}
}
