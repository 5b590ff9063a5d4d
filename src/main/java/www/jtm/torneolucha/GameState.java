package www.jtm.torneolucha;

/**
 * The game's state: one field per concept. The scenes name the same field in several ways, so
 * every other name is a one-line alias of the same field.
 */
public class GameState {
	private final ValuesDatabase databaseHelper;
	private final SoundManager soundManager;
	private final org.andengine.standin.Camera camera;

	/**
	 * Starts on the main menu, and previousScreen matches it.
	 */
	private String screen = "menuPrincipal";
	// Paso de la escena actual; al entrar en ella el router lo iguala a la mision
	private String transition = "";
	// Nivel = mision de la historia
	private String level = "maestro";
	private String currentCell = "";
	private String language = "CAS";
	/**
	 * sound is the text "true" or "false". The scenes test "true".equals, so any other value means
	 * silence.
	 */
	private String sound = "true";
	private String previousScreen = "menuPrincipal";
	private String subScreen = "";
	// Rival del torneo
	private String enemy = "curandero";
	private boolean screenUpdated = false;
	private boolean paused = false;
	private boolean tutorialCompleted = false;
	private boolean continueShown = false;

	public GameState(ValuesDatabase databaseHelper, SoundManager soundManager, org.andengine.standin.Camera camera) {
		this.databaseHelper = databaseHelper;
		this.soundManager = soundManager;
		this.camera = camera;
	}

	// Pantalla
	public String getScreen() { return screen; }
	public void setScreen(String s) { screen = s; }

	// Transicion (paso de cada escena)
	public String getTransition() { return transition; }
	/**
	 * All six names read and write transition, so setting one changes what every other returns.
	 */
	public String getScene() { return transition; }
	public String getState() { return transition; }
	public String getPhase() { return transition; }
	public String getFightState() { return transition; }
	public String getTutorialStep() { return transition; }
	public void setTransition(String t) { transition = t; }
	public void setScene(String t) { transition = t; }
	public void setState(String t) { transition = t; }
	public void setPhase(String t) { transition = t; }
	public void setFightState(String t) { transition = t; }
	public void setTutorialStep(String t) { transition = t; }

	// Nivel (mision)
	public String getLevel() { return level; }
	/**
	 * getOpponent and getCheckpoint return the mission, not enemy. LoboScreen compares
	 * getCurrentMission with its own fighter.
	 */
	public String getMission() { return level; }
	public String getCurrentMission() { return level; }
	public String getCurrentFight() { return level; }
	public String getCheckpoint() { return level; }
	/**
	 * This returns level, so a change to enemy is not seen here.
	 */
	public String getOpponent() { return level; }
	public void setLevel(String l) { level = l; }
	public void setMission(String l) { level = l; }
	public void setNextMission(String l) { level = l; }
	public void setOpponent(String l) { level = l; }

	// Casilla actual del mapa
	public String getCurrentCell() { return currentCell; }
	public void setCurrentCell(String c) { currentCell = c; }

	// Idioma ("CAS" o "ING")
	public String getLanguage() { return language; }
	public void setLanguage(String l) { language = l; }

	// Sonido ("true" o "false")
	public String getSound() { return sound; }
	public String getSoundEnabled() { return sound; }
	public String getSoundSetting() { return sound; }
	public void setSound(String s) { sound = s; }

	// Pantalla a la que vuelve la pausa
	public String getPreviousScreen() { return previousScreen; }
	public void setPreviousScreen(String s) { previousScreen = s; }
	public void setPreviousScene(String s) { previousScreen = s; }
	public void setPausedScene(String s) { previousScreen = s; }

	// Pagina del menu principal
	public String getSubScreen() { return subScreen; }
	public void setSubScreen(String s) { subScreen = s; }

	// Rival del torneo
	public String getEnemy() { return enemy; }
	public String getAdversary() { return enemy; }
	public void setEnemy(String s) { enemy = s; }
	public void setAdversary(String s) { enemy = s; }

	public boolean isScreenUpdated() { return screenUpdated; }
	public void setScreenUpdated(boolean u) { screenUpdated = u; }
	public void setPaused(boolean p) { paused = p; }
	public void setTutorialCompleted(boolean t) { tutorialCompleted = t; }

	// Aviso de continuar mostrado
	public void setContinueShown(boolean c) { continueShown = c; }

	// Recursos creados por la Activity
	public ValuesDatabase getDatabaseHelper() { return databaseHelper; }
	public SoundManager getSoundManager() { return soundManager; }
	/**
	 * The track is fetched from soundManager on each call.
	 */
	public org.andengine.a.c.a_2 getMusic() { return soundManager.getTrack(); }
	public org.andengine.standin.Camera getCamera() { return camera; }
}
