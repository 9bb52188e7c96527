/*
 * Checks the two menu facts together: the package's launch intent names MainActivity, and a click
 * on jugar in that activity starts Jugar. The started activity is read from Robolectric's record
 * without Jugar actually running.
 */
package com.pedro.valenciaquizok;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void elLanzadorEsElMenuYJugarAbreLaPartida() {
		Context context = RuntimeEnvironment.getApplication();
		Intent lanzador = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), lanzador.getComponent().getClassName());
		MainActivity menu = Robolectric.buildActivity(MainActivity.class, lanzador).setup().get();
		menu.findViewById(R.id.jugar).performClick();
		// getNextStartedActivity gives null when nothing was started, so a dead button fails here
		// with a NullPointerException.
		assertEquals(Jugar.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
