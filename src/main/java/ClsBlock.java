/*
 * Holds one piece: its image, an occupancy grid, its position in field cells and a quarter-turn
 * count. The grid is a row-major string of mWidth×mHeight characters, and the constructor picks it
 * from the image file name. The constructor also places the piece centred above the top of the
 * field. Clone computes a rotated grid without changing mDat, so a rotation can be tested first.
 * SetRoll commits that rotation, and draw scales the image to the grid's cell size at the field's
 * screen origin.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class ClsBlock {

    /**
     * Pixel size of one cell. ClsField also uses these values to size its base image and to place
     * locked blocks in it, so changing them changes the whole layout.
     */
    public static int W = 20;
    public static int H = 20;

    public BufferedImage mImage;
    public String        mID;
    public int           mX;
    public int           mY;
    public int           mWidth;
    public int           mHeight;
    /**
     * Character y*mWidth+x is '0' for an empty cell. ClsField treats any other character as solid
     * and copies it into its grid when the block locks.
     */
    public String        mDat;
    public boolean       mBig;
    /**
     * Quarter turns from the starting orientation, kept in 0..3 by SetRoll.
     */
    public int           mRoll;

    public ClsBlock( BufferedImage clImage, String clID, boolean boBig ) {

        // 引数を保存
        int inW = clImage.getWidth( );
        int inH = clImage.getHeight( );
        // getSubimage over the full bounds returns an image that shares pixel data with clImage,
        // so the block's image and the table entry are backed by the same pixels.
        mImage  = clImage.getSubimage( 0, 0, inW, inH );
        mID     = clID;
        mBig    = boBig;
        mRoll   = 0;

        // ブロックデータ初期化
        if ( clID.equals( "fj.png" ) == true ) {

            // Each branch sets a square grid, laid out row by row. For example, row 2 of l.png,
            // "0110", marks cells x=1 and x=2. An ID that matches no branch leaves the width and
            // height at 0 and mDat null, so every loop over the grid runs zero times.
            mWidth  = 10;
            mHeight = 10;
            mDat = "1111111111" + 
                   "1111111111" + 
                   "1111111111" + 
                   "1111111111" +
                   "1111111111" + 
                   "1111111111" + 
                   "1111111111" + 
                   "1111111111" + 
                   "1111111111" + 
                   "1111111111";

        } else if ( clID.equals( "bb.png" ) == true ) {

            mWidth  = 2;
            mHeight = 2;
            mDat = "1111";

        } else if ( clID.equals( "ds.png" ) == true ) {

            mWidth  = 4;
            mHeight = 4;
            mDat = "0110" + 
                   "1111" + 
                   "1111" + 
                   "1111";

        } else if ( clID.equals( "l.png" ) == true ) {

            mWidth  = 4;
            mHeight = 4;
            mDat = "0100" + 
                   "0100" + 
                   "0110" + 
                   "0000";

        } else if ( clID.equals( "lb.png" ) == true ) {

            // The cell size W is the same as for the 4x4 pieces, so draw renders an 8x8 grid's
            // image at twice the pixel size.
            mWidth  = 8;
            mHeight = 8;
            mDat = "00000000" + 
                   "00110000" + 
                   "00110000" + 
                   "00110000" +
                   "00110000" + 
                   "00111100" + 
                   "00111100" + 
                   "00000000";

        } else if ( clID.equals( "lf.png" ) == true ) {

            mWidth  = 4;
            mHeight = 4;
            mDat = "0010" + 
                   "0010" + 
                   "0110" + 
                   "0000";

        } else if ( clID.equals( "lfb.png" ) == true ) {

            mWidth  = 8;
            mHeight = 8;
            mDat = "00000000" + 
                   "00001100" + 
                   "00001100" + 
                   "00001100" +
                   "00001100" + 
                   "00111100" + 
                   "00111100" + 
                   "00000000";

        } else if ( clID.equals( "pp.png" ) == true ) {

            mWidth  = 4;
            mHeight = 4;
            mDat = "0110" + 
                   "1111" + 
                   "1111" + 
                   "0000";

        } else if ( clID.equals( "s.png" ) == true ) {

            mWidth  = 4;
            mHeight = 4;
            mDat = "0000" + 
                   "0011" + 
                   "0110" + 
                   "0000";

        } else if ( clID.equals( "sb.png" ) == true ) {

            mWidth  = 8;
            mHeight = 8;
            mDat = "00000000" + 
                   "00000000" + 
                   "00011110" + 
                   "00011110" +
                   "01111000" + 
                   "01111000" + 
                   "00000000" + 
                   "00000000";

        } else if ( clID.equals( "sf.png" ) == true ) {

            mWidth  = 4;
            mHeight = 4;
            mDat = "0000" + 
                   "1100" + 
                   "0110" + 
                   "0000";

        } else if ( clID.equals( "sfb.png" ) == true ) {

            mWidth  = 8;
            mHeight = 8;
            mDat = "00000000" + 
                   "00000000" + 
                   "01111000" + 
                   "01111000" +
                   "00011110" + 
                   "00011110" + 
                   "00000000" + 
                   "00000000";

        } else if ( clID.equals( "sq.png" ) == true ) {

            mWidth  = 4;
            mHeight = 4;
            mDat = "0000" + 
                   "0110" + 
                   "0110" + 
                   "0000";

        } else if ( clID.equals( "sqb.png" ) == true ) {

            mWidth  = 8;
            mHeight = 8;
            mDat = "00000000" + 
                   "00000000" + 
                   "00111100" + 
                   "00111100" +
                   "00111100" + 
                   "00111100" + 
                   "00000000" + 
                   "00000000";

        } else if ( clID.equals( "sse.png" ) == true ) {

            mWidth  = 4;
            mHeight = 4;
            mDat = "0110" + 
                   "0110" + 
                   "0110" + 
                   "0110";

        } else if ( clID.equals( "sst.png" ) == true ) {

            mWidth  = 4;
            mHeight = 4;
            mDat = "0110" + 
                   "0110" + 
                   "0110" + 
                   "0110";

        } else if ( clID.equals( "st.png" ) == true ) {

            mWidth  = 4;
            mHeight = 4;
            mDat = "0010" + 
                   "0010" + 
                   "0010" + 
                   "0010";

        } else if ( clID.equals( "stb.png" ) == true ) {

            mWidth  = 8;
            mHeight = 8;
            mDat = "00011000" + 
                   "00011000" + 
                   "00011000" + 
                   "00011000" +
                   "00011000" + 
                   "00011000" + 
                   "00011000" + 
                   "00011000";

        } else if ( clID.equals( "t.png" ) == true ) {

            mWidth  = 4;
            mHeight = 4;
            mDat = "0000" + 
                   "0010" + 
                   "0111" + 
                   "0000";

        } else if ( clID.equals( "tb.png" ) == true ) {

            mWidth  = 8;
            mHeight = 8;
            mDat = "00000000" + 
                   "00000000" + 
                   "00011000" + 
                   "00011000" +
                   "01111110" + 
                   "01111110" + 
                   "00000000" + 
                   "00000000";

        } else if ( clID.equals( "sts.png" ) == true ) {

            mWidth  = 4;
            mHeight = 4;
            mDat = "1111" + 
                   "1111" + 
                   "1111" + 
                   "1111";

        } else if ( clID.equals( "sys.png" ) == true ) {

            mWidth  = 4;
            mHeight = 4;
            mDat = "1111" + 
                   "1111" + 
                   "1111" + 
                   "1111";

        }

        // 初期座標
        mX = ClsField.W / 2 - mWidth / 2;
        // This centres the piece horizontally: with a field 12 wide and a width of 4, mX = 6 - 2 =
        // 4. A mY of -mHeight starts the whole grid above row 0, and ClsField's checks let cells
        // in negative rows pass.
        mY = -mHeight;

    }

    /**
     * Returns the grid turned a quarter turn. When boImageRoll is true, it also replaces mImage
     * with a rotated copy. Both formulas use mWidth as the row stride and also swap x and y, so
     * they rely on every grid being square, as the constructor sets it. Any EnmRoll other than
     * LEFT or RIGHT leaves every character as '\0'.
     */
    public String Clone( EnmRoll enRoll, boolean boImageRoll ) {

        // ロール後の回転ブロック
        char[] pchDat = new char[ mWidth * mHeight ];

        // 回転後のブロック
        switch ( enRoll ) {

        // 左回転
        case LEFT:

            for ( int x = 0 ; x < mWidth ; x++ ) {

                for ( int y = 0 ; y < mHeight ; y++ ) {

                    // 算出
                    int inSrc = y * mWidth + x;
                    // Left rotation: source cell (x, y) goes to row mHeight-1-x, column y. In a
                    // 4x4 grid, source (1,0) at index 1 lands at index (4-1-1)*4+0 = 8, which is
                    // row 2 of the left column.
                    int inDst = ( mHeight - 1 - x ) * mWidth + y;

                    // 左回転
                    pchDat[ inDst ] = mDat.charAt( inSrc );

                }

            }

            break;

        // 右回転
        case RIGHT:

            for ( int x = 0 ; x < mWidth ; x++ ) {

                for ( int y = 0 ; y < mHeight ; y++ ) {

                    // 算出
                    int inSrc = y * mWidth + x;
                    // Right rotation: source cell (x, y) goes to row x, column mWidth-1-y. In a
                    // 4x4 grid, source (1,0) at index 1 lands at index 1*4+3 = 7, which is row 1
                    // of the right column.
                    int inDst = x * mWidth + ( mWidth - 1 - y );

                    // 右回転
                    pchDat[ inDst ] = mDat.charAt( inSrc );

                }

            }

            break;

        default:
            break;

        }

        // 画像も回転させるか
        if ( boImageRoll == true ) {

            // イメージ作成
            int             inW      = mImage.getWidth( );
            int             inH      = mImage.getHeight( );
            BufferedImage   clImage  = new BufferedImage( inW, inH, BufferedImage.TYPE_INT_ARGB );
            Graphics2D      g        = (Graphics2D) clImage.getGraphics( );

            // 回転
            AffineTransform clAffine = new AffineTransform( );
            // In Java2D's y-down space a negative angle turns the image counterclockwise on
            // screen, which matches the LEFT grid mapping. Any other roll turns it clockwise. The
            // image turns about its centre, so a square image stays in its own bounds.
            double          doRotAdd = ( enRoll == EnmRoll.LEFT ) ? -Math.PI / 2.0d : Math.PI / 2.0d;
            clAffine.rotate( doRotAdd, inW / 2, inH / 2 );
            g.setTransform( clAffine );

            // 描画
            g.drawImage( mImage, 0, 0, null );

            // 保存
            mImage   = clImage.getSubimage( 0, 0, inW, inH );

        }

        // 回転させたブロックデータを返す
        String clDat = String.valueOf( pchDat );
        return clDat;

    }

    /**
     * mDat takes the rotated grid, and mRoll wraps around: from 0, LEFT gives 3 and RIGHT gives 1;
     * from 3, RIGHT gives 0.
     */
    public void SetRoll( EnmRoll enRoll, boolean boImageRoll ) {

        // ロールしたブロックデータを生成
        mDat = Clone( enRoll, boImageRoll );

        // 回転数を計算して保存
        // ０：基本, １：右回転, ２：右回転２回, ３：左回転
        switch ( enRoll ) {

        // 左回転
        case LEFT:
            mRoll--;
            if ( mRoll < 0 ) { mRoll = 3; }
            break;

        // 右回転
        case RIGHT:
            mRoll++;
            if ( mRoll > 3 ) { mRoll = 0; }
            break;

        default:
            break;

        }

    }

    /**
     * Cell coordinates map to pixels from the field's origin. For a 4x4 piece at mX 4, mY -4, the
     * image is drawn at origin plus (80, -80) and scaled to 80x80, so a part above the field is
     * drawn as well.
     */
    public void draw( Graphics g ) {

        // ブロック描画サイズを作成
        int inWidth  = ( mWidth  * W );
        int inHeight = ( mHeight * H );

        // 画像表示
        g.drawImage( mImage, ClsField.mX + mX * W, ClsField.mY + mY * H, inWidth, inHeight, null );

    }

}
