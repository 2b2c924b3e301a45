/*
 * Shows a short explosion centred on a pixel point. The first exec plays the sound and starts a
 * 0.5 s wait in state 100. exec then moves to 200 and raises mFinish on the call after. draw shows
 * be.png centred on (mX, mY) from state 100 on, and the owner polls isFinish.
 */
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

//タスク：爆風エフェクト
public class ClsTaskGameBom extends ClsTaskBase{
	private Hashtable<String, BufferedImage> mImageTbl;
	private int mX, mY;

	public ClsTaskGameBom(Hashtable<String, BufferedImage> clImageTbl, int inX, int inY) {
		mImageTbl = clImageTbl;
		mX = inX;
		mY = inY;

	}
	//実行
	public void exec(double doET) {
		switch(mSeqNo) {
		case 0:
			//サウンド再生要求
			ClsSound.Play("se_bom.wav");
			mSeqWait = 0.5;
			mSeqNo = 100;
			break;

		case 100:	//爆風エフェクト
			mSeqWait -= doET;
			if( mSeqWait > 0 ) break;
			mSeqWait = 0.2;
			mSeqNo = 200;
			break;

		case 200:
			//終了
			mFinish = true;
			break;
		}
	}
	//描画
	public void draw(Graphics g) {
		BufferedImage clImage = null;
		if( mSeqNo >= 100 ) {
			clImage = mImageTbl.get("be.png");
			int inW = clImage.getWidth();
			int inH = clImage.getHeight();
			// Draws at native size, offset by half the image so (mX, mY) is its centre.
			g.drawImage(clImage, mX - inW / 2, mY - inH / 2, inW, inH, null);
		}
	}

}
