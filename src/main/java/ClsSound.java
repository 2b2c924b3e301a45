/*
 * Plays one-shot sound effects from the sound folder under the working directory on two channels,
 * each held in its own static clip. Play and Play2 each stop only their own channel's previous
 * clip before loading and playing the new one once. An effect on one channel therefore does not
 * cut off the other. Load errors are ignored.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.io.File;
import java.net.URL;

public class ClsSound {

    // 再生音声
    private static AudioClip mAudioClip1 = null;
    private static AudioClip mAudioClip2 = null;

    /**
     * 再生
     */
    public static void Play( String clPath ) {

        // 停止
        Stop( );

        try {

            // 絶対パスを作成
            String clPathBase;
            clPathBase = (new java.io.File("")).getAbsolutePath();
            clPathBase = clPathBase.replace('\\', '/');

            // URLを生成
            URL clUrl = new URL("file:///"+clPathBase+"/sound/"+clPath);

            // サウンド生成
            mAudioClip1 = Applet.newAudioClip(clUrl);
            mAudioClip1.play( );

        } catch( Exception e ) {

            // 読み込み失敗時は何もしない

        }

    }

    /**
     * 再生２
     */
    public static void Play2( String clPath ) {

        // 停止
        Stop2( );

        try {

            // 絶対パスを作成
            String clPathBase;
            clPathBase = (new java.io.File("")).getAbsolutePath();
            clPathBase = clPathBase.replace('\\', '/');

            // URLを生成
            URL clUrl = new URL("file:///"+clPathBase+"/sound/"+clPath);

            // サウンド生成
            mAudioClip2 = Applet.newAudioClip(clUrl);
            mAudioClip2.play( );

        } catch( Exception e ) {

            // 読み込み失敗時は何もしない

        }

    }

    /*
     * 停止
     */
    private static void Stop( ) {

        if( mAudioClip1 != null ) {
            mAudioClip1.stop( );
            mAudioClip1 = null;
        }

    }

    /*
     * 停止
     */
    private static void Stop2( ) {

        if( mAudioClip2 != null ) {
            mAudioClip2.stop( );
            mAudioClip2 = null;
        }

    }

}
