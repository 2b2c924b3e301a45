/*
 * Main window: it installs the game panel as its content, forwards key events to it and drives it
 * with a Swing timer. Each timer tick passes the seconds since the previous tick, taken from the
 * event timestamps, to the panel's exec.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.Timer;

public class ClsGame extends JFrame implements ActionListener {

	private static final long serialVersionUID = 2980541021553933410L;

	private ClsGamePanel mPanel;
    private Timer        mTimer;

    private long         mTimeOld;

    /**
     * コンストラクタ
     */
    public ClsGame( ) {

        // フレームのタイトルを設定
        setTitle( "たかさんテトリス" );

        // キーリスナー
        this.addKeyListener( new KeyAdapter( ) {

            public void keyPressed( KeyEvent e ) { ClsGame_keyPressed( e ); }
            public void keyReleased( KeyEvent e ) { ClsGame_keyReleased( e ); }

        } );

        // 閉じるボタン押下時の処理を設定
        setDefaultCloseOperation( EXIT_ON_CLOSE );

        // フレームサイズを変更できないようにする
        setResizable( false );

        // サイズを設定
        mPanel = new ClsGamePanel( );
        setContentPane( mPanel );

        // ウィンドウサイズを調整
        pack( );

        // 一定間隔で処理する、タイマーの生成と開始
        Date clDate = new Date( );
        mTimeOld = clDate.getTime( );
        // A Swing Timer fires on the event dispatch thread, so exec, painting and key handling all
        // run on one thread.
        mTimer = new Timer( 16, this );
        mTimer.start( );

    }

    /**
     * キーリスナー
     */
    private void ClsGame_keyPressed( KeyEvent e ) { mPanel.ClsGamePanel_keyPressed( e ); }
    private void ClsGame_keyReleased( KeyEvent e ) { mPanel.ClsGamePanel_keyReleased( e ); }

    // タイマーが通知された
    public void actionPerformed( ActionEvent e ) {

        // 経過時間を算出、パネルの動作状況を設定
        long   loTime = e.getWhen( );
        // Timestamps are in milliseconds, so ticks at 1000 and 1017 give 0.017 s. Seeding mTimeOld
        // in the constructor makes the first tick measure from startup.
        double doET   = ( loTime - mTimeOld ) / 1000.0;
        mTimeOld = loTime;

        // 更新
        mPanel.exec( doET );

    }

}
