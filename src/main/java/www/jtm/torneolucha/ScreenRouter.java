package www.jtm.torneolucha;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

/**
 * This class routes each frame to the scene named by gameState.getScreen(). It keeps one static
 * instance of each scene, so a scene object, and any state it holds, survives across visits and
 * across router instances.
 */
public class ScreenRouter {

	// variables para el modulo
	private static SQLiteDatabase database; // base de datos del juego
	/**
	 * This holds the last screen value read from the database. It starts as "", so if the first
	 * readable open returns null, the startup branch takes the else path.
	 */
	private static String savedScreen = ""; // pantalla guardada en (BD)
	private static MainMenuController mainMenuScreen = new MainMenuController(); // menu principal
	private static Tutorial tutorialScreen = new Tutorial(); // tutorial
	private static LevelScene mapScreen = new LevelScene(); // mapa general
	private static MissionDialogScene maestroScreen = new MissionDialogScene(); // maestro
	private static EscenaTorneo shylaScreen = new EscenaTorneo(); // escena shyla
	private static EscenaCombate curanderoScreen = new EscenaCombate(); // escena curandero
	private static FightScene monjeScreen = new FightScene(); // escena monje
	private static SceneController thaiScreen = new SceneController(); // escena thai
	private static LuchaEscena ladronScreen = new LuchaEscena(); // escena ladron
	private static LoboScreen loboScreen = new LoboScreen(); // escena lobo
	private static ToroScreen toroScreen = new ToroScreen(); //escena toro
	private static RanaScreen ranaScreen = new RanaScreen(); // escena rana
	private static LuchaScene gusanoScreen = new LuchaScene(); // escena gusano
	private static BattleScreen pezScreen = new BattleScreen(); // escena pez
	private static BattleScene torneoScreen = new BattleScene(); // escena torneo
	private static GameScreenUpdater campoScreen = new GameScreenUpdater(); // escena campo
	private static PauseMenuController pausaScreen = new PauseMenuController(); // pausa
	private static IntroScene fondoScreen = new IntroScene(); // fondo
	
	// bandera para revisar si es la primera vez que se ejecuta el proceso del metodo
	private static boolean firstRun = true;

	public ScreenRouter() {}

