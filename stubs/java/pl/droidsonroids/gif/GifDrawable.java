package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/**
 * Stand-in for android-gif-drawable's animated drawable (its decoder is native and cannot load
 * here). It shows the first frame of the GIF; start and stop change only the running state.
 */
public class GifDrawable extends BitmapDrawable {
	private boolean running;

	public GifDrawable(Resources res, int id) {
		super(res, BitmapFactory.decodeResource(res, id));
	}

	public void start() {
		running = true;
	}

	public void stop() {
		running = false;
	}

	public boolean isRunning() {
		return running;
	}
}
