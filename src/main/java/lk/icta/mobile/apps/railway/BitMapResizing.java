/*
 * Works out a power-of-two sample size from the image bounds alone, then decodes the resource once
 * more at that size.
 */
package lk.icta.mobile.apps.railway;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a bitmap resource sampled down by a power of two, but never below the requested size.
 */
public class BitMapResizing {

	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth,
			int reqHeight) {
		// Read the bounds first, without decoding the pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		// A size of 0, as before layout, keeps the full image.
		int inSampleSize = 1;
		if (reqWidth > 0 && reqHeight > 0) {
			// For a 1000×800 image and a 200×200 request, the sample size goes 1→2→4 and stops at
			// 8, because 1000/8 = 125 < 200; the image is decoded at 250×200.
			while (options.outWidth / (inSampleSize * 2) >= reqWidth
					&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
				inSampleSize *= 2;
			}
		}

		options.inSampleSize = inSampleSize;
		// The bounds-only pass returns no bitmap, so this flag must be cleared or the second
		// decode would return none either.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}
}