	// algoritmo para revisar que pantalla se debe mostrar
	public boolean handleScreen(HashMap fighters, HashMap sprites, HashMap objects, HashMap texts, TouchInput touchInput,
					  org.andengine.c.b.b overlay, GameState gameState, HashMap sounds) {

		if(firstRun) {
			// The database is opened and closed for each access instead of being held open between
			// frames. The static field only keeps the last handle that was opened.
			database = gameState.getDatabaseHelper().getReadableDatabase(); // lee base de datos si existe
			if(database != null) {
				// The saved screen is read but not applied here. Only language and sound are
				// loaded at startup; the screen is restored later, when the main menu is left.
				savedScreen = gameState.getDatabaseHelper().getValue(database, "pantalla"); // obtiene la pantalla guardada de (BD)
				database.close(); // close database
			}
			// The "-1" value is taken to mean that no row was saved yet. In that case every key is
			// inserted once with the current in-memory values, so later frames can use updateValue
			// on them instead of inserting again.
			if(savedScreen.equals("-1")) { // -1 representa que no hay pantalla guardada, se crean los registros iniciales
				database = gameState.getDatabaseHelper().getWritableDatabase(); // lee base de datos en modo de lectura-escritura
				if(database != null) { // si base de datos existe y es creada, crea los registros
					gameState.getDatabaseHelper().insertValue(database, "pantalla", gameState.getScreen()); // registra la pantalla actual
					gameState.getDatabaseHelper().insertValue(database, "nivel", gameState.getLevel()); // registra el nivel actual
					gameState.getDatabaseHelper().insertValue(database, "casillaActual", gameState.getCurrentCell()); // registra la casilla actual
					gameState.getDatabaseHelper().insertValue(database, "idioma", gameState.getLanguage()); // registra el idioma
					gameState.getDatabaseHelper().insertValue(database, "sonido", gameState.getSound()); // registra el sonido
					database.close(); // close database	
				} // end if
			}
			else {
				database = gameState.getDatabaseHelper().getReadableDatabase(); // lee base de datos
				gameState.setLanguage(gameState.getDatabaseHelper().getValue(database, "idioma")); // obtiene 'idioma' registrado en (BD)
				gameState.setSound(gameState.getDatabaseHelper().getValue(database, "sonido")); // obtiene 'sonido' registrado en (BD)
				database.close(); // close database
			} // end else
			// The flag is static, so this load or create step runs once per process and not once
			// per ScreenRouter instance. Every router shares the same flag and the same screen
			// objects.
			firstRun = false;
		} // end if

		// limpia bandera de pantalla actualizada
		gameState.setScreenUpdated(false);
		
		
		// -- Inicia algoritmo para saber que pantalla actualizar y mostrar -- \\
		if(gameState.getScreen().equals("menuPrincipal")) { // menu principal
			// The "actualizada" flag is set again only by the branches that call it here: menu,
			// fondo and mapa. The other scenes leave it false, so for them this method returns
			// false.
			gameState.setScreenUpdated(true); // regresa bandera de pantalla actualizada como positiva
			mainMenuScreen.updateMainMenu(sprites, texts, touchInput, gameState, sounds); // actualiza pantalla de menu principal
			// logica para cambiar pantalla
			if(gameState.getScreen().equals("menuPrincipal") || gameState.getScreen().equals("pausa")) {} // entra al if si la pantalla continua siendo el menu principal
			else { // de lo contrario, se dispararon transiciones
				// Clearing the transition before the screen read from the database is applied
				// means the next frame sees an empty transition and runs that screen's setup or
				// placement step. Without it, the new screen would go straight to its update
				// method with nothing set up.
				gameState.setTransition(""); // limpiar variable 'transicion'
				database = gameState.getDatabaseHelper().getReadableDatabase(); // lee base de datos si existe
				if(database != null) { // si la base de datos existe...
					savedScreen = gameState.getDatabaseHelper().getValue(database, "pantalla"); // obtiene el nombre de la pantalla guardada de la base de datos
					// A saved "menuPrincipal" is not restored, so the screen chosen by the menu
					// update stays in place. Any other saved value replaces screen, level and
					// current cell, which resumes the stored game instead of the one the menu
					// picked.
					if(!savedScreen.equals("menuPrincipal")) { // verifica si la pantalla de la base de datos sea diferente a menu principal
						gameState.setScreen(gameState.getDatabaseHelper().getValue(database, "pantalla")); // asigna nombre de la pantalla de la base de datos
						gameState.setLevel(gameState.getDatabaseHelper().getValue(database, "nivel")); // asigna nombre del nivel de la base de datos
						gameState.setCurrentCell(gameState.getDatabaseHelper().getValue(database, "casillaActual")); // asigna casilla actual
					} // end if
					database.close(); // close database	
				} // end if
				// Language and sound can change while on the main menu, so both are written back
				// every time the menu is left. Screen, level and cell are not written here; they
				// were only read.
				database = gameState.getDatabaseHelper().getWritableDatabase(); // lee base de datos en modo de lectura-escritura
				if(database != null) { // si base de datos existe y es creada, actualiza los registros
					gameState.getDatabaseHelper().updateValue(database, "idioma", gameState.getLanguage()); // actualiza idioma de (BD)
					gameState.getDatabaseHelper().updateValue(database, "sonido", gameState.getSound()); // actualiza sonido de (BD)
					database.close(); // close database	
				} // end if
			} // end else
		} // end if "menuPrincipal"
		
		
		else if(gameState.getScreen().equals("fondo")) { // escena de fondo
			gameState.setScreenUpdated(true); // regresa bandera de pantalla actualizada como positiva
			// An empty transition means the first frame in this scene, so setup runs and no update
			// runs on that frame. Every later frame only calls updateScene.
			if(gameState.getTransition().equals("")) { // entra si se cambio a la escena 'fondo'
				fondoScreen.setupScene(fighters, sprites, objects, texts, gameState); // incializa escena de fondo
				// The "fondo" marker keeps setupScene from running again. The first frame after
				// this point goes to updateScene.
				gameState.setTransition("fondo"); // se asigna valor de repeticion para evitar que se ejecute el metodo de 'setup' mas adelante
			} // end if
			else { // si ya esta en la escena...
				fondoScreen.updateScene(fighters, sprites, texts, objects, touchInput, gameState, sounds); // actualiza escena de fondo
			}
			if(gameState.getScreen().equals("fondo") || gameState.getScreen().equals("pausa")) {} // entra al if si la pantalla continua siendo el fondo
			else { // de lo contrario, se dispararon transiciones
				// Leaving fondo only clears the transition. Nothing is written to the database, so
				// the saved screen stays whatever it was before.
				gameState.setTransition(""); // limpiar variable 'transicion'
			}
		}
		
		else if(gameState.getScreen().equals("tutorial")) { // tutorial
			// Here the update also runs on the same frame as setup, unlike in fondo, so the
			// tutorial gets both calls when it is entered.
			if(gameState.getTransition().equals("")) { // entra si se cambio a la escena 'tutorial'
				tutorialScreen.setup(fighters, sprites, objects, texts, gameState); // incializa escena de tutorial
				gameState.setTransition("inicio"); // se asigna valor a transicion de inicio
				// Sound is stored as text, and only the exact string "true" turns it on. Putting
				// the literal first means a null value counts as off instead of throwing.
				if("true".equals(gameState.getSound())) { // sonido habilitado
					// Track 0 is selected before playing. Every scene entry in this method uses
					// the same index.
					gameState.getSoundManager().selectTrack(0);
					gameState.getSoundManager().playBackgroundMusic(); // adiciona musica de fondo
				} // end if
			} // end if
			tutorialScreen.update(fighters, sprites, texts, objects, touchInput, gameState, sounds); // actualiza escena de tutorial
			// logica para cambiar pantalla
			if(gameState.getScreen().equals("tutorial") || gameState.getScreen().equals("pausa")) {}
			else { // de lo contrario, si se cambio de pantalla
				gameState.setTransition(""); // limpiar variable 'transicion'
				// Progress is saved only when leaving a scene, and never on each frame. This keeps
				// the database writes down to one batch per transition.
				database = gameState.getDatabaseHelper().getWritableDatabase(); // lee base de datos en modo de lectura-escritura
				if(database != null) { // si base de datos existe y es creada, actualiza los registros
					gameState.getDatabaseHelper().updateValue(database, "pantalla", gameState.getScreen()); // actualiza pantalla de (BD)
					gameState.getDatabaseHelper().updateValue(database, "nivel", gameState.getLevel()); // actualiza nombre del nivel de (BD)
					gameState.getDatabaseHelper().updateValue(database, "casillaActual", gameState.getCurrentCell()); // actualiza casilla actual de (BD)
					database.close(); // close database	
				} // end if
				// The music is stopped only when sound is on, which matches the condition used
				// when it was started. The next scene's entry branch starts it again.
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().stopBackgroundMusic(); // remove background sound
				} // end if
			} // end else
		} // end else if
		
