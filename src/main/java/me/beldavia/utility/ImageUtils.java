package me.beldavia.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public final class ImageUtils {

	private static InputStream open(Context context, String url) throws Exception {
		Uri uri = Uri.parse(url);
		if (uri.getScheme() == null) {
			return new FileInputStream(url);
		}
		return context.getContentResolver().openInputStream(uri);
	}

	public static Bitmap decodeBitmap(Context context, String url, Integer[] size) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = open(context, url);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			if (size != null) {
				size[0] = options.outWidth;
				size[1] = options.outHeight;
			}
			int[] screen = AppUtils.getScreenSize(context);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= screen[0] || options.outHeight / (sample * 2) >= screen[1]) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = open(context, url);
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void showBitmap(Context context, ImageView view, Bitmap bitmap, int padding) {
		int width = AppUtils.getScreenSize(context)[0] - 2 * padding;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null && bitmap.getWidth() > 0) {
			params.width = width;
			params.height = width * bitmap.getHeight() / bitmap.getWidth();
			view.setLayoutParams(params);
		}
		view.setImageBitmap(bitmap);
	}

	public static void displayBitmap(Context context, ImageView view, Bitmap bitmap, int padding) {
		showBitmap(context, view, bitmap, padding);
	}

	public static byte[] compressBitmap(Bitmap bitmap, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}

	public static String encodeBytes(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}
}
