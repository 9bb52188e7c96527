/*
 * Tests the gameover and Puntuaciones screens against ServidorPuntuaciones, an in-process scores
 * server that each test starts fresh and stops afterwards. Its base URL is set as the system
 * property servidor before any activity is built. AsyncTask work runs inline, and results reach
 * the screen when the main looper idles. The tests cover showing the score, refusing an empty
 * name, dropping spaces before saving, sorting by score with cups for the top three, and the empty
 * list with a toast when the server is gone.
 */
package com.pedro.valenciaquizok;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import puntuaciones.ServidorPuntuaciones;

@RunWith(RobolectricTestRunner.class)
public class PuntuacionesTest {
	ServidorPuntuaciones servidor;
	String base;

	@Before
	public void setUp() throws Exception {
		servidor = new ServidorPuntuaciones(0);
		// Port 0 lets the system choose a free port, and the real one is read back from the bound
		// address.
		base = "http://127.0.0.1:" + servidor.servidor.getAddress().getPort();
		System.setProperty("servidor", base);
		// Background work runs at execute on the calling thread; onPostExecute still waits until
		// the main looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		// Stopping with no delay frees the port before the next test's server starts.
		servidor.servidor.stop(0);
	}

	/**
	 * The score travels as a String extra, the form in which JugarTest sees Jugar send it.
	 */
	gameover gameover(String puntuacion) {
		return Robolectric.buildActivity(gameover.class,
				new Intent().putExtra("puntuacion", puntuacion)).setup().get();
	}

	static String siguiente(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void gameoverMuestraLaPuntuacionYSaleAlMenu() {
		gameover g = gameover("40");
		// The two spaces before the number are part of the expected text.
		assertEquals("Tu puntuacion es de  40 puntos.",
				((TextView) g.findViewById(R.id.mostrarPuntuacion)).getText().toString());
		RoboMenu menu = new RoboMenu(g);
		// onCreateOptionsMenu must return true and inflate an item with the id action_settings.
		assertTrue(g.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));
		g.findViewById(R.id.salir).performClick();
		assertEquals(MainActivity.class.getName(), siguiente(g));
	}

	@Test
	public void guardarEnviaNombreSinEspaciosYAbrePuntuaciones() {
		gameover g = gameover("60");
		g.findViewById(R.id.Guardar).performClick();
		// An empty name only raises a toast: no screen opens and nothing reaches the server.
		assertEquals("Debe escribir un nombre para poder guardar su puntuacion.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(g).getNextStartedActivity());
		assertEquals("{\"jugadores\":[]}", servidor.puntuaciones());

		((EditText) g.findViewById(R.id.guardanombre)).setText("Ana Maria");
		g.findViewById(R.id.Guardar).performClick();
		// Spaces are removed before sending, so "Ana Maria" arrives as AnaMaria with the score 60,
		// and only then does Puntuaciones open.
		assertEquals("{\"jugadores\":[{\"nombre\":\"AnaMaria\",\"puntuacion\":\"60\"}]}", servidor.puntuaciones());
		assertEquals(Puntuaciones.class.getName(), siguiente(g));
	}

	@Test
	public void puntuacionesListaDeMayorAMenorConCopas() throws Exception {
		// Stored out of order (40, 120, 20, 80), so the screen must sort them to 120, 80, 40, 20.
		String[][] guardados = {{"Luis", "40"}, {"Ana", "120"}, {"Pepe", "20"}, {"Marta", "80"}};
		for (String[] j : guardados) {
			// Each GET goes straight to the server without the app, and the stream is closed at
			// once.
			new URL(base + "/GuardaPuntuaciones/?puntuacion=" + j[1] + "&nombre=" + j[0]).openStream().close();
		}
		Puntuaciones p = Robolectric.buildActivity(Puntuaciones.class).setup().get();
		// Idling delivers the fetch's result, which fills the list.
		shadowOf(Looper.getMainLooper()).idle();
		ListView lista = p.findViewById(R.id.lista);
		ListAdapter adaptador = lista.getAdapter();
		String[][] esperados = {{"Ana", "120"}, {"Marta", "80"}, {"Luis", "40"}, {"Pepe", "20"}};
		// Only the first three rows get a cup; 0 marks a row with no drawable, matched by the
		// ternary below.
		int[] copas = {R.drawable.gold, R.drawable.silver, R.drawable.bronze, 0};
		assertEquals(4, adaptador.getCount());
		for (int i = 0; i < 4; i++) {
			// A null convertView makes the adapter inflate a fresh row for each position.
			View fila = adaptador.getView(i, null, lista);
			assertEquals(esperados[i][0], ((TextView) fila.findViewById(R.id.nombreJugador)).getText().toString());
			assertEquals(esperados[i][1], ((TextView) fila.findViewById(R.id.puntuacionJugador)).getText().toString());
			Drawable copa = ((ImageView) fila.findViewById(R.id.imagenCopa)).getDrawable();
			assertEquals(copas[i], copa == null ? 0 : shadowOf(copa).getCreatedFromResId());
		}
		p.findViewById(R.id.salir).performClick();
		assertEquals(MainActivity.class.getName(), siguiente(p));

		// Without the server the table stays empty and says so.
		servidor.servidor.stop(0);
		p = Robolectric.buildActivity(Puntuaciones.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The test expects no adapter at all, not an empty one.
		assertNull(((ListView) p.findViewById(R.id.lista)).getAdapter());
		assertEquals("No se han podido cargar las puntuaciones.", ShadowToast.getTextOfLatestToast());
	}
}