		else if(gameState.getScreen().equals("mapa")) { // mapa general
			gameState.setScreenUpdated(true); // regresa bandera de pantalla actualizada como positiva
			if(gameState.getTransition().equals("")) { // si se acaba de cambiar al mapa (Eventos generales)
				mapScreen.placeCharacter(fighters, sprites, objects, texts, gameState, overlay); // place character
				// The true argument marks this as the first update after placing the character.
				// The later calls in the else branch pass false.
				mapScreen.updateLevel(fighters, sprites, texts, objects, touchInput, gameState, overlay, true, sounds); // update character position
				// The "mapa" value keeps placeCharacter from running again until a screen change
				// clears the transition to "" once more.
				gameState.setTransition("mapa"); // se asigna valor de repeticion para evitar que se ejecute el metodo de 'placeCharacter' mas adelante
			}
			else { // si es un proceso normal con la escena mapa
				mapScreen.updateLevel(fighters, sprites, texts, objects, touchInput, gameState, overlay, false, sounds); // update character position
			}
			// logica para cambiar pantalla
			if(gameState.getScreen().equals("mapa") || gameState.getScreen().equals("pausa")) {} // entra al if si la pantalla continua siendo el mapa
			else { // de lo contrario, se dispararon transiciones
				gameState.setTransition(""); // limpiar variable 'transicion'
				database = gameState.getDatabaseHelper().getWritableDatabase(); // lee base de datos en modo de lectura-escritura
				if(database != null) { // si base de datos existe y es creada, actualiza los registros
					gameState.getDatabaseHelper().updateValue(database, "pantalla", gameState.getScreen()); // actualiza pantalla de (BD)
					gameState.getDatabaseHelper().updateValue(database, "nivel", gameState.getLevel()); // actualiza nombre del nivel de (BD)
					gameState.getDatabaseHelper().updateValue(database, "casillaActual", gameState.getCurrentCell()); // actualiza casilla actual de (BD)
					database.close(); // close database	
				} // end if
			} // end else
		} // end else if lugar general
		
