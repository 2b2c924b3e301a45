/*
 * Plays a timed cut-in, with mSeqNo as its timeline. The hadaka.wav track starts in the
 * constructor. dy.png slides in from x 800 to 400 over 1 s and holds for 1 s. dq.png then covers
 * the screen, and 1.5 s later the slash sound plays and de.png grows around (mX, mY) over 0.3 s. A
 * 1 s hold follows before mFinish. draw stacks images by state threshold, so each stays visible
 * once shown.
 */
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

public class ClsTaskGameDQ extends ClsTaskBase{
	private Hashtable<String, BufferedImage> mImageTbl;
	private int mX, mY;
	private int mHadakaX;
	private double mEffectMag;

	public ClsTaskGameDQ(Hashtable<String, BufferedImage> clImageTbl, int inX, int inY) {
		mImageTbl = clImageTbl;
		mX = inX;
		mY = inY;
		mHadakaX = 800;
		mEffectMag = 1.0;
		//サウンド再生要求
		ClsAudio.Play("hadaka.wav");
	}
	//デストラクタ
	public void finalize() {
	}
	//実行
	public void exec(double doET) {
		switch(mSeqNo) {
		case 0:	//イントロ
			mHadakaX = 800;
			mSeqWait = 1.0;
			mSeqNo = 100;
			break;
		case 100:	//DYが画面内に
			// Position is computed before the countdown: mSeqWait 1.0 gives x 800, 0.5 gives 600
			// and values near 0 approach 400.
			mHadakaX = (int)(800 - (800 - 400) * (1.0 - mSeqWait));
			if( mHadakaX < 400 ) {
				mHadakaX = 400;
			}
			mSeqWait -= doET;
			if( mSeqWait > 0 ) break;
			mSeqWait = 1.0;
			mSeqNo = 110;
			break;
		case 110:
			mSeqWait -= doET;
			if( mSeqWait > 0 ) break;
			mSeqWait = 1.0;
			mSeqNo = 200;
			break;

		case 200:	//DQ現れ画面内に
			mSeqWait -= doET;
			if( mSeqWait > 0 ) break;
			mSeqWait = 0.5;
			mSeqNo = 210;
			break;
		case 210:
			mSeqWait -= doET;
			if( mSeqWait > 0 ) break;
			//サウンド再生要求
			ClsSound.Play("se_kiru.wav");
			mSeqWait = 0.3;
			mSeqNo = 300;
			break;

		case 300:	//爆風エフェクト
			// Scale grows from 1.0 toward 3.4 as mSeqWait falls from 0.3; with 0.15 left it is 1.0
			// + 0.15 * 8 = 2.2.
			mEffectMag = 1.0 + (0.3 - mSeqWait) * 8.0;
			mSeqWait -= doET;
			if( mSeqWait > 0 ) break;
			mSeqWait = 1.0;
			mSeqNo = 310;
			break;

		case 310:
			mSeqWait -= doET;
			if( mSeqWait > 0 ) break;
			mSeqNo = 400;
			break;

		case 400:
			//終了
			mFinish = true;
			break;
		}
	}
	//描画
	public void draw(Graphics g) {
		BufferedImage clImage = null;
		if( mSeqNo >= 100 ) {
			clImage = mImageTbl.get("dy.png");
			g.drawImage(clImage, mHadakaX, 0, null);
		}
		if( mSeqNo >= 200 ) {
			clImage = mImageTbl.get("dq.png");
			g.drawImage(clImage, 0, 0, null);
		}
		if( mSeqNo >= 300 ) {
			clImage = mImageTbl.get("de.png");
			int inW = (int)(clImage.getWidth() * mEffectMag);
			int inH = (int)(clImage.getHeight() * mEffectMag);
			// Stretches de.png by mEffectMag and centres it on (mX, mY).
			g.drawImage(clImage, mX - inW / 2, mY - inH / 2, inW, inH, null);
		}
	}


}
