/*
 * Pairs a player's name with a score, read through getters; the constructor takes the score first,
 * then the name.
 */
package com.pedro.valenciaquizok.DAO;

public class Jugador {
	int puntuacion;
	String nombre;

	public Jugador(int puntuacion, String nombre) {
		this.puntuacion = puntuacion;
		this.nombre = nombre;
	}

	public String getNombre() { return nombre; }
	public int getPuntuacion() { return puntuacion; }
}
