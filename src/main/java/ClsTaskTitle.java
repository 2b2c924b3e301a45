/*
 * Draws a screen with a diagonal green gradient over an 800 by 450 area, eight images in a row, a
 * fixed image at the right and a ps.png image that blinks. exec alternates between states 100 and
 * 200 to toggle the blink. A space key still held in either state moves to 1000, which sets
 * mFinish.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Shape;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

public class ClsTaskTitle extends ClsTaskBase {

	/**
	 * Holds the last key code from keyPressed, which exec reads each frame.
	 */
	private int mKey;

	private boolean mDrawPressSpace;

	private Hashtable<String,BufferedImage> mImageTbl;

	private String[] mTextList;

	private LinearGradientPaint mGradient;

	private Shape mShape;

	public ClsTaskTitle( Hashtable<String,BufferedImage>clImageTbl ) {

		mImageTbl = clImageTbl;

		mDrawPressSpace = false;

		mTextList = new String[] { "tyo.png","tshi.png","tsa.png","tn.png","tte.png","tto.png","tri.png","tsu.png" };

		float [] dist = { 0.0f , 1.0f };
		Color [] colors = { new Color( 0x20ff9f ) , new Color( 0x208420 ) };
		mGradient =
				new LinearGradientPaint( 150 , 0 , 650 , 450 , dist , colors , MultipleGradientPaint.CycleMethod.NO_CYCLE );

		mShape = new Rectangle2D.Double( 0 , 0 , 800 , 450 );

	}

	public void finalize() {

	}

	/**
	 * Only the last pressed key is kept; any release clears it to KEY_NONE.
	 */
	public void keyPressed( KeyEvent e ) {

		mKey = e.getKeyCode();

	}

	public void keyReleased( KeyEvent e ) {

		mKey = ClsGamePanel.KEY_NONE;

	}

	public void exec( double doET ) {

		switch ( mSeqNo ) {
		case 0:

			mDrawPressSpace = false;

			mSeqNo = 100;

			mSeqWait = 1.0;

			break;

		case 100:

			// Space is checked before the timer, so it ends the task during the hidden phase as
			// well.
			if ( mKey == KeyEvent.VK_SPACE ){

				mSeqNo = 1000;
				break;

			}

			mSeqWait -= doET;
			if ( mSeqWait > 0.0 ){
				break;
			}

			// The image first shows after 1.0 second, then toggles every 0.5 seconds.
			mDrawPressSpace = true;

			mSeqNo = 200;

			mSeqWait = 0.5;

			break;

		case 200:

			if ( mKey == KeyEvent.VK_SPACE ){

				mSeqNo = 1000;
				break;

			}

			mSeqWait -= doET;
			if ( mSeqWait > 0.0 ){
				break;
			}

			mDrawPressSpace = false;

			mSeqNo = 100;

			mSeqWait = 0.5;

			break;

		case 1000:

			mFinish = true;

			break;

		}

	}

	public void draw( Graphics g ) {

		Graphics2D g2 = ( Graphics2D ) g;

		g2.setPaint( mGradient );
		g2.fill( mShape );

		BufferedImage clImage = null;

		int inMax = mTextList.length;
		for ( int inCnt=0 ; inCnt<inMax ; inCnt ++ ){
			clImage = mImageTbl.get( mTextList[inCnt] );
			// Each image sits at x = index * 93, so the eighth lands at 651.
			g.drawImage( clImage , inCnt * 93 , 70 , null );
		}

		if ( mDrawPressSpace ){

			clImage = mImageTbl.get( "ps.png" );
			g.drawImage( clImage , 188 , 280 , null );

		}

		clImage = mImageTbl.get( "sousa.png" );
		g.drawImage( clImage , 620 , 250 , null );

	}

}
