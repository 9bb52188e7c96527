/*
 * Creates, seeds and reads a single SQLite table of multiple-choice quiz questions through the
 * Android SQLiteOpenHelper lifecycle. When the database file is new (onCreate) or its version
 * changes (onUpgrade), the table is built from sqlCreate and then filled by running, in order,
 * each INSERT string returned by ArrayPreguntas. damePreguntas reads every row back into Pregunta
 * objects and closes both the cursor and the database it was given. A caller therefore needs a
 * freshly opened database for each read. Rows with tipo 1 carry an image link and rows with tipo 0
 * leave link NULL.
 */
package com.pedro.valenciaquizok.DAO;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class PreguntaFase1DAO extends SQLiteOpenHelper
{
    /**
     * The schema is shared by onCreate and onUpgrade so both paths build the same table. No column
     * is a primary key, and no seed insert fills codigo, so rows are told apart only by SQLite's
     * implicit rowid. opcion_correcta stores the exact text of the right option, not its position;
     * for example, 'Mendieta' equals opcion4 in the first row.
     */
    String sqlCreate = "CREATE TABLE Preguntas (codigo INTEGER,tipo INTEGER, pregunta TEXT, opcion1 TEXT, opcion2 TEXT,opcion3 TEXT, opcion4 TEXT, link TEXT, opcion_correcta Text)";

    /**
     * The arguments pass straight to SQLiteOpenHelper. Raising version above the one stored in the
     * file is what makes the framework call onUpgrade, which wipes and reseeds the table.
     */
    public PreguntaFase1DAO(Context contexto, String nombre,
                            SQLiteDatabase.CursorFactory factory, int version) {
        super(contexto, nombre, factory, version);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table must exist before any of the seed inserts below can run.
        db.execSQL(sqlCreate);
        ArrayList<String> Preguntas= ArrayPreguntas();
        
        // The statements run in list order, so on a fresh table the first question gets rowid 1,
        // the second rowid 2, and so on up to 24.
        for(int i=0;i<Preguntas.size();i++) {
            String sql=Preguntas.get(i);
            db.execSQL(sql);
        }

    }
    
    // The SQLite rowid is used as the question id; the database is closed afterwards.
    public ArrayList<Pregunta> damePreguntas(SQLiteDatabase db)
        {
		
	 // The order of this select list fixes the indexes read below: 0 rowid, 1 pregunta, 2 tipo, 3
	 // to 6 the four options, 7 link and 8 opcion_correcta. Reordering it means every getInt or
	 // getString index must move with it.
	 Cursor c = db.rawQuery("SELECT rowid, pregunta, tipo, " +
                "opcion1,opcion2,opcion3,opcion4,link,opcion_correcta FROM Preguntas", null);
	 ArrayList<Pregunta> fila = new ArrayList<>();
	        
	 // On an empty table moveToFirst returns false, the loop body never runs, and an empty list is
	 // returned.
	 if (c.moveToFirst()) {	            
	     do {
                  int id = c.getInt(0);
                  String pregunta = c.getString(1); 
                  int tipo = c.getInt(2);
                  String opcion1 = c.getString(3);
                  String opcion2 = c.getString(4);
                  String opcion3 = c.getString(5);
                  String opcion4 = c.getString(6);
                  // Inserts with tipo 0 never name the link column, so this value comes from a
                  // NULL column for those rows.
                  String link = c.getString(7);
                  String contestacion = c.getString(8);
                  
                  // The constructor takes the answer before tipo and takes link last, which
                  // differs from the select order, so the locals are passed by name rather than by
                  // index position.
                  Pregunta p1 = new Pregunta(id,pregunta,opcion1,opcion2,opcion3,opcion4,
                          contestacion,tipo,link);
                  
	          fila.add(p1);
	          
			     } 
	         while(c.moveToNext());
	    }
            // Closing db here shuts the helper's connection, so any later query must open the
            // database again through the helper.
            c.close();
            db.close();
           return fila;
		}
    
    

    @Override
    public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {
        // The stored rows are dropped whatever the two version numbers are. Neither parameter is
        // read, so every upgrade ends with the same 24 seeded rows that onCreate produces.
        db.execSQL("DROP TABLE IF EXISTS Preguntas;");
        db.execSQL(sqlCreate);
        ArrayList<String> Preguntas= ArrayPreguntas();
        
        for(int i=0;i<Preguntas.size();i++) {
		   String sql=Preguntas.get(i);
                db.execSQL(sql);
        }
    }
    
    
    /**
     * Builds the complete seed set as ready-to-run SQL. Each INSERT lists its columns by name, so
     * the column order of the table does not matter and codigo stays NULL. Text values are
     * single-quoted SQL literals, and an apostrophe inside a value would end the literal early.
     * The escaped double quotes in Java, as in \"Mundo\", end up as literal double-quote
     * characters inside the stored text.
     */
    public ArrayList<String> ArrayPreguntas() 
            {
             ArrayList<String> Preguntas= new ArrayList<String>();
             // A tipo 1 row names link before opcion_correcta, so the URL literal must come before
             // the answer in VALUES. The answer must match one of the four option strings
             // character for character.
             Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,"
             + "opcion1, opcion2, opcion3, opcion4, link, opcion_correcta) VALUES ('¿Cual es el "
             + "nombre de este jugador?',1,'Kenpes','Carboni','Mista','Mendieta','http://es.uefa.com"
             + "/MultimediaFiles/Photo/3rdParties/PlayoftheDay(UCL)/01/53/49/88/1534988_w2.jpg',"
             + "'Mendieta')");
             // A tipo 0 row leaves link out of both the column list and VALUES, so the value count
             // stays at seven to match the seven columns named.
             Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3, opcion4, "
             + "opcion_correcta) VALUES ('¿En que año obtuvo el Valencia el doblete?',0,"
             + "'2003 - 2004','2005 - 2006','2001 - 2002','2010 - 2011','2003 - 2004')");
             Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3, opcion4, "
             + "opcion_correcta) VALUES ('¿Cual es el maximo goleador de la historia del Valencia?',"
             + "0,'Mario Alberto Kempes','Edmundo Suárez \"Mundo\"','David Villa','Claudio Lopez',"
             + "'Edmundo Suárez \"Mundo\"')");
             Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3, opcion4,"
             + " opcion_correcta) VALUES ('¿Cual ha sido el fichaje mas caro de la historia del"
             + " Valencia?',0,'Joaquin Sanchez','Alvaro Negredo','Rodrigo Moreno','André Gomez',"
             + "'Rodrigo Moreno')");
             Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3,"
             + " opcion4, opcion_correcta) VALUES ('¿A que equipo se marcho el jugador Raul "
             + "Albiol?',0,'FC Barcelona','Chelsea FC','Lazio','Real Madrid','Real Madrid')");
             Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3, opcion4,"
             + " opcion_correcta) VALUES ('¿De que equipo provenia el Jugador David Silva antes de "
             + "la llegada al Valencia?',0,'S.D Eibar','Celta','Almeria','Rayo Vallecano','Celta')");
             Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3,"
             + " opcion4, opcion_correcta) VALUES ('¿Cual es el entrenador que mas partidos ha "
             + "entrenado con el Valencia?',0,'Alfredo Di Stéfano','Rafael Benítez','Unai Emery',"
             + "'Juan Antonio Pizzi','Alfredo Di Stéfano')");
             Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3, opcion4,"
             + " opcion_correcta) VALUES ('¿En que año fue fundado el Valencia ?',0,'1932','1919',"
             + "'1921','1952','1919')");
            Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3, opcion4,"
             + " opcion_correcta) VALUES ('¿En que puesto se encuentra el Valencia en la clasificacion"
             + " historica de la LFP?',0,'5 posicion','4 posicion','8 posicion','3 posicion',"
             + "'3 posicion')");
            // The answer 'Campo de Algirós' keeps its accent; a comparison against the option text
            // only succeeds if both strings carry the same accented character.
            Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3, opcion4"
             + ",link, opcion_correcta) VALUES ('¿Cual fue el nombre del primer campo del Valencia ?',"
             + "1,'Campo de Vallejo','Campo del Clot','Campo de Algirós','Camp d Esports',"
             + "'http://4.bp.blogspot.com/-W58TgTB6UnQ/TaM2zHCifwI/AAAAAAAAAL4/PwBabumMjJ8/s320/cap2c.jpg',"
             + "'Campo de Algirós')");
            Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3, opcion4,"
             + " opcion_correcta) VALUES ('¿En que temporada descendio a segunda division el Valencia ?',"
             + "0,'1985-1986','1972-1973','1988-1989','1990-1991','1985-1986')");
            Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3, opcion4,"
             + " opcion_correcta) VALUES ('¿Cuantas temporadas estuvo el conjunto Valencianista en "
             + "segunda division?',0,'3 Temporadas','2 Temporadas','1 Temporada','5 Temporadas',"
             + "'1 Temporada')");
            Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3, opcion4,"
             + " opcion_correcta) VALUES ('¿Cual es el jugador con mas partidos disputados en el"
             + " Valencia ?',0,'Edmundo Suárez \"Mundo\"','David Albelda','Ricardo Arias','Fernando"
             + " Gómez','Fernando Gómez')");
          Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3,"
             +" opcion4, opcion_correcta) VALUES ('¿Cual es el jugador con mas tarjetas"
             +" amarillas de la historia del Valencia ?',0,'David Albelda','Roberto Ayala',"
             +"'Ruben Baraja','Amedeo Carboni','David Albelda')");
        Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3, opcion4,"
             +" opcion_correcta) VALUES ('¿Cual es el ultimo titulo obtenido por el Valencia ?',0,"
             +"'Primera Division de España','Copa Del Rey','Super Copa de España','UEFA Champions League',"
             +"'Copa Del Rey')");
        Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3, opcion4,"
             +" opcion_correcta) VALUES ('¿Contra que equipo disputo el Valencia la ultima final de"
             +" Copa Del Rey?',0,'Atletico de Madrid','Athletic de Bilbao','Getafe','Real Madrid',"
             +"'Getafe')");
        Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3, opcion4, link,"
             +" opcion_correcta) VALUES ('¿Cual es la capacidad de espectadores de Mestalla?',1,"
             +"'78.000','55.000','48.000','92.000',"
             +"'http://www.thefootballstadiums.com/media/images/Mestalla%2001.jpg',"
             +"'55.000')");
        Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3, opcion4,"
             +" opcion_correcta) VALUES ('La venta mas cara del Valencia fue del jugador...',"
             +"0,'Gaizka Mendieta','Roberto Soldado','Claudio López','David Villa','Gaizka Mendieta')");
        Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3, opcion4,"
             +" opcion_correcta) VALUES ('¿Como se denomina el local donde se fundo el Valencia?',0,"
             +"'Central','El Torino','Libano','Selene','El Torino')");
        // The characters & and = in this URL are ordinary text inside a single-quoted SQL literal
        // and need no escaping.
        Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3, opcion4, link,"
             +" opcion_correcta) VALUES ('¿Cuantas temporadas estuvo el mitico entrenador Luis "
             +"Aragones?',1,'3 Temporadas','1 Temporada','2 Temporadas','5 Temporadas',"
             +"'http://resizer.lasprovincias.es/resizer/resizer.php?encrypt=false&nuevoancho=300&nuevoalto=0&imagen=http://listas.lasprovincias.es/fotos/4a67297f78406_1209.jpg',"
             +"'2 Temporadas')");
        // The option 'Gerard' is split across two Java literals, and concatenation joins it back
        // into one SQL string value before execution.
        Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3, opcion4, link "
             +",  opcion_correcta) VALUES ('¿Cual es el nombre de este jugador?',1,'Roberto Ayala','Gerard"
             +"','Bartual','Farinos','http://es.uefa.com/MultimediaFiles/Photo/competitions/"
             +"DomesticLeague/02/05/42/74/2054274_w2.jpg','Farinos')");
        Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3, opcion4, link "
             +",  opcion_correcta) VALUES ('¿Cual fue el resultado de la final de copa 98-99 contra el "
             +"Atletico de Madrid?',1,'1-2','2-3','0-3','0-1',"
             +"'http://3.bp.blogspot.com/_AnmUhwzI9sI/Sv6uhVod8YI/AAAAAAAAADg/cgJvc9T8Jmw/s320/copa_1.jpg','0-3')");
        Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3, opcion4,"
             +" opcion_correcta) VALUES ('¿Contra quien disputo la primera final de Champions League el "
             +"Valencia?',0,'Bayern de Múnich','Arsenal','Real Madrid','Manchester United',"
             +"'Real Madrid')");
        // The correct answer here is the opcion4 text '4 Temporadas', not any other option.
        Preguntas.add("INSERT INTO Preguntas (pregunta, tipo ,opcion1, opcion2, opcion3, opcion4, link "
             +",  opcion_correcta) VALUES ('¿Cuantas temporadas estuvo el tecnico Unai Emery?',1,"
             +"'3 Temporadas','1 Temporada','2 Tempoaradas','4 Temporadas',"
             +"'http://www.listasdefutbol.com/content/las-5-cosas-por-las-que-unai-emery-no-triunfo-en"
             +"-el-valencia.jpg','4 Temporadas')");
            // The list holds 24 statements, 7 with tipo 1 and 17 with tipo 0. Adding a question
            // here only reaches an existing install through onUpgrade, which needs a version
            // increase.
            return Preguntas;
        }
}
