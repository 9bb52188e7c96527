/*
 * Runs as an AsyncTask: doInBackground opens the first URL and decodes it into a Bitmap off the
 * main thread, then onPostExecute hands the result to the ImageView given to the constructor.
 */
package com.pedro.valenciaquizok.DAO;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/*
 * Descarga la imagen de una pregunta y la pone en su ImageView; si no se puede tener,
 * la vista se queda como estaba.
 */
public class GetImageUrl extends AsyncTask<String, Void, Bitmap> {
	ImageView imagen;

	public GetImageUrl(ImageView imagen) {
		this.imagen = imagen;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		// Only urls[0] is read and any extra URLs are ignored; try-with-resources closes the
		// stream on both the success and the failure path.
		try (InputStream in = new URL(urls[0]).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			imagen.setImageBitmap(bitmap);
		}
	}
}
