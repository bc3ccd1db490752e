/*
 * Loads a TTF font from the assets by name and applies it to the paint whenever text under the
 * span is measured or drawn. Fonts are cached across all spans, so each file is read once per
 * process.
 */
package lk.icta.mobile.apps.railway;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws its text in the typeface assets/fonts/&lt;name&gt;.ttf, each loaded once from the app's
 * assets.
 */
public class TypefaceSpan extends MetricAffectingSpan {

	/**
	 * Shared by every span and keyed by the bare name, so two spans with the same name get the
	 * same Typeface object.
	 */
	private static final Map<String, Typeface> sTypefaces = new HashMap<String, Typeface>();

	private final Typeface mTypeface;

	public TypefaceSpan(Context context, String typefaceName) {
		Typeface typeface = sTypefaces.get(typefaceName);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(),
					"fonts/" + typefaceName + ".ttf");
			sTypefaces.put(typefaceName, typeface);
		}
		mTypeface = typeface;
	}

	/**
	 * Measuring and drawing both set the same typeface, so the widths laid out match the glyphs
	 * drawn.
	 */
	@Override
	public void updateMeasureState(TextPaint paint) {
		paint.setTypeface(mTypeface);
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		paint.setTypeface(mTypeface);
	}
}
