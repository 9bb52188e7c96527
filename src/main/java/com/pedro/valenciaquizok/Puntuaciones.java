/*
 * Shows the online leaderboard. cargaLista fetches the scores as JSON in the background, turns
 * them into Jugador objects and hands them to AdaptadorTitulares. An interstitial ad is requested
 * at start and is shown if loaded at any of three points: right away, after a 2 second wait and
 * once the list arrives.
 */
package com.pedro.valenciaquizok;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pedro.valenciaquizok.DAO.Jugador;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Puntuaciones extends Activity {

	InterstitialAd interstitial;
	ListView lista;
	/**
	 * The base address comes from the "servidor" system property, with a default when it is unset.
	 */
	private static String url = System.getProperty("servidor", "http://scores.example") + "/puntuaciones";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_puntuaciones);
	    cargaAnuncio();
		lista = (ListView) findViewById(R.id.lista); 
		ActionBar actionBar = getActionBar();
	    actionBar.hide();		
	   
		// The fetch runs off the main thread, and the list is filled in onPostExecute.
		new cargaLista().execute();	
		
		
		Button salir = (Button) findViewById(R.id.salir);
	    salir.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
	        	Intent Menu = new Intent(Puntuaciones.this,
						MainActivity.class);
			    startActivity(Menu);
	     
	        }
	    });
	    
      

	    // Tras una pausa de 2 segundos se muestra el anuncio si ya se ha cargado
	    new Thread(new Runnable() {
            public void run() {

              // The thread sleeps off the main thread and then posts the display call back to the
              // UI thread.
              try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

                runOnUiThread(new Runnable() {
                    public void run() {
                        displayInterstitial();
                    }
                });

            }
        }).start();    

	    
	}
	public void cargaAnuncio(){
    	interstitial= new InterstitialAd(this);
 	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
 	     
 	    //Creamos la petición de anuncio.
 	    AdRequest adRequest = new AdRequest.Builder().build();
 	     
 	    //Comenzamos a cargar el anuncio.
 	    interstitial.loadAd(adRequest);
 	     
 	    //Mostramos el anuncio si ya se ha cargado.
 	    displayInterstitial();
    }
	/**
	 * Shows the ad only once it has loaded, so earlier calls do nothing.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
	    }
	}
	public class cargaLista extends AsyncTask <Void, String[], Jugador[]>{

		@Override
		protected Jugador[] doInBackground(Void... params) {
			json jParser = new json();		
			JSONObject json = jParser.connectToService(url, Puntuaciones.this);			
			// A failed request or a missing "jugadores" array gives null, which onPostExecute
			// reports with a toast.
			JSONArray puntuaciones = json == null ? null : json.optJSONArray("jugadores");
			if (puntuaciones == null) {
				return null;
			}
			// The server's order is kept, so the adapter awards cups to the first three entries as
			// sent.
			Jugador[] jugadores = new Jugador[puntuaciones.length()];
			
			for(int i=0;i<puntuaciones.length();i++){
				JSONObject jugador = null;
				try {
					jugador = puntuaciones.getJSONObject(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}				
				
				// Each entry is read for a numeric "puntuacion" string and a "nombre".
				int puntuacion = Integer.parseInt(jugador.optString("puntuacion"));
				String nombre = jugador.optString("nombre");
				Jugador p1 = new Jugador(puntuacion, nombre);
				jugadores[i] = p1;
			}
			
			
				return jugadores;
		}
		protected void onPostExecute(Jugador[] result) {  
			if (result == null) {
				Toast.makeText(Puntuaciones.this, "No se han podido cargar las puntuaciones.", Toast.LENGTH_LONG).show();
				return;
			}
	        // Builds the adapter on the main thread, where the ListView may be changed.
	        AdaptadorTitulares adaptador = 	new AdaptadorTitulares(Puntuaciones.this, result);        
	        
	        ListView miLista = (ListView)findViewById(R.id.lista);		        
			miLista.setAdapter(adaptador); 
			displayInterstitial();
			interstitial.show();

	    } 
		
	}
}
