/*
 * Plays ClsTaskGame tick by tick with exec and keyPressed, setting private fields by reflection to
 * place blocks and fix the random picks. spawn puts a chosen ID in mBlockNext and lets one tick
 * take it, step spends mWait so the next tick drops a row, and runEffect ticks until mSeqNo
 * returns to 0. The tests cover moving, turning, soft drop, landing and full rows. They then cover
 * the special blocks: a bubble and a ds block that clear cells, a sideways shooter run by
 * ClsTaskGameYoko, the big form, and the chopsticks and fish picks.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

/**
 * The game task built as the panel builds it, with the panel's image table, and a Random that
 * always answers 0 (a normal l.png comes next).
 */
class ClsTaskGameTest {

    /**
     * Taken from a fresh panel, so the game sees the images the panel loads from data.
     */
    @SuppressWarnings( "unchecked" )
    private final Hashtable<String, BufferedImage> mImageTbl =
        (Hashtable<String, BufferedImage>) TestSupport.get( new ClsGamePanel( ), "mImageTbl" );

    private final ClsTaskGame mGame = new ClsTaskGame( mImageTbl );
    private final ClsField    mField = (ClsField) TestSupport.get( mGame, "mField" );

    /**
     * With mBlock null the next tick spawns mBlockNext and draws its successor with a Random fixed
     * at 0, which comes out as a normal l.png.
     */
    private ClsBlock spawn( String clID ) {

        TestSupport.set( mGame, "mRand", TestSupport.fixedRandom( 0 ) );
        TestSupport.set( mGame, "mBlock", null );
        TestSupport.set( mGame, "mBlockNext", clID );
        mGame.exec( 0.01 );
        return block( );

    }

    private ClsBlock block( ) {

        return (ClsBlock) TestSupport.get( mGame, "mBlock" );

    }

    private int seqNo( ) {

        return (Integer) TestSupport.get( mGame, "mSeqNo" );

    }

    // One drop step: the wait between rows is spent.
    private void step( ) {

        TestSupport.set( mGame, "mWait", 0.0 );
        mGame.exec( 0.0 );

    }

    /**
     * Each press is followed by a tick of 0.01, so inTimes presses allow at most inTimes moves.
     */
    private void press( int inCode, int inTimes ) {

        for ( int inCnt = 0 ; inCnt < inTimes ; inCnt++ ) {
            mGame.keyPressed( TestSupport.key( inCode ) );
            mGame.exec( 0.01 );
        }

    }

    private void runEffect( double doET ) {

        // The 100-tick cap makes an effect that never ends fail the assertion below instead of
        // hanging.
        for ( int inCnt = 0 ; inCnt < 100 && seqNo( ) != 0 ; inCnt++ ) { mGame.exec( doET ); }
        assertEquals( 0, seqNo( ) );

    }

    @Test
    void blockSpawnsMovesTurnsDropsAndLands( ) {

        ClsBlock clBlock = spawn( "t.png" );
        assertEquals( "t.png", clBlock.mID );
        assertEquals( "l.png", TestSupport.get( mGame, "mBlockNext" ) );

        // t.png: cells (2,1) and (1..3,2)
        clBlock.mY = 5;
        // t.png's cells run over x mX + 1 to mX + 3, so ten right presses stop at mX 8 with the
        // right cell in column 11.
        press( KeyEvent.VK_RIGHT, 10 );
        assertEquals( 8, clBlock.mX );
        // The t's lower row is row mY + 2 = 7, so moving left stops at mX 3, where the leftmost
        // cell at (4,7) meets the filled (3,7).
        TestSupport.cells( mField )[ 3 ][ 7 ] = '1';
        press( KeyEvent.VK_LEFT, 10 );
        assertEquals( 3, clBlock.mX );

        // Z turns left, wrapping roll 0 to 3; X turns right.
        press( KeyEvent.VK_Z, 1 );
        assertEquals( 3, clBlock.mRoll );
        press( KeyEvent.VK_X, 1 );
        assertEquals( 0, clBlock.mRoll );
        // the left turn would cover (5,5); the right turn does not
        TestSupport.cells( mField )[ 5 ][ 5 ] = '1';
        // With (5,5) filled the left turn is refused and mRoll stays 0, while the right turn still
        // goes through.
        press( KeyEvent.VK_Z, 1 );
        assertEquals( 0, clBlock.mRoll );
        press( KeyEvent.VK_X, 1 );
        assertEquals( 1, clBlock.mRoll );

        // held down: +100 and a row each tick
        press( KeyEvent.VK_DOWN, 1 );
        // The press tick and these two ticks each drop a row and add 100: mY goes from 5 to 8 and
        // the score reaches 300.
        mGame.exec( 0.01 );
        mGame.exec( 0.01 );
        assertEquals( 300, mField.getScore( ) );
        assertEquals( 8, clBlock.mY );
        mGame.keyReleased( TestSupport.key( KeyEvent.VK_DOWN ) );

        // turned right the cells are (1,1..3) and (2,2)
        clBlock.mY = 14;
        // At mX 3 the cells are (4,15), (4,16), (4,17) and (5,16); row 17 is the last, so the step
        // cannot drop and fixes the block.
        step( );
        assertNull( block( ) );
        assertTrue( mField.CheckHit( 4, 15 ) && mField.CheckHit( 4, 17 ) && mField.CheckHit( 5, 16 ) );
        assertFalse( mField.CheckHit( 5, 15 ) );
        // This tick spawns the l.png drawn when t.png spawned.
        mGame.exec( 0.01 );
        assertEquals( "l.png", block( ).mID );

    }

