/*
 * Fetches a URL with a blocking Apache HttpClient GET, reads the body as UTF-8 text and parses it
 * as one JSON object.
 */
package com.pedro.valenciaquizok;

import android.content.Context;

import java.io.IOException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Pide una URL por GET y devuelve su respuesta como JSONObject (null si falla).
 */
public class json {
	public JSONObject connectToService(String url, Context context) {
		DefaultHttpClient cliente = new DefaultHttpClient();
		try {
			// Both a network error and a body that is not a JSON object end in null, so callers
			// must check for it.
			return new JSONObject(EntityUtils.toString(cliente.execute(new HttpGet(url)).getEntity(), "UTF-8"));
		} catch (IOException | JSONException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including both returns, so each call builds and shuts down its
			// own client.
			cliente.getConnectionManager().shutdown();
		}
	}
}
