/**
 * Starts the program by building a ClsGame and making it visible.
 */
public class Main {

	public static void main( String[] args ) {

		ClsGame clGame = new ClsGame();

		clGame.setVisible( true );

	}

}
