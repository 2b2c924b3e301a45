/*
 * Default task hooks that all do nothing, with isFinish reporting mFinish. ClsGamePanel polls
 * isFinish after each exec of a task and calls finalize when it removes the task.
 */
import java.awt.Graphics;
import java.awt.event.KeyEvent;

public class ClsTaskBase {

    protected int      mSeqNo   = 0;
    protected double   mSeqWait = 0.0;
    protected boolean  mFinish  = false;

    public void finalize( ) {

    }

    public boolean isFinish( ) {

        return mFinish;

    }

    public void keyPressed( KeyEvent e ) {

    }

    public void keyReleased( KeyEvent e ) {

    }

    public void exec( double doET ) {

    }

    public void draw( Graphics g ) {

    }

}