    @Test
    void fullRowsAreRemovedAndCounted( ) {

        ClsBlock clBlock = spawn( "t.png" );
        // At mY 15, from spawn mX 4, the t's cells already sit in the holes of rows 16 and 17, so
        // the step fixes it and both rows fill.
        clBlock.mY = 15;
        // the t fills (6,16) and (5..7,17)
        TestSupport.fill( mField, 0, ClsField.W - 1, 16, 17 );
        TestSupport.cells( mField )[ 6 ][ 16 ] = '\0';
        for ( int x = 5 ; x <= 7 ; x++ ) { TestSupport.cells( mField )[ x ][ 17 ] = '\0'; }
        TestSupport.cells( mField )[ 0 ][ 15 ] = '1';

        step( );

        // Two rows give 2000 points and leave 36 lines; the cell at (0,15) falls two rows to
        // (0,17), and getTopH reports 17.
        assertEquals( 2000, mField.getScore( ) );
        assertEquals( 36, mField.getLine( ) );
        assertEquals( 17, mField.getTopH( ) );
        assertTrue( mField.CheckHit( 0, 17 ) );
        assertFalse( mField.CheckHit( 1, 17 ) );

    }

    @Test
    void bubbleSinksToHMinus5BurstsAndClearsACross( ) {

        // rows 5..17 settled, column 11 left open so no row is full
        TestSupport.fill( mField, 0, ClsField.W - 2, 5, ClsField.H - 1 );
        ClsBlock clBlock = spawn( "bb.png" );
        // Steps are taken until mSeqNo leaves 0; step 200 begins with the bubble at mX 5, mY 13,
        // which is H - 5 with H 18.
        for ( int inCnt = 0 ; inCnt < 40 && seqNo( ) == 0 ; inCnt++ ) { step( ); }
        assertEquals( 200, seqNo( ) );
        assertEquals( 5, clBlock.mX );
        assertEquals( ClsField.H - 5, clBlock.mY );

        // Ticks of 0.3 seconds run the burst until the sequence returns to 0.
        runEffect( 0.3 );

        assertNull( block( ) );
        // columns 5-6 over rows 11..16, rows 13-14 over columns 3..8
        for ( int[] pinCell : new int[][] { { 5, 11 }, { 6, 16 }, { 3, 13 }, { 8, 14 }, { 5, 13 } } ) {
            assertFalse( mField.CheckHit( pinCell[ 0 ], pinCell[ 1 ] ), pinCell[ 0 ] + "," + pinCell[ 1 ] );
        }
        for ( int[] pinCell : new int[][] { { 5, 10 }, { 6, 17 }, { 2, 13 }, { 9, 14 }, { 4, 12 } } ) {
            assertTrue( mField.CheckHit( pinCell[ 0 ], pinCell[ 1 ] ), pinCell[ 0 ] + "," + pinCell[ 1 ] );
        }
        // Nothing is left at (5,4), above the settled rows.
        assertFalse( mField.CheckHit( 5, 4 ) );

    }

    @Test
    void dqBlockIsNotFixedAndClearsFourDiagonalArms( ) {

        TestSupport.fill( mField, 0, ClsField.W - 2, 8, ClsField.H - 1 );
        // (8,3) and (3,3) stand above the settled rows, so the check below shows the arms reaching
        // them too.
        TestSupport.cells( mField )[ 8 ][ 3 ] = '1';
        TestSupport.cells( mField )[ 3 ][ 3 ] = '1';
        ClsBlock clBlock = spawn( "ds.png" );
        clBlock.mY = 4;

        step( );
        // Step 300 starts while (5,4) stays empty: the ds block is not written into the field.
        assertEquals( 300, seqNo( ) );
        assertFalse( mField.CheckHit( 5, 4 ) );

        runEffect( 0.5 );

        assertNull( block( ) );
        // one cell of each arm out of the centre (5..6, 5..6), and cells between the arms
        for ( int[] pinCell : new int[][] { { 8, 8 }, { 3, 8 }, { 8, 3 }, { 3, 3 } } ) {
            assertFalse( mField.CheckHit( pinCell[ 0 ], pinCell[ 1 ] ), pinCell[ 0 ] + "," + pinCell[ 1 ] );
        }
        assertTrue( mField.CheckHit( 5, 8 ) && mField.CheckHit( 6, 8 ) && mField.CheckHit( 0, 8 ) );
        assertFalse( mField.CheckHit( 5, 7 ) );

    }

