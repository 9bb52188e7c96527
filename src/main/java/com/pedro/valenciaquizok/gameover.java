/*
 * Final screen of a game. It shows the score that Jugar passed as a string extra and lets the
 * player save that score under a name on the scores server. After a successful name entry it opens
 * Puntuaciones. The upload runs in guardaPuntuacion, which reads the puntuacion field set in
 * onCreate.
 */
package com.pedro.valenciaquizok;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class gameover extends Activity {
	String puntuacion;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_gameover);
		   // The score stays a string, both for display and for the upload query.
		   puntuacion = getIntent().getStringExtra("puntuacion");
	    getActionBar();
	    TextView mostrarPuntuacion = (TextView) findViewById(R.id.mostrarPuntuacion);
	    mostrarPuntuacion.setText("Tu puntuacion es de  "+ puntuacion +" puntos.");
	    Button salir_menu = (Button) findViewById(R.id.salir);
	    salir_menu.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	    	    Intent exit = new Intent(gameover.this,
					MainActivity.class);
			    startActivity(exit);
	        }
	    });
	    final Button guardar = (Button) findViewById(R.id.Guardar);
	    guardar.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	EditText guardaNombre = (EditText) findViewById(R.id.guardanombre);
	        	// An empty name is rejected with a toast, and nothing is sent.
	        	if(guardaNombre.length() > 0)
	        	{
	    	    	 String nombre = guardaNombre.getText().toString();   	    	 
	    	    	 // The upload runs in the background, and Puntuaciones opens right away rather
	    	    	 // than after it finishes.
	    	    	 new guardaPuntuacion().execute(nombre);	    	   
	    	    	 Intent salir_puntuaciones = new Intent(gameover.this,Puntuaciones.class);
	   			     startActivity(salir_puntuaciones);
	        	}
	        	else
	        	{
	        		 Toast.makeText(gameover.this,"Debe escribir un nombre para poder guardar su puntuacion." ,Toast.LENGTH_LONG).show();
	        	}
	        }
	    });
	}
	

	/**
	 * Inflates the menu_gameover items into the action bar.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.menu_gameover, menu);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle action bar item clicks here.
	    int id = item.getItemId();

	    //noinspection SimplifiableIfStatement
	    if (id == R.id.action_settings) {
	        return true;
	    }

	    return super.onOptionsItemSelected(item);
	}
	/**
	 * Sends the score and the name to the server as a GET query.
	 */
	public class guardaPuntuacion extends AsyncTask <String, Void, Void>{

		@Override
		protected Void doInBackground(String... params) {
			// Strips all spaces from the name before encoding it, so "Ana Maria" is sent as
			// "AnaMaria".
			String nombre = params[0].replace(" ", "");
			HttpClient httpclient = new DefaultHttpClient();

	         //Preparamos la llamada en este caso por url via GET.
	         HttpGet httpget = new HttpGet(System.getProperty("servidor", "http://scores.example") + "/GuardaPuntuaciones/?puntuacion="+ puntuacion +"&nombre="+ Uri.encode(nombre));
		
	         try {
	             //Ejecutamos la llamada
	             httpclient.execute(httpget);
	             
	         } catch (IOException e) {
	             e.printStackTrace();
	             // The toast is posted to the UI thread because doInBackground runs off it.
	             runOnUiThread(new Runnable() {
	                 public void run() {
	                     Toast.makeText(gameover.this, "No se ha podido guardar la puntuacion.", Toast.LENGTH_LONG).show();
	                 }
	             });
	         }
	         // Shuts the connection manager down on both the success and the failure path.
	         httpclient.getConnectionManager().shutdown();
	         return null;
			
		}
	
			
	}
	
}
