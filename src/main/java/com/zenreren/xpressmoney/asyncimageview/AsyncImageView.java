package com.zenreren.xpressmoney.asyncimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * An ImageView that loads its image from a URL off the UI thread. When the load fails the view
 * keeps what it showed before, such as its placeholder background.
 */
public class AsyncImageView extends ImageView {

	private String url;

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUrl(String imageUrl) {
		url = imageUrl;
		setImageDrawable(null);
		new ImageLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageUrl);
	}

	private class ImageLoader extends AsyncTask<String, Void, Bitmap> {
		private String loading;

		@Override
		protected Bitmap doInBackground(String... params) {
			loading = params[0];
			try {
				InputStream input = new URL(loading).openStream();
				try {
					return BitmapFactory.decodeStream(input);
				} finally {
					input.close();
				}
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A row recycled for another URL while this one loaded ignores the late image.
			if (bitmap != null && loading.equals(url))
				setImageBitmap(bitmap);
		}
	}
}
