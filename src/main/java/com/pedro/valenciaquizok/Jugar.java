/*
 * Runs one quiz game. Questions are read from a local SQLite table and drawn at random, each is
 * shown with four animated answer buttons, and each must be answered within a 20 second countdown.
 * A correct answer adds 20 points and schedules the next question. A wrong answer or a timeout
 * plays the failure sound and spends a life through finPartida, which either moves on or opens
 * gameover with the score. The enPausa flag blocks clicks between an answer and the next question.
 * The single CountDownTimer is cancelled on every answer and restarted when the next question
 * appears. Every answered question leaves the pool, and an empty pool ends the game.
 */
package com.pedro.valenciaquizok;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pedro.valenciaquizok.DAO.GetImageUrl;
import com.pedro.valenciaquizok.DAO.Pregunta;
import com.pedro.valenciaquizok.DAO.PreguntaFase1DAO;

import java.util.ArrayList;
import java.util.Random;

public class Jugar extends Activity {
	/**
	 * Pool of unanswered questions. Each answered question is removed so it cannot be drawn again,
	 * and nuevaPregunta ends the game when the pool is empty.
	 */
	ArrayList<Pregunta> Preguntas;
	/**
	 * Score that goes up by 20 per correct answer and is sent to gameover as a string.
	 */
	int puntuacion = 0;
	/**
	 * Lives left. finPartida only decrements while vidas is above 1, so three misses end the game:
	 * 3 goes to 2, 2 goes to 1, and at 1 gameover opens.
	 */
	int vidas = 3;
	TextView vidasText;
	CountDownTimer tiempo;
	 Animation anim1;
	  ImageView imageViewbuena;
	/**
	 * True while an answer is being handled or the next question is pending.
	 * comprobar_contestacion ignores clicks while it is set, and rellena_pregunta clears it.
	 */
	boolean enPausa;
	/**
	 * Every sound creates its own MediaPlayer, and this shared listener releases each one when
	 * playback ends.
	 */
	MediaPlayer.OnCompletionListener liberaSonido = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			mp.release();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.jugar);
	    ActionBar actionBar = getActionBar();
	    actionBar.hide();
	   
	    /*Anuncio*/
	    
	    AdView adView = (AdView)this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		
	    /*Imagen*/
	    imageViewbuena = (ImageView) findViewById(R.id.img);
	    
	   
	    anim1 = AnimationUtils.loadAnimation(this,R.anim.movimiento);


		   

	    
	    // Opens the question database at version 3, and damePreguntas loads every question into
	    // the pool.
	    PreguntaFase1DAO usdbh = new PreguntaFase1DAO(this, "PreguntasFase1", null, 3);
		SQLiteDatabase db = usdbh.getWritableDatabase();
		Preguntas = usdbh.damePreguntas(db);
		Random rand = new Random();
		// nextInt throws on an empty list, so the table must hold at least one question when the
		// game starts.
		int n = rand.nextInt(Preguntas.size());
		Pregunta p1 = Preguntas.get(n);
		rellena_pregunta(p1);
		// A 20 second countdown that ticks every second. The same instance serves every question:
		// it is cancelled on each answer and restarted by nuevaPregunta.
		tiempo =
	            new CountDownTimer(20000, 1000) {   			
	                TextView cronometro = (TextView) findViewById(R.id.cronometro);

	                public void onTick(long millisUntilFinished) {
	                	// Above 10 seconds the count is shown plainly. From 10 down, each tick
	                	// also plays a sound, turns the text red and shakes it. For example, 15432
	                	// ms left shows 15, while 9876 ms left shows 9 in red.
	                	if(millisUntilFinished/1000 > 10){
	                		cronometro.setText("" + millisUntilFinished / 1000);
	                	}else{
	                		Context context = getApplicationContext();
		                	cronometro.setText(""+millisUntilFinished /1000);
		                	sonidoTiempo();
	                	cronometro.setTextColor(Color.RED);
	                	Animation animacionTemblar = AnimationUtils.loadAnimation(context, R.anim.shake);
	          
	          			 cronometro.startAnimation(animacionTemblar);
	                	}
	                }

	                // A timeout counts as a miss, so it plays the failure sound and takes a life.
	                public void onFinish() {
	                	fallo();
	                	finPartida();
		                
	                }
	             }
	      
	            ;
	            tiempo.start();
	}
	



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	  int id = item.getItemId();
	  if (id == R.id.action_settings) {
	    return true;
	  }
	  return super.onOptionsItemSelected(item);
	}

	/*
	 * Función para comprobar si el usuario ha acertado o no con la pregunta. Se marca la
	 * opción elegida en verde o en rojo
	 */ 	
	public void comprobar_contestacion(final Pregunta p1,String Contestacion, TextView opcion){
		
		TextView view = (TextView) findViewById(R.id.cronometro);

		// Ignores further taps while an earlier answer is still pending.
		if (enPausa) {
			return;
		}
		enPausa = true;
		// Stops the timer so onFinish cannot count a second miss for the same question.
		tiempo.cancel();
		// The button's text must match the stored answer exactly.
		if (p1.getContestacion().equals(Contestacion)) {
			opcion.setBackgroundColor(Color.GREEN);
			puntuacion = puntuacion + 20; 
			// The question is removed in both branches, so it never comes back whether it was
			// right or wrong.
			Preguntas.remove(p1);
			acierto();
			nuevaPregunta();
		}
		else {
			Preguntas.remove(p1);
			fallo();
			opcion.setBackgroundColor(Color.RED);
			Handler h = new Handler();
    		// Leaves the red mark visible for 2 seconds before taking the life, and skips that
    		// step if the activity is already closing.
    		h.postDelayed(new Runnable(){//hacemos una pausa de 2segundos.
	            public void run(){
	            	if (!isFinishing()) {
	            		finPartida();
	            	}
	            	
	            }},2000);
			
		}
		
	}
	
	
	
	/**
	 * Shows a question and wires the four buttons to it. The listener captures p1, so each click
	 * is judged against the question on screen.
	 */
	public void rellena_pregunta(final Pregunta p1){
		
		TextView mostrarPregunta = (TextView) findViewById(R.id.mostrarPregunta);
		Button opcion1 = (Button) findViewById(R.id.opcion1);
		Button opcion2 = (Button) findViewById(R.id.opcion2);
		Button opcion3 = (Button) findViewById(R.id.opcion3);
		Button opcion4 = (Button) findViewById(R.id.opcion4);
		// Clears the pause so clicks count again.
		enPausa = false;
		
		// Type 0 questions have no image. Any other type loads its image in the background from
		// the question's link.
		if(p1.getTipo() == 0){
			imageViewbuena.setVisibility(View.GONE);
			
		}else{
			GetImageUrl task = new GetImageUrl(imageViewbuena);
			task.execute(p1.getLink());
			imageViewbuena.setVisibility(View.VISIBLE);
		}
		
	    
		mostrarPregunta.setText(String.valueOf(p1.getPregunta()));
		opcion1.setText(String.valueOf(p1.getOpcion1()));
		opcion2.setText(String.valueOf(p1.getOpcion2()));
		opcion3.setText(String.valueOf(p1.getOpcion3()));
		opcion4.setText(String.valueOf(p1.getOpcion4()));
		
		
	
	    // One listener serves all four buttons and picks the branch by view id.
	    View.OnClickListener myOnlyhandler = new View.OnClickListener() {
	        public void onClick(View v) {
				switch (v.getId()) {
				case R.id.opcion1:
					TextView opcion1 = (TextView) v;
					comprobar_contestacion(p1, (String) opcion1.getText(), opcion1);
					
					  
					break;
				case R.id.opcion2:
					TextView opcion2 = (TextView) v;
					comprobar_contestacion(p1, (String) opcion2.getText(), opcion2);
					
					
					
					break;
				case R.id.opcion3:
					TextView opcion3 = (TextView) v;
					comprobar_contestacion(p1, (String) opcion3.getText(), opcion3);
					
					
					
					break;
				case R.id.opcion4:
					TextView opcion4 = (TextView) v;
					comprobar_contestacion(p1, (String) opcion4.getText(), opcion4);
	
					
					
					break;
				}
				
	        }
	    };
	  
	    // Each button gets a different entry animation.
	    Animation animacion1 = AnimationUtils.loadAnimation(Jugar.this,R.anim.movimiento);
	    Animation animacion2 = AnimationUtils.loadAnimation(Jugar.this,R.anim.movimiento2);
	    Animation animacion3 = AnimationUtils.loadAnimation(Jugar.this,R.anim.movimiento3);
	    Animation animacion4 = AnimationUtils.loadAnimation(Jugar.this,R.anim.movimiento4);

	    opcion1.startAnimation(animacion4);
	    opcion2.startAnimation(animacion1);
	    opcion3.startAnimation(animacion3);

	    opcion4.startAnimation(animacion2);

	    opcion1.setOnClickListener(myOnlyhandler);
		opcion2.setOnClickListener(myOnlyhandler);
		opcion3.setOnClickListener(myOnlyhandler);
		opcion4.setOnClickListener(myOnlyhandler);

		  // Resets every button to red_button, which replaces the green or red colour set by the
		  // previous answer.
		  opcion1.setBackgroundResource(R.drawable.red_button);
		  opcion2.setBackgroundResource(R.drawable.red_button);
		  opcion3.setBackgroundResource(R.drawable.red_button);
		  opcion4.setBackgroundResource(R.drawable.red_button);

	}

	/**
	 * Spends a life and continues, or ends the game when only one life remains.
	 */
	public void finPartida() {

		if(vidas > 1){
		
		vidas--;
		
			// With only a default branch, this switch always calls nuevaPregunta.
			switch(vidas)
			{
			default:
			 nuevaPregunta();
			 break;
			}
		}else{
			// The score goes to gameover under the "puntuacion" extra.
			Intent i = new Intent(this, gameover.class);
			i.putExtra("puntuacion", Integer.toString(puntuacion));
			startActivity(i); 
		}
	}
	/**
	 * Draws the next question and shows it 2 seconds later, or opens gameover if the pool is
	 * empty.
	 */
	public void nuevaPregunta() {

		 final TextView cronometro = (TextView) findViewById(R.id.cronometro);
		 
	    	// Stops the timer and blocks clicks so nothing counts during the 2 second gap.
	    	tiempo.cancel();
	    	enPausa = true;
			if (Preguntas.isEmpty()) {
				Intent i = new Intent(this, gameover.class);
				i.putExtra("puntuacion", Integer.toString(puntuacion));
				startActivity(i);
				return;
			}
			Random rand = new Random();
			int n = rand.nextInt(Preguntas.size());
			final Pregunta pregunta_nueva = Preguntas.get(n);
			final Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.imagen_animation); 

			Handler h = new Handler();
    		// After the delay it fills in the question, restarts the timer and restores the orange
    		// colour of the countdown, which the last 10 seconds turned red.
    		h.postDelayed(new Runnable(){//hacemos una pausa de 2segundos.
	            public void run(){
	            	if (isFinishing()) {
	            		return;
	            	}
	            	rellena_pregunta(pregunta_nueva);
	            	 ImageView imagen = (ImageView)findViewById(R.id.img);
	            	 // Sets the image again after rellena_pregunta, and for type 0 it also stops
	            	 // any running animation on it.
	            	 if(pregunta_nueva.getTipo() == 0){
	         			imagen.clearAnimation();
	         			imagen.setVisibility(View.GONE);
	         			
	         		}else{
	            	GetImageUrl task = new GetImageUrl(imagen);
	         		task.execute(pregunta_nueva.getLink());
	         		imagen.setVisibility(View.VISIBLE);
	            
	         		}
					tiempo.start();
					cronometro.refreshDrawableState();
					cronometro.setTextColor(0xFFFF902B);
	            }},2000);
			
		
	}
	/**
	 * Plays the success sound in a new player that liberaSonido releases when it ends.
	 */
	public void acierto(){
		MediaPlayer acierto = MediaPlayer.create(this, R.raw.acierto);	    
		acierto.setOnCompletionListener(liberaSonido);
		acierto.start();
	}
	
	public void fallo(){
		MediaPlayer fallo = MediaPlayer.create(this, R.raw.fallo);
		fallo.setOnCompletionListener(liberaSonido);
				
		fallo.start();
	}
	public void sonidoTiempo(){
		MediaPlayer time = MediaPlayer.create(this, R.raw.tiempo);
		time.setOnCompletionListener(liberaSonido);
				
		time.start();
	}



	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{

		    boolean consumido=false;

	    // The back key asks for confirmation instead of leaving. On OK the timer is cancelled so
	    // onFinish cannot fire, and the main menu opens. Returning true consumes the key.
	    if(keyCode == KeyEvent.KEYCODE_BACK) 
	    {
	        new AlertDialog.Builder(this)
	                .setIcon(android.R.drawable.ic_dialog_alert)
	                .setTitle("Salir")
	                .setMessage("¿Estás seguro que deseas abandonar la partida?")
	                .setNegativeButton(android.R.string.cancel, null)
	                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() 
	                {

	                    @Override
	                    public void onClick(DialogInterface dialog, int which) 
	                    {
	                        tiempo.cancel();
	                        Intent rs = new Intent(Jugar.this, MainActivity.class);
	    	    		    startActivity(rs);
	    	    		    finish();
	                    }

	                }).show();
	        consumido = true;
	    }
	    else
	    {
	        consumido= super.onKeyDown(keyCode, event);
	    }
	    return consumido;

	}

}
