/*
 * Turns a 4x4 L block a quarter each way. It checks that Clone only reports the turned cells, that
 * SetRoll with true turns mDat and repaints mImage to match, and that mRoll wraps from 0 to 3 and
 * back.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ClsBlockTest {

    @Test
    void turnsAQuarterEachWayWithItsImageAndWrapsTheCount( ) {

        String clL = "0100" + "0100" + "0110" + "0000";
        ClsBlock clBlock = new ClsBlock( TestSupport.cellImage( clL, 4 ), "l.png", false );

        // Clone only answers the turned shape
        assertEquals( "0000" + "0111" + "0100" + "0000", clBlock.Clone( EnmRoll.RIGHT, false ) );
        assertEquals( clL, clBlock.mDat );

        // 0 -> 3, the image turning with the shape
        clBlock.SetRoll( EnmRoll.LEFT, true );
        assertEquals( "0000" + "0010" + "1110" + "0000", clBlock.mDat );
        assertEquals( 3, clBlock.mRoll );
        // Each index is column inIndex % 4 and row inIndex / 4, the same layout cellImage paints,
        // so index 6 is cell (2,1).
        for ( int inIndex = 0 ; inIndex < 16 ; inIndex++ ) {
            assertEquals( clBlock.mDat.charAt( inIndex ) == '1', TestSupport.painted( clBlock.mImage, inIndex % 4, inIndex / 4 ), "cell " + inIndex );
        }

        // 3 -> 0
        clBlock.SetRoll( EnmRoll.RIGHT, true );
        assertEquals( clL, clBlock.mDat );
        assertEquals( 0, clBlock.mRoll );

    }

}
