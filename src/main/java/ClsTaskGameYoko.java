/*
 * Runs a piece that rises into view and then takes random steps: one column left, one column
 * right, or a shot up its column that clears a block. exec is a state machine on mSeqNo that
 * counts mSeqWait down by doET while easing a position, then snaps the position to an exact value.
 * After 32 passes through state 1000 it sinks away and sets mFinish.
 */
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;

public class ClsTaskGameYoko extends ClsTaskBase {

	private Hashtable<String,BufferedImage> mImageTbl;

	private int mStartX;
	private int mStartY;
	private int mBlockX;
	private double mX;
	private double mY;

	private ClsField mField;

	private double mTamaX;
	private double mTamaY;
	private int mTamaTargetY;
	private boolean mTamaDraw;

	private Random mRand;

	/**
	 * Counts entries to state 1000, including refused edge moves and skipped shots, so the 32nd
	 * entry ends the run.
	 */
	private int mFinishCount;

	public ClsTaskGameYoko( Hashtable<String,BufferedImage>clImageTbl , int inStartX , int inStartY , ClsField clField ) {

		mImageTbl = clImageTbl;

		Date clTime = new Date();
		// Seeded from the clock in milliseconds, so the column and the steps differ per run.
		mRand = new Random(clTime.getTime());

		mStartX = inStartX;
		mStartY = inStartY;
		mBlockX = mRand.nextInt(ClsField.W);
		mX = mBlockX * ClsBlock.W-10;
		mY = 450;

		mField = clField;

		mTamaX   = 0;
		mTamaY   = 0;
		mTamaTargetY = 0;
		mTamaDraw = false;

		mFinishCount = 0;

	}

	public void exec( double doET ) {

		switch ( mSeqNo ) {
		case 0:

			mSeqWait = 1;

			mSeqNo = 10;

			break;

		case 10:

			mY -= 40*doET;

			mSeqWait -= doET;
			if ( mSeqWait > 0 ){
				break;
			}

			// Snapped to 410 after the one-second rise, since the summed doET steps rarely total
			// exactly one second.
			mY = 410;

			mSeqNo = 1000;

			break;

		case 1000:

			mFinishCount ++;
			if ( mFinishCount >= 8*4 ){
				mSeqNo = 9000;
				break;
			}

			int inRand = mRand.nextInt(3);
			if ( inRand == 0 ){

				mSeqNo = 2000;
				break;

			}

			if ( inRand == 1 ){

				mSeqNo = 3000;
				break;

			}

			mSeqNo = 4000;

			break;

		case 2000:

			if ( mBlockX <= 0 ){

				mSeqNo = 1000;
				break;

			}

			mSeqWait = 0.5;

			mSeqNo = 2010;

			break;

		case 2010:

			mX -= 20*doET * 2;

			mSeqWait -= doET;
			if ( mSeqWait > 0 ){
				break;
			}
			mBlockX --;
			mX = mBlockX * ClsBlock.W-10;

			mSeqNo = 1000;

			break;

		case 3000:

			if ( mBlockX >= ClsField.W-1 ){

				mSeqNo = 1000;
				break;

			}

			mSeqWait = 0.5;

			mSeqNo = 3010;

			break;

		case 3010:

			mX += 20*doET * 2;

			mSeqWait -= doET;
			if ( mSeqWait > 0 ){
				break;
			}
			mBlockX ++;
			mX = mBlockX * ClsBlock.W-10;

			mSeqNo = 1000;

			break;

		case 4000:

			int inCount = 0;
			int inTargetY = ClsField.H-1;
			boolean boTargetSet = false;
			// Scans the column from the bottom row upward, so inTargetY is the lowest row CheckHit
			// reports and inCount is the number of such rows.
			for ( int inCnt=ClsField.H-1 ; inCnt>=0 ; inCnt-- ){
				boolean boHit = mField.CheckHit( mBlockX , inCnt );
				if ( boHit ){
					if ( !boTargetSet ){
						boTargetSet = true;
						inTargetY = inCnt;
					}
					inCount ++;
				}
			}

			// With one hit or none the shot is skipped, so a lone block in a column is never
			// cleared.
			if ( inCount <= 1 ){

				mSeqNo = 1000;
				break;

			}

			mTamaDraw = true;
			mTamaX = mBlockX * ClsBlock.W;
			mTamaY = 410;
			mTamaTargetY = inTargetY;

			ClsSound.Play2( "se_tama.wav" );

			// The gap is divided by ClsBlock.H in integer arithmetic before the /4.0, so a gap of
			// 8 whole blocks gives a 2.0-second flight.
			mSeqWait = ( 410-(mStartY+mTamaTargetY*ClsBlock.H) ) / ClsBlock.H / 4.0;

			mSeqNo = 4010;

			break;

		case 4010:

			mTamaY -= 20*doET * 4;

			mSeqWait -= doET;
			if ( mSeqWait > 0 ){
				break;
			}

			// The block is cleared when the timer runs out, not when mTamaY reaches it.
			mField.ClearBlock( mBlockX , mTamaTargetY );

			mTamaDraw = false;

			ClsSound.Play2( "se_crush.wav" );

			mSeqNo = 1000;

			break;

		case 9000:

			mSeqWait = 1;

			mSeqNo = 9010;

			break;

		case 9010:

			mY += 40*doET;

			mSeqWait -= doET;
			if ( mSeqWait > 0 ){
				break;
			}

			mY = 450;

			mFinish = true;

			break;

		}

	}

	public void draw( Graphics g ) {

		BufferedImage clImage = null;

		clImage = mImageTbl.get( "stm.png" );
		g.drawImage( clImage , mStartX+(int)mX , (int)mY , null );

		if ( mTamaDraw ){
			clImage = mImageTbl.get( "stt.png" );
			g.drawImage( clImage , mStartX+(int)mTamaX , (int)mTamaY , null );
		}

	}

}
