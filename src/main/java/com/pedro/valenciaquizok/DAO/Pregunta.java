/*
 * Carries one quiz question row: its text, four option texts, the answer text, a tipo number and a
 * link, all set once by the constructor and read through getters.
 */
package com.pedro.valenciaquizok.DAO;

public class Pregunta {
	int id;
	String pregunta, opcion1, opcion2, opcion3, opcion4, contestacion, link;
	int tipo;

	/**
	 * The argument order is not the field order: contestacion comes before tipo, and link is last,
	 * so the arguments must be passed in this order.
	 */
	public Pregunta(int id, String pregunta, String opcion1, String opcion2, String opcion3,
			String opcion4, String contestacion, int tipo, String link) {
		this.id = id;
		this.pregunta = pregunta;
		this.opcion1 = opcion1;
		this.opcion2 = opcion2;
		this.opcion3 = opcion3;
		this.opcion4 = opcion4;
		this.contestacion = contestacion;
		this.tipo = tipo;
		this.link = link;
	}

	public int getTipo() { return tipo; }
	public String getLink() { return link; }
	public String getPregunta() { return pregunta; }
	public String getOpcion1() { return opcion1; }
	public String getOpcion2() { return opcion2; }
	public String getOpcion3() { return opcion3; }
	public String getOpcion4() { return opcion4; }
	public String getContestacion() { return contestacion; }
}
