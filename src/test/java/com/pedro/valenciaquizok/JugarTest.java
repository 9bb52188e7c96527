/*
 * Drives the Jugar quiz screen under Robolectric and checks its rules through visible widgets and
 * package fields: 24 seeded questions, 20 points per right answer, three lives, a time limit, and
 * the hand-off to gameover or MainActivity. Time moves only when espera idles the paused main
 * looper, so delayed steps run in a fixed order with the clicks. Sounds go through
 * ShadowMediaPlayer and AsyncTasks are dropped, so no picture is downloaded. The helpers find the
 * shown question by matching all five of its texts against a list of Pregunta rows, then pick a
 * right or wrong button by comparing texts with the answer.
 */
package com.pedro.valenciaquizok;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.app.AlertDialog;
import android.content.Context;

import com.pedro.valenciaquizok.DAO.GetImageUrl;
import com.pedro.valenciaquizok.DAO.Pregunta;
import com.pedro.valenciaquizok.DAO.PreguntaFase1DAO;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class JugarTest {
	/**
	 * The ids of the four answer buttons, in screen order; opcion scans them in this order.
	 */
	static final int[] OPCIONES = {R.id.opcion1, R.id.opcion2, R.id.opcion3, R.id.opcion4};
	Context context = RuntimeEnvironment.getApplication();
	Jugar jugar;
	/**
	 * Collects every media player the activity creates through the create listener, so
	 * sonidosLiberados can check each one.
	 */
	List<ShadowMediaPlayer> sonidos = new ArrayList<>();

	@Before
	public void setUp() {
		// Host set-up: the sounds are known to the host, and no picture is fetched from the internet.
		for (int sonido : new int[] {R.raw.acierto, R.raw.fallo, R.raw.tiempo}) {
			// Each raw sound is registered under its android.resource URI with a duration of 100
			// ms and a preparation delay of 0, so the shadow player knows it.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
					+ context.getPackageName() + "/" + sonido), new ShadowMediaPlayer.MediaInfo(100, 0));
		}
		ShadowMediaPlayer.setCreateListener((sonido, sombra) -> sonidos.add(sombra));
		// An executor that drops every task means no AsyncTask body runs, so GetImageUrl never
		// reaches the network; the last test overrides this again.
		ShadowPausedAsyncTask.overrideExecutor(tarea -> { });
		// setup runs create, start and resume, so a question and its clock are already live when
		// each test begins.
		jugar = Robolectric.buildActivity(Jugar.class).setup().get();
	}

	String texto(int id) {
		return ((TextView) jugar.findViewById(id)).getText().toString();
	}

	/** The row whose question and four options are on the screen, or null. */
	Pregunta mostrada(List<Pregunta> filas) {
		for (Pregunta p : filas) {
			// All five texts must match, so two rows that share a question text are still told
			// apart; the first match in list order wins.
			if (p.getPregunta().equals(texto(R.id.mostrarPregunta)) && p.getOpcion1().equals(texto(R.id.opcion1))
					&& p.getOpcion2().equals(texto(R.id.opcion2)) && p.getOpcion3().equals(texto(R.id.opcion3))
					&& p.getOpcion4().equals(texto(R.id.opcion4))) {
				return p;
			}
		}
		return null;
	}

	/**
	 * With correcta true this returns the first button whose text equals the answer; with false,
	 * the first whose text differs. If there is none, it throws.
	 */
	Button opcion(Pregunta p, boolean correcta) {
		for (int id : OPCIONES) {
			if (texto(id).equals(p.getContestacion()) == correcta) {
				return jugar.findViewById(id);
			}
		}
		throw new AssertionError("no such option");
	}

	void espera(int segundos) {
		// Idling for the given span runs every message due within it, which stands in for real
		// waiting; espera(0) runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos));
	}

	void sonidosLiberados() {
		// Fails if no player was created at all, so an empty list cannot pass unnoticed.
		assertFalse(sonidos.isEmpty());
		for (ShadowMediaPlayer sonido : sonidos) {
			// END is the state a player enters after release, so every sound must have been
			// released.
			assertEquals(ShadowMediaPlayer.State.END, sonido.getState());
		}
	}

	@Test
	public void muestraUnaPreguntaDeLaBaseDeDatos() {
		PreguntaFase1DAO dao = new PreguntaFase1DAO(context, "PreguntasFase1", null, 3);
		// The rows are read straight from PreguntasFase1 at version 3, and the question on the
		// screen must be one of them.
		assertNotNull(mostrada(dao.damePreguntas(dao.getReadableDatabase())));
		// The shown question still counts among the 24: a row leaves the list only when it is
		// answered, as the next test checks.
		assertEquals(24, jugar.Preguntas.size());
	}

	@Test
	public void aciertoDaVeintePuntosYOtraPreguntaHastaAcabarlas() {
		Pregunta p = mostrada(jugar.Preguntas);
		Button correcta = opcion(p, true);
		correcta.performClick();
		// A right answer turns its button green at once, before any time passes.
		assertEquals(Color.GREEN, ((ColorDrawable) correcta.getBackground()).getColor());
		// Taps during the pause before the next question count for nothing.
		correcta.performClick();
		opcion(p, false).performClick();
		// Only the first tap scored: 20, not 40, and the later wrong tap took nothing away.
		assertEquals(20, jugar.puntuacion);
		assertFalse(jugar.Preguntas.contains(p));
		// Two seconds of pause bring up the next question.
		espera(2);
		assertNotNull(mostrada(jugar.Preguntas));
		assertEquals(3, jugar.vidas);
		// The first answer plus 23 more uses all 24 rows, and 24 × 20 = 480 is handed to gameover
		// as a String extra.
		for (int acertadas = 1; acertadas < 24; acertadas++) {
			opcion(mostrada(jugar.Preguntas), true).performClick();
			espera(2);
		}
		Intent fin = shadowOf(jugar).getNextStartedActivity();
		assertEquals(gameover.class.getName(), fin.getComponent().getClassName());
		assertEquals("480", fin.getStringExtra("puntuacion"));
		sonidosLiberados();
	}

	@Test
	public void tresFallosLlevanAGameover() {
		// Lives go from 3 to 2 to 1. Each drop is checked two seconds after the wrong tap, and two
		// more seconds pass before the next question is read.
		for (int vidas = 2; vidas >= 1; vidas--) {
			Button mal = opcion(mostrada(jugar.Preguntas), false);
			mal.performClick();
			assertEquals(Color.RED, ((ColorDrawable) mal.getBackground()).getColor());
			espera(2);
			assertEquals(vidas, jugar.vidas);
			espera(2);
		}
		// After two misses the game is still running.
		assertNull(shadowOf(jugar).getNextStartedActivity());
		// The third miss leaves no lives, and after the pause gameover opens with a score of 0.
		opcion(mostrada(jugar.Preguntas), false).performClick();
		espera(2);
		Intent fin = shadowOf(jugar).getNextStartedActivity();
		assertEquals(gameover.class.getName(), fin.getComponent().getClassName());
		assertEquals("0", fin.getStringExtra("puntuacion"));
	}

	@Test
	public void elTiempoAgotadoQuitaUnaVida() {
		// After 11 seconds the clock turns red but no life is lost yet; the life goes by the
		// 21-second mark.
		espera(11);
		assertEquals(Color.RED, ((TextView) jugar.findViewById(R.id.cronometro)).getCurrentTextColor());
		assertEquals(3, jugar.vidas);
		espera(10);
		assertEquals(2, jugar.vidas);
		// A wrong tap right after the timeout costs no second life.
		opcion(mostrada(jugar.Preguntas), false).performClick();
		espera(2);
		assertEquals(2, jugar.vidas);
		sonidosLiberados();
	}

	@Test
	public void atrasPreguntaYOkVuelveAlMenuSinQueSigaLaPartida() {
		// BACK first asks for confirmation, and the negative button keeps the game running.
		jugar.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("¿Estás seguro que deseas abandonar la partida?",
				((ShadowAlertDialog) Shadow.extract(dialogo)).getMessage().toString());
		dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		espera(0);
		assertFalse(jugar.isFinishing());

		// Leaving while the clock runs, or in the pause after a right or a wrong answer.
		for (Boolean acierta : new Boolean[] {null, true, false}) {
			if (acierta != null) {
				jugar = Robolectric.buildActivity(Jugar.class).setup().get();
				opcion(mostrada(jugar.Preguntas), acierta).performClick();
			}
			jugar.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			espera(0);
			assertTrue(jugar.isFinishing());
			assertEquals(MainActivity.class.getName(),
					shadowOf(jugar).getNextStartedActivity().getComponent().getClassName());
			// Seventy seconds covers several timeouts and pauses. Nothing more may start, and
			// lives must stay at 3: even the life a wrong answer costs after its pause must not be
			// taken once the player has left.
			espera(70);
			assertNull(shadowOf(jugar).getNextStartedActivity());
			assertEquals(3, jugar.vidas);
		}
	}

	@Test
	public void daoSiembraLas24PreguntasYResiembraAlCambiarDeVersion() {
		// A fresh database opened at version 1 is seeded with the 24 rows.
		PreguntaFase1DAO v1 = new PreguntaFase1DAO(context, "PruebaDAO", null, 1);
		assertEquals(24, v1.damePreguntas(v1.getWritableDatabase()).size());
		v1 = new PreguntaFase1DAO(context, "PruebaDAO", null, 1);
		// Keeps only the first row.
		v1.getWritableDatabase().execSQL("DELETE FROM Preguntas WHERE rowid > 1");
		v1.close();
		// Opening at version 2 must give 24 rows again. Adding 24 on top of the one kept row would
		// give 25, so the upgrade must clear the table before reseeding.
		PreguntaFase1DAO v2 = new PreguntaFase1DAO(context, "PruebaDAO", null, 2);
		List<Pregunta> filas = v2.damePreguntas(v2.getWritableDatabase());
		assertEquals(24, filas.size());
		assertEquals("Mendieta", filas.get(0).getContestacion());
		assertEquals(1, filas.get(0).getTipo());
	}

	@Test
	public void getImageUrlPoneLaImagenServida() throws Exception {
		// Serves the app's own gold.png from a local server on a free port (0), so the decode is
		// real and no outside network is needed.
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/gold.png"));
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/copa.png", e -> {
			e.sendResponseHeaders(200, png.length);
			e.getResponseBody().write(png);
			e.close();
		});
		servidor.start();
		String base = "http://127.0.0.1:" + servidor.getAddress().getPort();
		try {
			// Runs tasks inline, undoing the no-op executor from setUp, so doInBackground really
			// fetches; espera(0) then delivers onPostExecute.
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			ImageView vista = new ImageView(context);
			// No context serves /falta.png, so the server answers 404, openStream throws and the
			// view keeps no drawable.
			new GetImageUrl(vista).execute(base + "/falta.png");
			espera(0);
			assertNull(vista.getDrawable());
			new GetImageUrl(vista).execute(base + "/copa.png");
			espera(0);
			assertEquals(16, ((BitmapDrawable) vista.getDrawable()).getBitmap().getWidth());
		} finally {
			// The server stops even when an assertion fails, which frees its port.
			servidor.stop(0);
		}
	}
}
