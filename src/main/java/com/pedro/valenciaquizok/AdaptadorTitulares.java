/*
 * Builds the rows of a ranking list from an array of Jugador, one row per player, with the name,
 * the score and a cup image. The array order is taken as the ranking, so index 0 gets the gold
 * cup.
 */
package com.pedro.valenciaquizok;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pedro.valenciaquizok.DAO.Jugador;

class AdaptadorTitulares extends ArrayAdapter<Jugador> {

	/**
	 * This is the same array given to the superclass, and getView reads each row's data from it by
	 * position.
	 */
	Jugador[] misDatos;
	
	public AdaptadorTitulares(Context context, Jugador[] datos) {
		super(context, R.layout.mi_lista, datos);
		misDatos = datos;
	}
	
	public View getView(int position, View convertView, ViewGroup parent){
		LayoutInflater inflater  = LayoutInflater.from(getContext());
		// A fresh row is inflated on every call and convertView is not reused.
		View item = inflater.inflate(R.layout.mi_lista, null);
		
		TextView lblTitulo = (TextView)item.findViewById(R.id.nombreJugador);
		lblTitulo.setText(misDatos[position].getNombre());
		
		ImageView copa = (ImageView)item.findViewById(R.id.imagenCopa);
		
		TextView lblSubtitulo = (TextView)item.findViewById(R.id.puntuacionJugador);
		lblSubtitulo.setText(Integer.toString(misDatos[position].getPuntuacion()));
		
		// Copa para los tres primeros puestos
		switch(position){
	    // Positions from 3 onward match no case, so their cup keeps whatever image the layout
	    // gives it.
	    case 0:		
            copa.setImageResource(R.drawable.gold);
	        break;
	    case 1:		
            copa.setImageResource(R.drawable.silver);
	        break;
	    case 2:		
            copa.setImageResource(R.drawable.bronze);
	        break;
	   
		}
		return(item);
	}

}
