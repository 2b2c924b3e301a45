/*
 * The 800x450 content panel loads the shared images once and runs a state machine over a title
 * task and a game task. exec runs on each timer tick: it requests a repaint and advances the
 * state. State 0 creates the title, and 10 runs it until it finishes. State 20 finalizes and drops
 * the title, 1000 creates the game and 1010 runs it. State 1020 finalizes the game, stops the
 * ClsAudio clip and returns to 0. Key events and painting go to whichever task is non-null.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Hashtable;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class ClsGamePanel extends JPanel {

	private static final long serialVersionUID = 8052935686311846026L;

	//---------------------------------------------------------------------------
    // キーコード
    //---------------------------------------------------------------------------
    public static final int KEY_NONE  = -1;
    /**
     * These values equal the AWT virtual key codes, for example VK_LEFT is 37.
     */
    public static final int KEY_ESC   = 27;
    public static final int KEY_SPACE = 32;
    public static final int KEY_DOWN  = 40;
    public static final int KEY_UP    = 38;
    public static final int KEY_LEFT  = 37;
    public static final int KEY_RIGHT = 39;
    public static final int KEY_Z     = 90;
    public static final int KEY_X     = 88;

    /**
     * Keyed by file name. ClsBlock picks its grid shape from these same names.
     */
    private Hashtable<String, BufferedImage> mImageTbl = null;

    // シーケンス状態
    private int mSeqNo;

    // タスク
    private ClsTaskTitle mTaskTitle = null;
    private ClsTaskGame  mTaskGame  = null;

    /**
     * コンストラクタ
     */
    public ClsGamePanel( ) {

        // サイズを設定
        setPreferredSize( new Dimension( 800, 450 ) );

        //-------------------------------------------------------------------------------
        // データ読み込み・作成
        //-------------------------------------------------------------------------------
        // 画像ロード
        try {

            // テーブル作成
            mImageTbl = new Hashtable<String, BufferedImage>( );

            // パス
            String[] pclPath = {
                "sousa.png",
                "esc.png",
                "gcc.png",
                "fj.png",
                "bb.png",
                "be.png",
                "de.png",
                "dq.png",
                "ds.png",
                "dy.png",
                "gb.png",
                "gl.png",
                "gn.png",
                "gns.png",
                "go.png",
                "goc.png",
                "gos.png",
                "gs.png",
                "knk.png",
                "l.png",
                "lb.png",
                "lf.png",
                "lfb.png",
                "ps.png",
                "s.png",
                "sb.png",
                "sf.png",
                "sfb.png",
                "sq.png",
                "sqb.png",
                "sse.png",
                "sst.png",
                "ssv.png",
                "st.png",
                "stb.png",
                "stm.png",
                "stt.png",
                "sys.png",
                "t.png",
                "tb.png",
                "tn.png",
                "tri.png",
                "tsa.png",
                "tshi.png",
                "tsu.png",
                "tte.png",
                "tto.png",
                "tyo.png",
            };

            // 画像読み込み
            BufferedImage clBmp = null;
            int inMax = pclPath.length;

            // Images load from data/ under the working directory. A failed read, or a null image
            // rejected by Hashtable.put, is reported and leaves only that name missing from the table.
            for ( int inCnt = 0 ; inCnt < inMax ; inCnt++ ) {

                try {

                    clBmp = ImageIO.read( new File( "data/" + pclPath[ inCnt ] ) );
                    mImageTbl.put( pclPath[ inCnt ], clBmp );

                } catch ( Exception e ) {

                    System.err.println( "data/" + pclPath[ inCnt ] + " could not be loaded: " + e );

                }

            }

        } catch ( Exception e ) { }

        //-------------------------------------------------------------------------------
        // タスク
        //-------------------------------------------------------------------------------
        mTaskTitle = null;
        // No task exists until the first exec, so painting and key events do nothing before then.
        mTaskGame  = null;

    }

    /**
     * キーイベント・取得
     * @param e
     */
    public void ClsGamePanel_keyPressed( KeyEvent e ) {

        // タスク
        if ( mTaskTitle != null ) { mTaskTitle.keyPressed( e ); }
        if ( mTaskGame  != null ) { mTaskGame.keyPressed( e ); }

    }

    public void ClsGamePanel_keyReleased( KeyEvent e ) {

        // タスク
        if ( mTaskTitle != null ) { mTaskTitle.keyReleased( e ); }
        if ( mTaskGame  != null ) { mTaskGame.keyReleased( e ); }

    }

    /**
     * パネル情報の更新
     * @param doET
     */
    public void exec( double doET ) {

        // 更新
        repaint( );

        // ワーク
        boolean boFinish = false;

        // シーケンス処理
        switch ( mSeqNo ) {

        // 初期化
        case 0:

            // タイトル画面追加
            mTaskTitle = new ClsTaskTitle( mImageTbl );

            // シーケンスを進める
            mSeqNo = 10;

        // タイトル画面更新中
        case 10:

            // メイン処理
            mTaskTitle.exec( doET );

            // 終了チェック
            boFinish = mTaskTitle.isFinish( );

            // Case 0 has no break, so the new title runs its first exec in the same tick. Once it
            // finishes, its removal waits for the next tick in case 20.
            if ( boFinish == true ) {

                // シーケンス進める
                mSeqNo = 20;

            }

            break;

        // タイトルタスク削除
        case 20:

            // 終了処理
            mTaskTitle.finalize( );

            // 破棄
            mTaskTitle = null;

            // 次のシーケンスへ
            mSeqNo = 1000;

            // Teardown states only remove a task; the next task is created on the following tick,
            // so the title and the game are never both present.
            break;

        // ゲーム画面初期化
        case 1000:

            // ゲーム画面追加
            mTaskGame = new ClsTaskGame( mImageTbl );

            // シーケンスを進める
            mSeqNo = 1010;

        // ゲーム画面更新中
        case 1010:

            // メイン処理
            mTaskGame.exec( doET );

            // 終了チェック
            boFinish = mTaskGame.isFinish( );

            // Case 1000 also falls through, so the game's first exec runs in the tick that creates
            // it.
            if ( boFinish == true ) {

                // シーケンス進める
                mSeqNo = 1020;

            }

            break;

        // ゲームタスク削除
        case 1020:

            // 終了処理
            mTaskGame.finalize( );

            // 破棄
            mTaskGame = null;

            // 音声停止
            ClsAudio.Stop( );

            // 次のシーケンスへ
            mSeqNo = 0;

            // Returning to 0 recreates the title on the next tick.
            break;

        default:
            break;

        }

    }

    // ペインティング
    @Override
    public void paintComponent( Graphics g ) {

        // タスク
        if ( mTaskTitle != null ) { mTaskTitle.draw( g ); }
        // At most one of the tasks is non-null at a time, so only one draws.
        if ( mTaskGame  != null ) { mTaskGame.draw( g ); }

    }

}
