/*
 * Checks ClsField with hand-placed stick and square blocks. It covers CheckHit against the walls,
 * the floor, filled cells and a turn, then SetBlock's report of a cell fixed above row 0, then
 * ClearLine keeping the base image in step with the cells. Cells are written through
 * TestSupport.cells, indexed [x][y], which paints nothing, so only SetBlock paints the base image.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ClsFieldTest {

    // st.png is the column x = 2 of a 4x4 shape; it spawns at mX 4, mY -4
    private static ClsBlock stick( ) {

        return new ClsBlock( new BufferedImage( 80, 80, BufferedImage.TYPE_INT_ARGB ), "st.png", false );

    }

    @Test
    void checkHitStopsAtWallsAndFloorAndTestsATurnWithoutTurning( ) {

        ClsField clField = new ClsField( 0, 0 );
        ClsBlock clBlock = stick( );
        TestSupport.cells( clField )[ 6 ][ 0 ] = '1';

        // above row 0 only the side walls hit
        assertFalse( clField.CheckHit( clBlock, 0, 0 ) );
        // The stick's cells sit at x = mX + 2 = 6, so -6 puts them at x 0 and -7 at x -1, while +6
        // takes them to x 12, past the right wall.
        assertFalse( clField.CheckHit( clBlock, -6, 0 ) );
        assertTrue( clField.CheckHit( clBlock, -7, 0 ) );
        assertTrue( clField.CheckHit( clBlock, 6, 0 ) );
        // Its cells span rows -4 to -1, so one row down the lowest lands on the filled (6,0).
        assertTrue( clField.CheckHit( clBlock, 0, 1 ) );

        // floor
        clBlock.mY = 14;
        // At mY 14 the stick ends on row 17, the last, so one more row down meets the floor.
        assertFalse( clField.CheckHit( clBlock, 0, 0 ) );
        assertTrue( clField.CheckHit( clBlock, 0, 1 ) );

        // turned left the stick lies along row 1 from x = mX, through the left wall
        clBlock.mX = -2;
        BufferedImage clImage = clBlock.mImage;
        assertFalse( clField.CheckHit( clBlock, 0, 0 ) );
        // The turn is only tested: mDat, mRoll and the image object stay as they were.
        assertTrue( clField.CheckHit( clBlock, EnmRoll.LEFT ) );
        assertEquals( "0010001000100010", clBlock.mDat );
        assertEquals( 0, clBlock.mRoll );
        assertSame( clImage, clBlock.mImage );

    }

    @Test
    void setBlockReportsOnlyACellAboveRowZero( ) {

        ClsField clField = new ClsField( 0, 0 );
        ClsBlock clBlock = stick( );
        clBlock.mY = 0;
        assertFalse( clField.SetBlock( clBlock ) );
        assertTrue( clField.CheckHit( 6, 3 ) );

        clField = new ClsField( 0, 0 );
        clBlock.mY = -1;
        // At mY -1 the top cell is in row -1, so SetBlock returns true yet still fixes the other
        // cells, as (6,2) shows.
        assertTrue( clField.SetBlock( clBlock ) );
        assertTrue( clField.CheckHit( 6, 2 ) );

    }

    @Test
    void clearLineKeepsTheBaseImageInStepWithTheCells( ) {

        String clSquare = "0000" + "0110" + "0110" + "0000";
        // { full row, mY of each square block }: the top, bottom and a middle row
        int[][] ppinCase = { { 0, 15 }, { 17, 14 }, { 10, 7, 13 } };

        // In the last case row 10 is full, and the squares at mX 3, mY 7 and mX 6, mY 13 fill
        // (4..5, 8..9) and (7..8, 14..15), on both sides of it.
        for ( int[] pinCase : ppinCase ) {

            ClsField clField = new ClsField( 0, 0 );
            for ( int inCnt = 1 ; inCnt < pinCase.length ; inCnt++ ) {
                ClsBlock clBlock = new ClsBlock( TestSupport.cellImage( clSquare, 4 ), "sq.png", false );
                clBlock.mX = inCnt * 3;
                clBlock.mY = pinCase[ inCnt ];
                clField.SetBlock( clBlock );
            }
            // The full row goes into the cells only, so the loop below shows whether ClearLine
            // moved the painted rows along with the cells; one cleared row leaves the line count
            // at 37.
            TestSupport.fill( clField, 0, ClsField.W - 1, pinCase[ 0 ], pinCase[ 0 ] );

            clField.ClearLine( );

            BufferedImage clBase = (BufferedImage) TestSupport.get( clField, "mBase" );
            for ( int x = 0 ; x < ClsField.W ; x++ ) {
                for ( int y = 0 ; y < ClsField.H ; y++ ) {
                    assertEquals( clField.CheckHit( x, y ), TestSupport.painted( clBase, x, y ),
                        "row " + pinCase[ 0 ] + " cleared, cell " + x + "," + y );
                }
            }
            assertEquals( 37, clField.getLine( ) );

        }

    }

}
