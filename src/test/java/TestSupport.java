/*
 * Helpers that read and write private fields by reflection, searching up the class chain, and that
 * build key events, fixed Random values and painted block images for the tests. The cell helpers
 * work on ClsField's live mField array, indexed [x][y], so writes change the field at once without
 * touching its image.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Random;

import javax.swing.JPanel;

/**
 * Reflection and input helpers shared by the tests.
 */
final class TestSupport {

    private TestSupport( ) { }

    /**
     * Reflection failures become AssertionError, so a wrong field name fails the test and callers
     * need no checked exceptions.
     */
    static Object get( Object clObj, String clName ) {

        try {
            return field( clObj.getClass( ), clName ).get( clObj );
        } catch ( ReflectiveOperationException e ) {
            throw new AssertionError( e );
        }

    }

    static void set( Object clObj, String clName, Object clValue ) {

        try {
            field( clObj.getClass( ), clName ).set( clObj, clValue );
        } catch ( ReflectiveOperationException e ) {
            throw new AssertionError( e );
        }

    }

    // The nearest declaration wins: ClsTaskGame declares its own mSeqNo over ClsTaskBase's.
    private static Field field( Class<?> clClass, String clName ) throws NoSuchFieldException {

        // Starts at the object's runtime class and climbs the superclasses until one declares the
        // name; setAccessible opens private fields.
        for ( Class<?> clCls = clClass ; clCls != null ; clCls = clCls.getSuperclass( ) ) {
            try {
                Field clField = clCls.getDeclaredField( clName );
                clField.setAccessible( true );
                return clField;
            } catch ( NoSuchFieldException e ) { }
        }
        throw new NoSuchFieldException( clName );

    }

    static KeyEvent key( int inCode ) {

        // The same KEY_PRESSED event also serves keyReleased calls, with a throwaway JPanel as its
        // source.
        return new KeyEvent( new JPanel( ), KeyEvent.KEY_PRESSED, 0, 0, inCode, KeyEvent.CHAR_UNDEFINED );

    }

    static char[][] cells( ClsField clField ) {

        return (char[][]) get( clField, "mField" );

    }

    static void fill( ClsField clField, int inX0, int inX1, int inY0, int inY1 ) {

        // Both ranges are inclusive, so fill(f, 0, W - 1, 16, 17) sets two whole rows.
        for ( int x = inX0 ; x <= inX1 ; x++ ) {
            for ( int y = inY0 ; y <= inY1 ; y++ ) { cells( clField )[ x ][ y ] = '1'; }
        }

    }

    /**
     * A Random whose every nextInt gives inValue, so no case rests on chance.
     */
    static Random fixedRandom( int inValue ) {

        return new Random( ) {
            private static final long serialVersionUID = 1L;
            // Only nextInt(int) is overridden; other Random methods still give random values.
            @Override public int nextInt( int inBound ) { return inValue; }
        };

    }

    /**
     * A block image painted red on the cells that clDat fills, transparent elsewhere.
     */
    static BufferedImage cellImage( String clDat, int inCells ) {

        BufferedImage clImage = new BufferedImage( inCells * ClsBlock.W, inCells * ClsBlock.H, BufferedImage.TYPE_INT_ARGB );
        Graphics g = clImage.getGraphics( );
        g.setColor( Color.RED );
        for ( int inIndex = 0 ; inIndex < clDat.length( ) ; inIndex++ ) {
            if ( clDat.charAt( inIndex ) == '1' ) {
                // Index i paints column i % inCells and row i / inCells; with inCells 4, index 6
                // is the ClsBlock.W by ClsBlock.H square at column 2, row 1.
                g.fillRect( inIndex % inCells * ClsBlock.W, inIndex / inCells * ClsBlock.H, ClsBlock.W, ClsBlock.H );
            }
        }
        return clImage;

    }

    static boolean painted( BufferedImage clImage, int inX, int inY ) {

        // Samples the centre pixel of cell (inX, inY); the top byte of the ARGB value is alpha, so
        // any paint that is not fully transparent counts.
        return ( clImage.getRGB( inX * ClsBlock.W + ClsBlock.W / 2, inY * ClsBlock.H + ClsBlock.H / 2 ) >>> 24 ) != 0;

    }

}
