/*
 * Drives ClsGamePanel through its tasks. exec advances time by the given seconds and
 * ClsGamePanel_keyPressed feeds keys, while the private fields mTaskTitle and mTaskGame, read by
 * reflection, show which task runs. One test starts the real window through Main and reaches it
 * only on the Swing event thread; the others step a panel built in the test thread. Space on the
 * title leads to a game, and a game over or a cleared game returns to the title on Esc once 2.0
 * seconds have passed.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Hashtable;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

/**
 * The window and the panel's sequence: title, game, and back to the title.
 */
class ClsGamePanelTest {

    private final ClsGamePanel mPanel = new ClsGamePanel( );

    /**
     * exec(0.0) builds the title task; after Space, four zero-length ticks carry the panel over to
     * the game task, which is returned.
     */
    private ClsTaskGame startGame( ) {

        mPanel.exec( 0.0 );
        mPanel.ClsGamePanel_keyPressed( TestSupport.key( KeyEvent.VK_SPACE ) );
        for ( int inCnt = 0 ; inCnt < 4 ; inCnt++ ) { mPanel.exec( 0.0 ); }
        return (ClsTaskGame) TestSupport.get( mPanel, "mTaskGame" );

    }

    // From the game over or cleared screen: Esc counts only after 2.0
    private void escapeToTitle( ClsTaskGame clGame ) {

        mPanel.ClsGamePanel_keyPressed( TestSupport.key( KeyEvent.VK_ESCAPE ) );
        // 1.9 seconds stay short of 2.0, so four more ticks leave the game running.
        mPanel.exec( 1.9 );
        for ( int inCnt = 0 ; inCnt < 4 ; inCnt++ ) { mPanel.exec( 0.0 ); }
        assertFalse( clGame.isFinish( ) );
        assertNotNull( TestSupport.get( mPanel, "mTaskGame" ) );

        // The added 0.2 makes 2.1; four ticks later the game task is gone and a title task has
        // been built.
        mPanel.exec( 0.2 );
        for ( int inCnt = 0 ; inCnt < 4 ; inCnt++ ) { mPanel.exec( 0.0 ); }
        assertNull( TestSupport.get( mPanel, "mTaskGame" ) );
        assertNotNull( TestSupport.get( mPanel, "mTaskTitle" ) );

    }

    /**
     * Reads the field inside invokeAndWait, so the read happens on the event thread where the
     * window's timer changes these fields.
     */
    private static Object onEdt( Object clObj, String clName ) throws Exception {

        // The one-element array carries the value out of the lambda, which can only capture
        // effectively final locals.
        Object[] pclValue = new Object[ 1 ];
        SwingUtilities.invokeAndWait( ( ) -> pclValue[ 0 ] = TestSupport.get( clObj, clName ) );
        return pclValue[ 0 ];

    }

    private static void waitFor( ClsGamePanel clPanel, String clTask ) throws Exception {

        // Polls up to 500 times, 10 ms apart, so a task gets about five seconds to appear before
        // the test fails.
        for ( int inCnt = 0 ; inCnt < 500 ; inCnt++ ) {
            if ( onEdt( clPanel, clTask ) != null ) { return; }
            Thread.sleep( 10 );
        }
        fail( clTask + " never started" );

    }

    @Test
    void mainOpensTheWindowAndSpaceStartsAGame( ) throws Exception {

        Main.main( new String[ 0 ] );
        ClsGame clGame = null;
        for ( Frame clFrame : Frame.getFrames( ) ) {
            if ( clFrame instanceof ClsGame ) { clGame = (ClsGame) clFrame; }
        }
        assertNotNull( clGame );
        // clGame is reassigned in the loop, so the lambdas below need this final copy.
        ClsGame clWindow = clGame;

        try {
            assertTrue( clWindow.isShowing( ) );
            assertEquals( "たかさんテトリス", clWindow.getTitle( ) );
            ClsGamePanel clPanel = (ClsGamePanel) clWindow.getContentPane( );
            assertEquals( new Dimension( 800, 450 ), clPanel.getSize( ) );

            waitFor( clPanel, "mTaskTitle" );
            // The key goes to the window's first key listener on the event thread, as a real key
            // press would.
            SwingUtilities.invokeAndWait( ( ) -> clWindow.getKeyListeners( )[ 0 ].keyPressed(
                new KeyEvent( clWindow, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, KeyEvent.CHAR_UNDEFINED ) ) );
            waitFor( clPanel, "mTaskGame" );
            assertNull( onEdt( clPanel, "mTaskTitle" ) );
        } finally {
            // Stopping the window's Timer and disposing of the window in finally keeps the panel
            // from ticking on after the test, pass or fail.
            SwingUtilities.invokeAndWait( ( ) -> {
                ( (Timer) TestSupport.get( clWindow, "mTimer" ) ).stop( );
                clWindow.dispose( );
            } );
        }

    }

