/*
 * Keeps the playing field as a W×H grid of characters, indexed [x][y] with '\0' for empty, and a
 * base image that mirrors the locked cells. It also keeps a line counter and a score. The CheckHit
 * overloads count the side and bottom walls and locked cells as hits but ignore cells above row 0.
 * SetBlock locks a block into both the grid and the image, and ClearLine removes full rows,
 * shifting both down together. The screen origin mX, mY is static and ClsBlock.draw reads it, so
 * the field constructed last sets it for everyone.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class ClsField {

    /**
     * Field size in cells. ClsBlock centres new pieces against W.
     */
    public static int W = 12;
    public static int H = 18;

    public static int mX;
    public static int mY;

    private char[][]        mField = null;
    private BufferedImage   mBase  = null;

    private int mLine;
    private int mScore;

    public ClsField( int inX, int inY ) {

        // 初期位置
        mX = inX;
        mY = inY;

        // ベース画像作成
        mField = new char[ W ][ H ];
        mBase  = new BufferedImage( ClsBlock.W * W, ClsBlock.H * H, BufferedImage.TYPE_INT_ARGB );

        // ステージ情報を作成
        mLine  = 38;
        mScore = 0;

    }

    /**
     * Returns the first row from the top that holds any locked cell, or H for an empty field. For
     * example, a single locked cell at row 15 gives 15.
     */
    public int getTopH( ) {

        boolean boHit = false;
        int     inY   = 0;

        for ( ; inY < H ; inY++ ) {

            for ( int inX = 0 ; inX < W ; inX++ ) {

                boHit = CheckHit( inX, inY );

                if ( boHit == true ) { break; }

            }

            if ( boHit == true ) { return inY; }

        }

        return inY;

    }

    public int getLine( ) {

        return mLine;

    }

    public void addLine( int inLine ) {

        mLine += inLine;

    }

    public int getScore( ) {

        return mScore;

    }

    public void addScore( int inScore ) {

        mScore += inScore;

    }

    public boolean CheckHit( int inX, int inY ) {

        // There is no bounds check here, so inX must be 0 to W-1 and inY 0 to H-1.
        char chDat = mField[ inX ][ inY ];

        // 当たり判定
        if ( chDat != '\0' ) { return true; }

        // 当たっていなければfalseを返す
        return false;

    }

    /**
     * Tests the block shifted by dx, dy without moving it. For example, dx 0, dy 1 asks whether
     * the block can fall one row.
     */
    public boolean CheckHit( ClsBlock clBlock, int dx, int dy ) {

        // Block当たり判定
        boolean boHit = CheckHit(
            clBlock.mDat, ( clBlock.mX + dx ), ( clBlock.mY + dy ),
            clBlock.mWidth, clBlock.mHeight
        );

        // 当たりフラグを返す
        return boHit;

    }

    /**
     * Tests the rotated grid, with image rotation off, so neither mDat nor mImage changes.
     */
    public boolean CheckHit( ClsBlock clBlock, EnmRoll enRoll ) {

        // ロールしたブロックデータを生成
        String clDat = clBlock.Clone( enRoll, false );

        // Block当たり判定
        boolean boHit = CheckHit(
            clDat, clBlock.mX, clBlock.mY,
            clBlock.mWidth, clBlock.mHeight
        );

        // 当たりフラグを返す
        return boHit;

    }

    /**
     * Only cells that are not '0' are tested. The side walls apply in every row, but the bottom
     * wall and locked cells apply only from row 0 down. A cell at row -1 inside the walls
     * therefore never hits.
     */
    boolean CheckHit( String clDat, int inX, int inY, int inWidth, int inHeight ) {

        for ( int x = 0 ; x < inWidth ; x++ ) {

            for ( int y = 0 ; y < inHeight ; y++ ) {

                int  inIndex = y * inWidth + x;
                char chDat   = clDat.charAt( inIndex );

                if ( chDat != '0' ) {

                    // 左枠
                    if ( inX + x < 0 ) { return true; }

                    // 右枠
                    if ( inX + x >= W ) { return true; }

                    // 画面外を除外
                    if ( inY + y >= 0 ) {

                        // 下枠
                        if ( inY + y >= H ) { return true; }

                        // 既設タイルに重なっているかチェック
                        if ( mField[ inX + x ][ inY + y ] != '\0' ) { return true; }

                    }

                }

            }

        }

        return false;

    }

    /**
     * ブロックセット
     */
    public boolean SetBlock( ClsBlock clBlock ) {

        // リターン値
        boolean boResult = false;

        // フィールドにブロックの情報をセット
        int inX = clBlock.mX;
        int inY = clBlock.mY;

        // Cells above row 0 are not stored but make the result true, so the caller learns that the
        // block locked partly outside the field. Cells beyond the walls or the bottom are skipped.
        for ( int x = 0 ; x < clBlock.mWidth ; x++ ) {

            for ( int y = 0 ; y < clBlock.mHeight ; y++ ) {

                int  inIndex = y * clBlock.mWidth + x;
                char chDat   = clBlock.mDat.charAt( inIndex );

                // 枠外判定
                if ( chDat != '0' && inX + x < W && inX + x >= 0 && inY + y < H ) {

                    if ( inY + y < 0 ) { boResult = true; } else {

                        // セット
                        mField[ inX + x ][ inY + y ] = chDat;

                    }

                }

            }

        }

        // ベース画像に描画
        Graphics g = mBase.getGraphics( );
        // The whole block image is drawn at the block's pixel position, including any rows above
        // the field, which fall outside mBase.
        g.drawImage( clBlock.mImage, inX * ClsBlock.W, inY * ClsBlock.H, null );

        // 終了
        return boResult;

    }

    /**
     * ブロッククリア
     */
    public void ClearBlock( int inX, int inY ) {

        // 枠外判定
        if ( inX < 0 ) { return; }
        if ( inX >= W ) { return; }
        if ( inY < 0 ) { return; }
        if ( inY >= H ) { return; }

        // フィールドをクリア
        mField[ inX ][ inY ] = '\0';

        // ベース画像に描画
        Graphics g = mBase.getGraphics( );
        // The cell is painted black so the base image matches the emptied grid cell. Coordinates
        // outside the field are ignored above.
        g.setColor( new Color( 0, 0, 0 ) );
        g.fillRect( inX * ClsBlock.W, inY * ClsBlock.H, ClsBlock.W, ClsBlock.H );

    }

    /**
     * ライン消去
     */
    public void ClearLine( ) {

        // 下から上にフィールドを解析して、ラインが揃えばクリアする
        boolean boDeleteLine = false;

        // Rows are scanned bottom to top. After a clear, the rows above drop by one, so the y++
        // below makes the loop re-check the same row. For example, full rows 16 and 17 are both
        // removed while y stays at 17.
        for ( int y = H - 1 ; y >= 0 ; y-- ) {

            // 範囲外判定
            if ( y >= H ) { continue; }

            // フィールドのラインが全てが埋まっているかチェック
            boolean boFlg = true;

            for ( int x = 0 ; x < W ; x++ ) {

                if ( mField[ x ][ y ] == '\0' ) { boFlg = false; break; }

            }

            // そろっている
            if ( boFlg == true ) {

                // フィールドを詰める
                for ( int inY = y ; inY >= 0 ; inY-- ) {

                    for ( int x = 0 ; x < W ; x++ ) {

                        // Each row takes the contents of the row above, and row 0 becomes empty.
                        mField[ x ][ inY ] = ( inY - 1 < 0 ) ? '\0' : mField[ x ][ inY - 1 ];

                    }

                }

                // ベース画像を詰める
                int             inW         = ( W * ClsBlock.W );
                BufferedImage   clBaseTmp   = new BufferedImage( inW, H * ClsBlock.H, BufferedImage.TYPE_INT_ARGB );
                Graphics        g           = clBaseTmp.getGraphics( );

                if ( y <= 0 ) {

                    // 一番上のラインがそろっているので、２段目以降を描画
                    int inH = ( H - 1 ) * ClsBlock.H;
                    // Row 0 was full: rows 1..H-1 are copied in place, and row 0 stays transparent
                    // in the new ARGB image.
                    g.drawImage( mBase, 0, ClsBlock.H, inW, ClsBlock.H + inH, 0, ClsBlock.H, inW, ClsBlock.H + inH, null );

                } else if ( y >= H - 1 ){

                    // 一番下のラインがそろっているので、全体を１マス下にスライド
                    int inH = ( H - 1 ) * ClsBlock.H;
                    // Source rows 0..H-2 land on rows 1..H-1, dropping the old bottom row.
                    g.drawImage( mBase, 0, ClsBlock.H, inW, ClsBlock.H + inH, 0, 0, inW, inH, null );

                } else {

                    // 途中のラインがそろっているので、2分割してスライド
                    int inY = y * ClsBlock.H;
                    // With y 10 and 20-pixel cells, source pixels 0..200 move down to 20..220, and
                    // the next line copies the pixels from 220 down in place.
                    g.drawImage( mBase, 0, ClsBlock.H, inW, ClsBlock.H + inY, 0, 0, inW, inY, null );
                    g.drawImage( mBase, 0, inY + ClsBlock.H, inW, H * ClsBlock.H, 0, inY + ClsBlock.H, inW, H * ClsBlock.H, null );

                }

                // ベース画像を差し替え
                mBase = clBaseTmp;

                // 消去本数を加算
                addScore( 1000 );
                addLine ( -1 );
                boDeleteLine = true;

                // 詰めた分のチェックをもう１回行う
                y++;

            }

        }

        // 一本でもラインが消えたら効果音
        if ( boDeleteLine == true ) {

            // The sound plays once, however many rows were cleared.
            ClsSound.Play( "se_kieru.wav" );

        }

    }

    public void draw( Graphics g ) {

        // フィールド描画
        g.drawImage( mBase, mX, mY, null );

    }

}
