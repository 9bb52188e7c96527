/*
 * Shows activity_main and wires its jugar button to open the Jugar activity; MainActivityTest
 * expects this activity to be the package's launcher.
 */
package com.pedro.valenciaquizok;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/*
 * Menú principal: el botón Jugar empieza la partida.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.jugar).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// MainActivity.this is needed because plain this here would be the anonymous
				// listener, not a Context.
				startActivity(new Intent(MainActivity.this, Jugar.class));
			}
		});
	}
}