    @Test
    void anImageThatCannotBeReadIsReportedAndTheOthersStillLoad( ) throws Exception {

        // data/sousa.png is moved to a temp file while a fresh panel loads its images, with
        // System.err captured, and both are restored in finally.
        Path clImage = Paths.get( "data", "sousa.png" );
        Path clAside = Files.createTempFile( "sousa", ".png" );
        Files.move( clImage, clAside, StandardCopyOption.REPLACE_EXISTING );
        PrintStream clErr = System.err;
        ByteArrayOutputStream clOut = new ByteArrayOutputStream( );
        Hashtable<?, ?> clTbl;
        try {
            System.setErr( new PrintStream( clOut, true ) );
            clTbl = (Hashtable<?, ?>) TestSupport.get( new ClsGamePanel( ), "mImageTbl" );
        } finally {
            System.setErr( clErr );
            Files.move( clAside, clImage );
        }
        // With the file gone the table still holds 47 images, and the error output names the
        // missing path.
        assertEquals( 47, clTbl.size( ) );
        assertTrue( clOut.toString( ).contains( "data/sousa.png" ) );

    }

    @Test
    void titleBlinksThePromptAfterOneSecondAndSpaceBuildsTheGame( ) {

        mPanel.exec( 0.0 );
        ClsTaskTitle clTitle = (ClsTaskTitle) TestSupport.get( mPanel, "mTaskTitle" );
        // After the first tick builds the title, these times add up to 0.9, 1.1, 1.5, 1.7, 2.1 and
        // 2.3 seconds. The prompt first shows past one second, is still shown at 1.5, is hidden at
        // 1.7 and 2.1, and shows again at 2.3.
        double[] pdoET   = { 0.9, 0.2, 0.4, 0.2, 0.4, 0.2 };
        boolean[] pboShow = { false, true, true, false, false, true };
        for ( int inCnt = 0 ; inCnt < pdoET.length ; inCnt++ ) {
            mPanel.exec( pdoET[ inCnt ] );
            assertEquals( pboShow[ inCnt ], TestSupport.get( clTitle, "mDrawPressSpace" ), "step " + inCnt );
        }

        mPanel.ClsGamePanel_keyPressed( TestSupport.key( KeyEvent.VK_SPACE ) );
        for ( int inCnt = 0 ; inCnt < 4 ; inCnt++ ) { mPanel.exec( 0.0 ); }
        assertNull( TestSupport.get( mPanel, "mTaskTitle" ) );
        ClsTaskGame clGame = (ClsTaskGame) TestSupport.get( mPanel, "mTaskGame" );
        // A fresh game starts with 38 lines to go.
        assertEquals( 38, ( (ClsField) TestSupport.get( clGame, "mField" ) ).getLine( ) );

    }

    @Test
    void blockFixedAboveRowZeroEndsPlayAndEscReturnsToTitle( ) {

        ClsTaskGame clGame = startGame( );
        @SuppressWarnings( "unchecked" )
        BufferedImage clImage = ( (Hashtable<String, BufferedImage>) TestSupport.get( mPanel, "mImageTbl" ) ).get( "st.png" );
        // the stick (column 6) stands on (6,1) with its top cell at row -1
        ClsBlock clBlock = new ClsBlock( clImage, "st.png", false );
        clBlock.mY = -3;
        TestSupport.set( clGame, "mBlock", clBlock );
        TestSupport.cells( (ClsField) TestSupport.get( clGame, "mField" ) )[ 6 ][ 1 ] = '1';
        // mWait 0.0 makes the drop due on the next tick; blocked by (6,1), the stick is fixed
        // instead, and its cell above row 0 ends play.
        TestSupport.set( clGame, "mWait", 0.0 );

        mPanel.exec( 0.0 );
        assertTrue( (Boolean) TestSupport.get( clGame, "mGameOver" ) );
        // Two more ticks bring the game-over sequence to step 110.
        mPanel.exec( 0.0 );
        mPanel.exec( 0.0 );
        assertEquals( 110, TestSupport.get( clGame, "mSeqNo" ) );

        escapeToTitle( clGame );

    }

    @Test
    void noLinesLeftClearsTheGameAndEscReturnsToTitle( ) {

        ClsTaskGame clGame = startGame( );
        ( (ClsField) TestSupport.get( clGame, "mField" ) ).addLine( -38 );

        // addLine(-38) took the 38 lines a new game starts with down to none; this tick marks the
        // game cleared and the next reaches step 410.
        mPanel.exec( 0.0 );
        assertTrue( (Boolean) TestSupport.get( clGame, "mGameClear" ) );
        mPanel.exec( 0.0 );
        assertEquals( 410, TestSupport.get( clGame, "mSeqNo" ) );

        escapeToTitle( clGame );

    }

}
