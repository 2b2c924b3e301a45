/**
 * Lists four task kinds: title, game, game over and game clear.
 */
public enum EnmTask {

	TITLE,
	GAME,
	GAMEOVER,
	GAMECLEAR,

}
