/*
 * Plays background music or a sound from the sound folder under the working directory, keeping at
 * most one clip in a static field. Play stops the previous clip first. The name game.wav loops and
 * any other name plays once. Load errors are ignored, so a missing file only means silence.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.io.File;
import java.net.URL;

public class ClsAudio {

    // 再生音声
    private static AudioClip mAudioClip = null;

    /**
     * 再生
     */
    public static void Play( String clPath ) {

        // 停止
        Stop( );

        try {

            // 絶対パスを作成
            String clPathBase;
            // A File with an empty path resolves to the working directory. Backslashes become
            // slashes so that a Windows path fits inside a file URL.
            clPathBase = (new java.io.File("")).getAbsolutePath();
            clPathBase = clPathBase.replace('\\', '/');

            // URLを生成
            URL clUrl = new URL("file:///"+clPathBase+"/sound/"+clPath);

            // サウンド生成
            mAudioClip = Applet.newAudioClip(clUrl);

            // BGMの場合はループ再生
            if( clPath.equals( "game.wav" ) == true ) {

                mAudioClip.loop( );

            // 以外の場合は一度だけ再生
            } else {

                mAudioClip.play( );

            }

        } catch( Exception e ) {

            // 読み込み失敗時は何もしない

        }

    }

    /*
     * 停止
     */
    public static void Stop( ) {

        if( mAudioClip != null ) {
            mAudioClip.stop( );
            mAudioClip = null;
        }

    }

}
