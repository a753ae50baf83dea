package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for android-gif-drawable's image view (its decoder is native and cannot load here). A
 * source set in the layout is shown as a {@link GifDrawable}.
 */
public class GifImageView extends ImageView {
	private static final String ANDROID = "http://schemas.android.com/apk/res/android";

	public GifImageView(Context context) {
		super(context);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int src = attrs.getAttributeResourceValue(ANDROID, "src", 0);
		if (src != 0) {
			setImageDrawable(new GifDrawable(getResources(), src));
		}
	}
}