		else if(gameState.getScreen().equals("maestro")) { // escena con el maestro
			if(gameState.getTransition().equals("")) { // entra si se cambio a la escena 'maestro'
				maestroScreen.initScene(fighters, sprites, objects, texts, gameState); // incializa escena maestro
				// The transition is set to the level name instead of a fixed marker. Any non-empty
				// value keeps setup from running again on the next frame, and the level stays
				// readable through the transition for as long as this scene is active.
				gameState.setTransition(gameState.getLevel()); // se asigna valor de repeticion para evitar que se ejecute el metodo de 'setup' mas adelante y en las demas transiciones
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().selectTrack(0);
					gameState.getSoundManager().playBackgroundMusic(); // adiciona musica de fondo
				} // end if
			} // end if
			maestroScreen.updateScene(fighters, sprites, texts, objects, touchInput, gameState, sounds); // actualiza escena de maestro
			// logica para cambiar pantalla
			if(gameState.getScreen().equals("maestro") || gameState.getScreen().equals("pausa")) {} // entra al if si la pantalla continua siendo el maestro
			else { // de lo contrario, se dispararon transiciones
				gameState.setTransition(""); // limpiar variable 'transicion'
				database = gameState.getDatabaseHelper().getWritableDatabase(); // lee base de datos en modo de lectura-escritura
				if(database != null) { // si base de datos existe y es creada, actualiza los registros
					gameState.getDatabaseHelper().updateValue(database, "pantalla", gameState.getScreen()); // actualiza pantalla de (BD)
					gameState.getDatabaseHelper().updateValue(database, "nivel", gameState.getLevel()); // actualiza nombre del nivel de (BD)
					gameState.getDatabaseHelper().updateValue(database, "casillaActual", gameState.getCurrentCell()); // actualiza casilla actual de (BD)
					database.close(); // close database	
				} // end if
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().stopBackgroundMusic(); // remove background sound
				} // end if
			} // end else
		} // end else if maestro
		
		else if(gameState.getScreen().equals("shyla")) { // torneo con shyla
			if(gameState.getTransition().equals("")) { // entra si se cambio a la escena 'shyla'
				shylaScreen.inicializarEscena(fighters, sprites, objects, texts, gameState); // incializa escena shyla
				gameState.setTransition(gameState.getLevel()); // se asigna valor de repeticion para evitar que se ejecute el metodo de 'setup' mas adelante y en las demas transiciones
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().selectTrack(0);
					gameState.getSoundManager().playBackgroundMusic(); // adiciona musica de fondo
				} // end if
			} // end if
			shylaScreen.actualizar(fighters, sprites, texts, objects, touchInput, gameState, sounds); // actualiza escena de shyla
			// logica para cambiar pantalla
			if(gameState.getScreen().equals("shyla") || gameState.getScreen().equals("pausa")) {} // entra al if si la pantalla continua siendo el torneo de shyla
			else { // de lo contrario, se dispararon transiciones
				gameState.setTransition(""); // limpiar variable 'transicion'
				database = gameState.getDatabaseHelper().getWritableDatabase(); // lee base de datos en modo de lectura-escritura
				if(database != null) { // si base de datos existe y es creada, actualiza los registros
					gameState.getDatabaseHelper().updateValue(database, "pantalla", gameState.getScreen()); // actualiza pantalla de (BD)
					gameState.getDatabaseHelper().updateValue(database, "nivel", gameState.getLevel()); // actualiza nombre del nivel de (BD)
					gameState.getDatabaseHelper().updateValue(database, "casillaActual", gameState.getCurrentCell()); // actualiza casilla actual de (BD)
					database.close(); // close database	
				} // end if
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().stopBackgroundMusic(); // remove background sound
				} // end if
			} // end else
		} // end else if shyla
		
		else if(gameState.getScreen().equals("lobo")) { // torneo con lobo
			if(gameState.getTransition().equals("")) { // entra si se cambio a la escena 'lobo'
				loboScreen.setupScene(fighters, sprites, objects, texts, gameState); // incializa escena lobo
				gameState.setTransition(gameState.getLevel()); // se asigna valor de repeticion para evitar que se ejecute el metodo de 'setup' mas adelante y en las demas transiciones
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().selectTrack(0);
					gameState.getSoundManager().playBackgroundMusic(); // adiciona musica de fondo
				} // end if
			} // end if
			loboScreen.updateScene(fighters, sprites, texts, objects, touchInput, gameState, sounds); // actualiza escena de lobo
			// logica para cambiar pantalla
			if(gameState.getScreen().equals("lobo") || gameState.getScreen().equals("pausa")) {} // entra al if si la pantalla continua siendo el torneo de lobo
			else { // de lo contrario, se dispararon transiciones
				gameState.setTransition(""); // limpiar variable 'transicion'
				database = gameState.getDatabaseHelper().getWritableDatabase(); // lee base de datos en modo de lectura-escritura
				if(database != null) { // si base de datos existe y es creada, actualiza los registros
					gameState.getDatabaseHelper().updateValue(database, "pantalla", gameState.getScreen()); // actualiza pantalla de (BD)
					gameState.getDatabaseHelper().updateValue(database, "nivel", gameState.getLevel()); // actualiza nombre del nivel de (BD)
					gameState.getDatabaseHelper().updateValue(database, "casillaActual", gameState.getCurrentCell()); // actualiza casilla actual de (BD)
					database.close(); // close database	
				} // end if
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().stopBackgroundMusic(); // remove background sound
				} // end if
			} // end else
		} // end else if lobo
		
		else if(gameState.getScreen().equals("pez")) { // torneo con pez
			if(gameState.getTransition().equals("")) { // entra si se cambio a la escena 'pez'
				pezScreen.setupScene(fighters, sprites, objects, texts, gameState); // incializa escena pez
				gameState.setTransition(gameState.getLevel()); // se asigna valor de repeticion para evitar que se ejecute el metodo de 'setup' mas adelante y en las demas transiciones
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().selectTrack(0);
					gameState.getSoundManager().playBackgroundMusic(); // adiciona musica de fondo
				} // end if
			} // end if
			pezScreen.updateScene(fighters, sprites, texts, objects, touchInput, gameState, sounds); // actualiza escena de pez
			// logica para cambiar pantalla
			if(gameState.getScreen().equals("pez") || gameState.getScreen().equals("pausa")) {} // entra al if si la pantalla continua siendo el torneo de pez
			else { // de lo contrario, se dispararon transiciones
				gameState.setTransition(""); // limpiar variable 'transicion'
				database = gameState.getDatabaseHelper().getWritableDatabase(); // lee base de datos en modo de lectura-escritura
				if(database != null) { // si base de datos existe y es creada, actualiza los registros
					gameState.getDatabaseHelper().updateValue(database, "pantalla", gameState.getScreen()); // actualiza pantalla de (BD)
					gameState.getDatabaseHelper().updateValue(database, "nivel", gameState.getLevel()); // actualiza nombre del nivel de (BD)
					gameState.getDatabaseHelper().updateValue(database, "casillaActual", gameState.getCurrentCell()); // actualiza casilla actual de (BD)
					database.close(); // close database	
				} // end if
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().stopBackgroundMusic(); // remove background sound
				} // end if
			} // end else
		} // end else if pez
		
		else if(gameState.getScreen().equals("curandero")) { // escena con curandero
			if(gameState.getTransition().equals("")) { // entra si se cambio a la escena 'curandero'
				curanderoScreen.inicializarEscena(fighters, sprites, objects, texts, gameState); // incializa escena curandero
				gameState.setTransition(gameState.getLevel()); // se asigna valor de repeticion para evitar que se ejecute el metodo de 'setup' mas adelante y en las demas transiciones
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().selectTrack(0);
					gameState.getSoundManager().playBackgroundMusic(); // adiciona musica de fondo
				} // end if
			} // end if
			curanderoScreen.actualizarEscena(fighters, sprites, texts, objects, touchInput, gameState, sounds); // actualiza escena de curandero
			// logica para cambiar pantalla
			if(gameState.getScreen().equals("curandero") || gameState.getScreen().equals("pausa")) {} // entra al if si la pantalla continua siendo el combate de curandero
			else { // de lo contrario, se dispararon transiciones
				gameState.setTransition(""); // limpiar variable 'transicion'
				database = gameState.getDatabaseHelper().getWritableDatabase(); // lee base de datos en modo de lectura-escritura
				if(database != null) { // si base de datos existe y es creada, actualiza los registros
					gameState.getDatabaseHelper().updateValue(database, "pantalla", gameState.getScreen()); // actualiza pantalla de (BD)
					gameState.getDatabaseHelper().updateValue(database, "nivel", gameState.getLevel()); // actualiza nombre del nivel de (BD)
					gameState.getDatabaseHelper().updateValue(database, "casillaActual", gameState.getCurrentCell()); // actualiza casilla actual de (BD)
					database.close(); // close database	
				} // end if
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().stopBackgroundMusic(); // remove background sound
				} // end if
			} // end else
		} // end else if curandero
		
		else if(gameState.getScreen().equals("gusano")) { // torneo con gusano
			if(gameState.getTransition().equals("")) { // entra si se cambio a la escena 'gusano'
				gusanoScreen.setupScene(fighters, sprites, objects, texts, gameState); // incializa escena gusano
				gameState.setTransition(gameState.getLevel()); // se asigna valor de repeticion para evitar que se ejecute el metodo de 'setup' mas adelante y en las demas transiciones
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().selectTrack(0);
					gameState.getSoundManager().playBackgroundMusic(); // adiciona musica de fondo
				} // end if
			} // end if
			gusanoScreen.updateScene(fighters, sprites, texts, objects, touchInput, gameState, sounds); // actualiza escena de gusano
			// logica para cambiar pantalla
			if(gameState.getScreen().equals("gusano") || gameState.getScreen().equals("pausa")) {} // entra al if si la pantalla continua siendo el torneo de gusano
			else { // de lo contrario, se dispararon transiciones
				gameState.setTransition(""); // limpiar variable 'transicion'
				database = gameState.getDatabaseHelper().getWritableDatabase(); // lee base de datos en modo de lectura-escritura
				if(database != null) { // si base de datos existe y es creada, actualiza los registros
					gameState.getDatabaseHelper().updateValue(database, "pantalla", gameState.getScreen()); // actualiza pantalla de (BD)
					gameState.getDatabaseHelper().updateValue(database, "nivel", gameState.getLevel()); // actualiza nombre del nivel de (BD)
					gameState.getDatabaseHelper().updateValue(database, "casillaActual", gameState.getCurrentCell()); // actualiza casilla actual de (BD)
					database.close(); // close database	
				} // end if
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().stopBackgroundMusic(); // remove background sound
				} // end if
			} // end else
		} // end else if gusano
		
		else if(gameState.getScreen().equals("monje")) { // torneo con monje
			if(gameState.getTransition().equals("")) { // entra si se cambio a la escena 'monje'
				monjeScreen.setupScene(fighters, sprites, objects, texts, gameState); // incializa escena monje
				gameState.setTransition(gameState.getLevel()); // se asigna valor de repeticion para evitar que se ejecute el metodo de 'setup' mas adelante y en las demas transiciones
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().selectTrack(0);
					gameState.getSoundManager().playBackgroundMusic(); // adiciona musica de fondo
				} // end if
			} // end if
			monjeScreen.updateScene(fighters, sprites, texts, objects, touchInput, gameState, sounds); // actualiza escena de monje
			// logica para cambiar pantalla
			if(gameState.getScreen().equals("monje") || gameState.getScreen().equals("pausa")) {} // entra al if si la pantalla continua siendo el torneo de monje
			else { // de lo contrario, se dispararon transiciones
				gameState.setTransition(""); // limpiar variable 'transicion'
				database = gameState.getDatabaseHelper().getWritableDatabase(); // lee base de datos en modo de lectura-escritura
				if(database != null) { // si base de datos existe y es creada, actualiza los registros
					gameState.getDatabaseHelper().updateValue(database, "pantalla", gameState.getScreen()); // actualiza pantalla de (BD)
					gameState.getDatabaseHelper().updateValue(database, "nivel", gameState.getLevel()); // actualiza nombre del nivel de (BD)
					gameState.getDatabaseHelper().updateValue(database, "casillaActual", gameState.getCurrentCell()); // actualiza casilla actual de (BD)
					database.close(); // close database	
				} // end if
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().stopBackgroundMusic(); // remove background sound
				} // end if
			} // end else
		} // end else if monje
		
		else if(gameState.getScreen().equals("rana")) { // torneo con rana
			if(gameState.getTransition().equals("")) { // entra si se cambio a la escena 'rana'
				ranaScreen.setupScene(fighters, sprites, objects, texts, gameState); // incializa escena rana
				gameState.setTransition(gameState.getLevel()); // se asigna valor de repeticion para evitar que se ejecute el metodo de 'setup' mas adelante y en las demas transiciones
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().selectTrack(0);
					gameState.getSoundManager().playBackgroundMusic(); // adiciona musica de fondo
				} // end if
			} // end if
			ranaScreen.updateScene(fighters, sprites, texts, objects, touchInput, gameState, sounds); // actualiza escena de rana
			// logica para cambiar pantalla
			if(gameState.getScreen().equals("rana") || gameState.getScreen().equals("pausa")) {} // entra al if si la pantalla continua siendo el torneo de rana
			else { // de lo contrario, se dispararon transiciones
				gameState.setTransition(""); // limpiar variable 'transicion'
				database = gameState.getDatabaseHelper().getWritableDatabase(); // lee base de datos en modo de lectura-escritura
				if(database != null) { // si base de datos existe y es creada, actualiza los registros
					gameState.getDatabaseHelper().updateValue(database, "pantalla", gameState.getScreen()); // actualiza pantalla de (BD)
					gameState.getDatabaseHelper().updateValue(database, "nivel", gameState.getLevel()); // actualiza nombre del nivel de (BD)
					gameState.getDatabaseHelper().updateValue(database, "casillaActual", gameState.getCurrentCell()); // actualiza casilla actual de (BD)
					database.close(); // close database	
				} // end if
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().stopBackgroundMusic(); // remove background sound
				} // end if
			} // end else
		} // end else if rana
		
		else if(gameState.getScreen().equals("thai")) { // torneo thai
			if(gameState.getTransition().equals("")) { // entra si se cambio a la escena 'thai'
				thaiScreen.setupScene(fighters, sprites, objects, texts, gameState); // incializa escena thai
				gameState.setTransition(gameState.getLevel()); // se asigna valor de repeticion para evitar que se ejecute el metodo de 'setup' mas adelante y en las demas transiciones
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().selectTrack(0);
					gameState.getSoundManager().playBackgroundMusic(); // adiciona musica de fondo
				} // end if
			} // end if
			thaiScreen.updateState(fighters, sprites, texts, objects, touchInput, gameState, sounds); // actualiza escena de thai
			// logica para cambiar pantalla
			if(gameState.getScreen().equals("thai") || gameState.getScreen().equals("pausa")) {} // entra al if si la pantalla continua siendo el torneo thai
			else { // de lo contrario, se dispararon transiciones
				gameState.setTransition(""); // limpiar variable 'transicion'
				database = gameState.getDatabaseHelper().getWritableDatabase(); // lee base de datos en modo de lectura-escritura
				if(database != null) { // si base de datos existe y es creada, actualiza los registros
					gameState.getDatabaseHelper().updateValue(database, "pantalla", gameState.getScreen()); // actualiza pantalla de (BD)
					gameState.getDatabaseHelper().updateValue(database, "nivel", gameState.getLevel()); // actualiza nombre del nivel de (BD)
					gameState.getDatabaseHelper().updateValue(database, "casillaActual", gameState.getCurrentCell()); // actualiza casilla actual de (BD)
					database.close(); // close database	
				} // end if
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().stopBackgroundMusic(); // remove background sound
				} // end if
			} // end else
		} // end else if thai
		
		else if(gameState.getScreen().equals("toro")) { // torneo con toro
			if(gameState.getTransition().equals("")) { // entra si se cambio a la escena 'toro'
				toroScreen.setupScene(fighters, sprites, objects, texts, gameState); // incializa escena toro
				gameState.setTransition(gameState.getLevel()); // se asigna valor de repeticion para evitar que se ejecute el metodo de 'setup' mas adelante y en las demas transiciones
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().selectTrack(0);
					gameState.getSoundManager().playBackgroundMusic(); // adiciona musica de fondo
				} // end if
			} // end if
			toroScreen.updateScene(fighters, sprites, texts, objects, touchInput, gameState, sounds); // actualiza escena de toro
			// logica para cambiar pantalla
			if(gameState.getScreen().equals("toro") || gameState.getScreen().equals("pausa")) {} // entra al if si la pantalla continua siendo el torneo de toro
			else { // de lo contrario, se dispararon transiciones
				gameState.setTransition(""); // limpiar variable 'transicion'
				database = gameState.getDatabaseHelper().getWritableDatabase(); // lee base de datos en modo de lectura-escritura
				if(database != null) { // si base de datos existe y es creada, actualiza los registros
					gameState.getDatabaseHelper().updateValue(database, "pantalla", gameState.getScreen()); // actualiza pantalla de (BD)
					gameState.getDatabaseHelper().updateValue(database, "nivel", gameState.getLevel()); // actualiza nombre del nivel de (BD)
					gameState.getDatabaseHelper().updateValue(database, "casillaActual", gameState.getCurrentCell()); // actualiza casilla actual de (BD)
					database.close(); // close database	
				} // end if
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().stopBackgroundMusic(); // remove background sound
				} // end if
			} // end else
		} // end else if toro
		else if(gameState.getScreen().equals("ladron")) { // torneo con ladron
			if(gameState.getTransition().equals("")) { // entra si se cambio a la escena 'ladron'
				ladronScreen.setupScene(fighters, sprites, objects, texts, gameState); // incializa escena ladron
				gameState.setTransition(gameState.getLevel()); // se asigna valor de repeticion para evitar que se ejecute el metodo de 'setup' mas adelante y en las demas transiciones
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().selectTrack(0);
					gameState.getSoundManager().playBackgroundMusic(); // adiciona musica de fondo
				} // end if
			} // end if
			ladronScreen.updateScene(fighters, sprites, texts, objects, touchInput, gameState, sounds); // actualiza escena de ladron
			// logica para cambiar pantalla
			if(gameState.getScreen().equals("ladron") || gameState.getScreen().equals("pausa")) {} // entra al if si la pantalla continua siendo el torneo de ladron
			else { // de lo contrario, se dispararon transiciones
				gameState.setTransition(""); // limpiar variable 'transicion'
				database = gameState.getDatabaseHelper().getWritableDatabase(); // lee base de datos en modo de lectura-escritura
				if(database != null) { // si base de datos existe y es creada, actualiza los registros
					gameState.getDatabaseHelper().updateValue(database, "pantalla", gameState.getScreen()); // actualiza pantalla de (BD)
					gameState.getDatabaseHelper().updateValue(database, "nivel", gameState.getLevel()); // actualiza nombre del nivel de (BD)
					gameState.getDatabaseHelper().updateValue(database, "casillaActual", gameState.getCurrentCell()); // actualiza casilla actual de (BD)
					database.close(); // close database	
				} // end if
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().stopBackgroundMusic(); // remove background sound
				} // end if
			} // end else
		} // end else if ladron
		
		else if(gameState.getScreen().equals("torneo")) { // torneo general
			if(gameState.getTransition().equals("")) { // entra si se cambio a la escena 'torneo'
				torneoScreen.setupScene(fighters, sprites, objects, texts, gameState); // incializa escena torneo
				gameState.setTransition(gameState.getLevel()); // se asigna valor de repeticion para evitar que se ejecute el metodo de 'setup' mas adelante y en las demas transiciones
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().selectTrack(0);
					gameState.getSoundManager().playBackgroundMusic(); // adiciona musica de fondo
				} // end if
			} // end if
			torneoScreen.updateBattle(fighters, sprites, texts, objects, touchInput, gameState, sounds); // actualiza escena de torneo
			// logica para cambiar pantalla
			if(gameState.getScreen().equals("torneo") || gameState.getScreen().equals("pausa")) {} // entra al if si la pantalla continua siendo el torneo general
			else { // de lo contrario, se dispararon transiciones
				gameState.setTransition(""); // limpiar variable 'transicion'
				database = gameState.getDatabaseHelper().getWritableDatabase(); // lee base de datos en modo de lectura-escritura
				if(database != null) { // si base de datos existe y es creada, actualiza los registros
					gameState.getDatabaseHelper().updateValue(database, "pantalla", gameState.getScreen()); // actualiza pantalla de (BD)
					gameState.getDatabaseHelper().updateValue(database, "nivel", gameState.getLevel()); // actualiza nombre del nivel de (BD)
					gameState.getDatabaseHelper().updateValue(database, "casillaActual", gameState.getCurrentCell()); // actualiza casilla actual de (BD)
					database.close(); // close database	
				} // end if
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().stopBackgroundMusic(); // remove background sound
				} // end if
			} // end else
		} // end else if torneo
		
		else if(gameState.getScreen().equals("campo")) { //campo de juego general
			// The campo scene has no setup call. Entering it only starts the music and stores the
			// level as the transition before the per-frame update.
			if(gameState.getTransition().equals("")) { // entra si se cambio a la escena 'campo'
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().selectTrack(0);
					gameState.getSoundManager().playBackgroundMusic(); // adiciona musica de fondo
				} // end if
				gameState.setTransition(gameState.getLevel()); // se asigna valor de repeticion para evitar que se ejecute el metodo de 'setup' mas adelante
			} // end if
			campoScreen.update(fighters, sprites, texts, objects, touchInput, gameState, sounds); // actualiza escena de campo
			// logica para cambiar pantalla
			if(gameState.getScreen().equals("campo") || gameState.getScreen().equals("pausa")) {} // entra al if si la pantalla continua siendo el campo general
			else { // de lo contrario, se dispararon transiciones
				gameState.setTransition(""); // limpiar variable 'transicion'
				database = gameState.getDatabaseHelper().getWritableDatabase(); // lee base de datos en modo de lectura-escritura
				if(database != null) { // si base de datos existe y es creada, actualiza los registros
					gameState.getDatabaseHelper().updateValue(database, "pantalla", gameState.getScreen()); // actualiza pantalla de (BD)
					gameState.getDatabaseHelper().updateValue(database, "nivel", gameState.getLevel()); // actualiza nombre del nivel de (BD)
					gameState.getDatabaseHelper().updateValue(database, "casillaActual", gameState.getCurrentCell()); // actualiza casilla actual de (BD)
					database.close(); // close database	
				} // end if
				if("true".equals(gameState.getSound())) { // sonido habilitado
					gameState.getSoundManager().stopBackgroundMusic(); // remove background sound
				} // end if
			} // end else
		} // end else if campo
		
		else if(gameState.getScreen().equals("pausa")) { // pausa
			// actualiza escena de pausa
			pausaScreen.updatePauseMenu(fighters, sprites, texts, objects, touchInput, gameState, overlay, sounds);
		} // end else if pausa
		
		// Callers get the flag exactly as the scene left it. A scene's own update may also change
		// the flag.
		return gameState.isScreenUpdated();
	} // end metodo handleScreen


} // end clase ScreenRouter