    @Test
    void sidewaysBlockShootsTheLowestCellOfAColumnOfTwoWhilePlayGoesOn( ) {

        TestSupport.cells( mField )[ 2 ][ 10 ] = '1';
        TestSupport.cells( mField )[ 2 ][ 17 ] = '1';
        ClsBlock clBlock = spawn( "sys.png" );
        // At mY 14 the step lands the block; step 8000 starts and (4,17) stays empty, so the block
        // is not fixed.
        clBlock.mY = ClsField.H - 4;

        step( );
        assertEquals( 8000, seqNo( ) );
        assertFalse( mField.CheckHit( 4, 17 ) );
        ClsTaskGameYoko clYoko = (ClsTaskGameYoko) TestSupport.get( mGame, "mTaskYoko" );
        // it stays at column 2 and shoots at every chance
        TestSupport.set( clYoko, "mBlockX", 2 );
        // Pinning mBlockX at 2 and every nextInt at 2 keeps the shooter over column 2 and
        // shooting.
        TestSupport.set( clYoko, "mRand", TestSupport.fixedRandom( 2 ) );

        // 60 ticks of 0.1 give six seconds. The shot removes (2,17) but not (2,10), the yoko task
        // is still present, and a new l.png has spawned and dropped.
        for ( int inCnt = 0 ; inCnt < 60 ; inCnt++ ) { mGame.exec( 0.1 ); }

        assertFalse( mField.CheckHit( 2, 17 ) );
        assertTrue( mField.CheckHit( 2, 10 ) );
        assertNotNull( TestSupport.get( mGame, "mTaskYoko" ) );
        assertEquals( 0, seqNo( ) );
        assertEquals( "l.png", block( ).mID );
        assertTrue( block( ).mY > -4 );

    }

    @Test
    void bigBlockAtRow2BecomesItsBigFormTwoCellsUpAndLeftWithTheSameTurn( ) {

        ClsBlock clBlock = spawn( "l.png" );
        // X turns the block right, to roll 1, before it is marked big and put at row 2.
        press( KeyEvent.VK_X, 1 );
        clBlock.mBig = true;
        clBlock.mY = 2;

        // The first tick at row 2 starts step 2000; the next tick and one of 1.6 seconds finish it
        // with lb.png in place.
        mGame.exec( 0.01 );
        assertEquals( 2000, seqNo( ) );
        mGame.exec( 0.01 );
        mGame.exec( 1.6 );

        ClsBlock clBig = block( );
        assertEquals( 0, seqNo( ) );
        assertEquals( "lb.png", clBig.mID );
        // From spawn mX 4 and mY 2, the big form sits two cells up and left at (2,0), turned right
        // like the block it replaced.
        assertEquals( 2, clBig.mX );
        assertEquals( 0, clBig.mY );
        assertEquals( 1, clBig.mRoll );
        assertEquals( new ClsBlock( mImageTbl.get( "lb.png" ), "lb.png", false ).Clone( EnmRoll.RIGHT, false ), clBig.mDat );

        // within the right wall
        clBlock = spawn( "l.png" );
        clBlock.mBig = true;
        clBlock.mX = 9;
        clBlock.mY = 2;
        mGame.exec( 0.01 );
        mGame.exec( 0.01 );
        mGame.exec( 1.6 );
        // mX 9 less two would be 7; the big form is placed at W - 8, which is 4.
        assertEquals( ClsField.W - 8, block( ).mX );

    }

    @Test
    void chopsticksAfterFourLandingsFishAtFortyAndSushiCallout( ) {

        // Each loop spawns l.png at row H - 3 and lands it with one step.
        for ( int inCnt = 0 ; inCnt < 4 ; inCnt++ ) {
            spawn( "l.png" ).mY = ClsField.H - 3;
            step( );
        }
        // The tick after the fourth landing spawns the pending l.png and draws sst.png as the next
        // block.
        mGame.exec( 0.01 );
        assertEquals( "sst.png", TestSupport.get( mGame, "mBlockNext" ) );

        // the chopsticks spawn with the callout for 2.5
        block( ).mY = ClsField.H - 3;
        step( );
        mGame.exec( 0.01 );
        assertEquals( "sst.png", block( ).mID );
        assertTrue( (Boolean) TestSupport.get( mGame, "mSushiKakegoeDraw" ) );
        // The callout started with the 0.01 tick: 2.41 seconds in it still shows, and 2.61 seconds
        // in it is gone.
        mGame.exec( 2.4 );
        assertTrue( (Boolean) TestSupport.get( mGame, "mSushiKakegoeDraw" ) );
        mGame.exec( 0.2 );
        assertFalse( (Boolean) TestSupport.get( mGame, "mSushiKakegoeDraw" ) );

        // With mBlockCount set to 40, the next spawn draws fj.png.
        TestSupport.set( mGame, "mBlockCount", 40 );
        spawn( "l.png" );
        assertEquals( "fj.png", TestSupport.get( mGame, "mBlockNext" ) );

    }

}
