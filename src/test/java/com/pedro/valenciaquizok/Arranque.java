/*
 * Resolves the launcher from the package manager at run time instead of naming it, builds it
 * through setup (create, start, resume) and prints its title, class name and the jugar button's
 * label.
 */
package com.pedro.valenciaquizok;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/*
 * Start of the app in its host: Robolectric launches the manifest's launcher activity and
 * prints what it shows. Run: mvn -B -q test -Dtest=Arranque
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {
	@Test
	public void arranca() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent lanzador = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// lanzador is null when the manifest declares no launcher, and asSubclass throws if the
		// class is not an Activity; either case fails the test.
		Class<? extends Activity> clase = Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class);
		Activity a = Robolectric.buildActivity(clase, lanzador).setup().get();
		// The cast assumes the launcher's layout holds a Button with the id jugar.
		System.out.println(a.getTitle() + ": " + a.getLocalClassName() + " [" + ((Button) a.findViewById(R.id.jugar)).getText() + "]");
	}
}
