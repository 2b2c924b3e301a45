/*
 * Runs one session of a falling-block puzzle as a per-frame state machine: exec advances by the
 * elapsed seconds through the mSeqNo states, and draw paints whatever those states left behind.
 * The states are 0 for play, 100–130 for game over, 400–430 for a cleared field, 200 and 300 for
 * the bomb and DQ effects, 2000–2010 for the mushroom enlargement and 8000 for cleanup after an
 * effect. Key events only store a key code in mKey, which exec later consumes. ClsField keeps the
 * landed cells, the score and the remaining line count. The falling ClsBlock, the queued next
 * piece name and the effect tasks are owned here, and mFinish is set once ESC ends the session.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Shape;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;

//タスク：ゲーム
public class ClsTaskGame extends ClsTaskBase{
	/**
	 * Pixel origin of the field grid; a cell (x, y) is drawn at GAME_X + x * ClsBlock.W, GAME_Y +
	 * y * ClsBlock.H.
	 */
	private static final int GAME_X = 100;
	private static final int GAME_Y = 30;
	/**
	 * Seconds between one-row drops; mWait counts down from this and is reset after each drop
	 * step.
	 */
	private static final double WAIT = 0.8;
	/**
	 * Only one pending key is held, so a later press replaces one that exec has not yet consumed.
	 */
	private int mKey;
	private Hashtable<String, BufferedImage> mImageTbl = null;
	private ClsField mField = null;
	private ClsBlock mBlock = null;
	private boolean mGameOver, mGameClear;
	private Random mRand = null;
	private double mWait;
	private LinearGradientPaint mGradient;
	private Shape mShape;
	/**
	 * The seven normal piece image names; they double as keys into mImageTbl and as block IDs.
	 */
	private String mBlockList[];
	private String mBlockNext;
	private Font mFont;
	/**
	 * mSeqNo picks the exec state and mSeqWait is that state's countdown in seconds.
	 */
	private int mSeqNo;
	private double mSeqWait;
	private boolean mGameOverTextDraw;
	private double mGameOverTextWait;
	/**
	 * Sushi callout flag and its remaining display time, set to 2.5 s when a sushi piece spawns.
	 */
	private boolean mSushiKakegoeDraw;
	private double mSushiKakegoeWait;
	private boolean mESCDraw;
	private double mESCWait;	//ESC点滅するまでの時間
	private boolean mKinokoDraw;
	/**
	 * Mushroom sprite centre in pixels and the x it flies toward.
	 */
	private double mKinokoX, mKinokoY;
	private double mKinokoTargetX;

	/**
	 * Effect tasks, null while inactive; draw and state 8000 test them for null.
	 */
	private ClsTaskGameDQ mTaskDQ;
	private ClsTaskGameBom mTaskBom;
	private ClsTaskGameYoko mTaskYoko;

	/**
	 * Incremented when a piece lands; at 4 it queues chopsticks and at each nonzero multiple of 40
	 * it queues fj.png.
	 */
	private int mBlockCount;	//次のブロックを決定するためのカウンタ
	/**
	 * Taken mod 3 to rotate between the sideways, bubble and DQ specials.
	 */
	private int mBlockCountTokusyu;	//次の特殊ブロックを決定するためのカウンタ

	//コンストラクタ
	public ClsTaskGame(Hashtable<String, BufferedImage> clImageTbl) {
		//クラスメンバ初期化
		//イメージをコピー
		mImageTbl = clImageTbl;
		//背景グラデーション
		float fDist[] = {0.0f, 1.0f};
		Color clColor[] = {new Color(0x20ff9f), new Color(0x208420)};
		// The gradient runs diagonally from (150, 0) to (650, 450) across the 800x450 rectangle
		// filled first in draw.
		mGradient = new LinearGradientPaint(150,0,650,450,
				fDist, clColor, MultipleGradientPaint.CycleMethod.NO_CYCLE);
		mShape = new Rectangle2D.Double(0,0,800,450);
		//フィールド準備
		mField = new ClsField(GAME_X, GAME_Y);
		//ブロック準備
		mBlock = null;
		mFont = new Font("TimesRoman", Font.PLAIN, 30);
		//キー初期化
		mKey = ClsGamePanel.KEY_NONE;
		mGameOver = false;
		mGameClear = false;
		//ランダム
		Date clTime = new Date();
		// Seeded from the current time, so piece order differs between runs.
		mRand = new Random(clTime.getTime());
		mWait = WAIT;
		//オーダー番号
		mSeqNo = 0;
		mSeqWait = 0.0;
		//次ブロック
		mBlockList = new String[] {
				"l.png","lf.png","s.png","sf.png","sq.png","st.png","t.png"
		};
		// The first queued piece is always a normal one.
		int inIndex = mRand.nextInt(mBlockList.length);
		mBlockNext = mBlockList[inIndex];
		//game over関連
		mGameOverTextDraw = false;
		mGameOverTextWait = 0.5;
		//esc
		mESCDraw = false;
		// The ESC prompt first appears 5 s after the end screen starts and then toggles every 2 s.
		mESCWait = 5.0;
		//キノコ
		mKinokoDraw = false;
		mKinokoX = 0;
		mKinokoY = 0;
		mKinokoTargetX = 0;
		//お触りタスク
		mTaskDQ = null;
		mTaskBom = null;
		mTaskYoko = null;
		//ブロックのカウント
		mBlockCount = 0;
		mBlockCountTokusyu = 0;
		//オーダー番号
		mSeqNo = 0;
		mSeqWait = 0.0;
		//サウンド
		ClsAudio.Play("game.wav");
	}

	//デストラクタ
	public void finalize() {

	}

	//キー操作
	public void keyPressed(KeyEvent e) {
		mKey = e.getKeyCode();
	}
	public void keyReleased(KeyEvent e) {
		// Other keys are used once and reset in exec, but down stays set while held, so the
		// block keeps dropping every frame.
		if( e.getKeyCode() == KeyEvent.VK_DOWN ){
			mKey = ClsGamePanel.KEY_NONE;	//下キーだけ継続操作させるためこのタイミングで変更
		}
	}

	//実行
	public void exec(double doET) {
		// Each call runs exactly one state; most transitions take effect on the next frame.
		switch(mSeqNo) {
		case 0:
			//行をチェック
			int inLine = mField.getLine();
			// A line count of zero or less means every required line was cleared, so play stops
			// and the clear sequence starts.
			if( inLine <= 0 ){
				mGameClear = true;
				mSeqNo = 400;	//終了
				break;
			}
			//横エフェクト
			if( mTaskYoko != null ) {
				//実行
				mTaskYoko.exec(doET);
				//終了チェック
				boolean boFinish = mTaskYoko.isFinish();
				// The sideways effect runs alongside normal play in this state rather than in its
				// own state.
				if( boFinish ) {
					//横エフェクト終了
					mTaskYoko.finalize();
					mTaskYoko = null;
				}
			}

			//スシ掛け声
			mSushiKakegoeWait -= doET;
			if( mSushiKakegoeWait < 0 ) {
				mSushiKakegoeDraw = false;
			}

			//キノコ
			if( mBlock != null ) {
				// A big piece hands over to the mushroom sequence once it reaches row 2; its
				// replacement is built with big false, so this does not fire again for it.
				if( mBlock.mBig && mBlock.mY >= 2 ) {
					mSeqNo = 2000;	//キノコ効果
					break;
				}
			}

			//ゲームオーバー
			if( mGameOver ) {
				mSeqNo = 100;
				// return instead of break also skips ClearLine for this frame.
				return;	//ゲームオーバー以降はブロックを動かしてはいけない
			}

			//ブロック落下
			boolean boHit = false;
			// Spawning turns the queued name into the falling piece, then picks a new queued name
			// below.
			if( mBlock == null ) {
				//お寿司持ち上げ
				if( mBlockNext.equals("sse.png") || mBlockNext.equals("sst.png") ){
					mSushiKakegoeDraw = true;
					mSushiKakegoeWait = 2.5;
					ClsSound.Play("se_omachi.wav");
				}
				//大ブロックにするか判定
				int inLimitY = mField.getTopH();
				boolean boBig = false;
				// Only normal pieces can become big: with 35 or fewer lines left, a roll of 8 or 9
				// out of 0–9 (20%) and getTopH at least ClsField.H / 3 * 2, where the division
				// truncates before the multiply.
				if( inLine <= 35
						&& (mBlockNext.equals("l.png") || mBlockNext.equals("lf.png")
								|| mBlockNext.equals("s.png") || mBlockNext.equals("sf.png")
								|| mBlockNext.equals("sq.png") || mBlockNext.equals("st.png")
								|| mBlockNext.equals("t.png")) ) {
					int inRand = mRand.nextInt(10);
					if( inRand >= 8 && inLimitY >= ClsField.H / 3 * 2 ) {
						boBig = true;
					}
				}
				BufferedImage clImage = mImageTbl.get(mBlockNext);
				mBlock = new ClsBlock(clImage, mBlockNext, boBig);
				//特殊ブロックをセット
				boHit = false;
				// Priority for the next piece: chopsticks at count 4, fj.png at each multiple of
				// 40, otherwise a 0–19 roll gives sushi on 19 (5%), a special on 16–18 (15%) and a
				// normal piece otherwise.
				if( mBlockCount == 4 ){
					//オハシ
					mBlockNext = "sst.png";
					boHit = true;
				} else if( mBlockCount != 0 && mBlockCount % 40 == 0 ) {
					//フグ児にして終わらせる
					mBlockNext = "fj.png";
					boHit = true;
				} else {
					int inRand = mRand.nextInt(20);
					if( inRand >= 19 ) {
						//お寿司
						int inIndex = mRand.nextInt(2);
						if( inIndex == 0 ) {
							mBlockNext = "sse.png";
							boHit = true;
						} else {
							mBlockNext = "sst.png";
							boHit = true;
						}
					} else if ( inRand >= 16 ){
						//特殊
						if( mBlockCountTokusyu % 3 == 0 ) {
							//横
							if( inLine <= 35 && mTaskYoko == null ){
								mBlockNext = "sys.png";
								boHit = true;
							}
						} else if( mBlockCountTokusyu % 3 == 1 ){
							//泡
							if( inLine <= 30 && inLimitY < ClsField.H / 2 ){
								mBlockNext = "bb.png";
								boHit = true;
							}
						} else if( mBlockCountTokusyu % 3 == 2 ){
							//DQ
							if( inLine <= 30 && inLimitY < (ClsField.H / 2 + 3) ){
								mBlockNext = "ds.png";
								boHit = true;
							}
						}
						mBlockCountTokusyu++;
					} else {
						boHit = false;
					}
				}
				//特殊ブロックが無ければ通常ブロック
				if( boHit == false ) {
					int inIndex = mRand.nextInt(mBlockList.length);
					mBlockNext = mBlockList[inIndex];
				}
			}
			//左
			if( mKey == KeyEvent.VK_LEFT ) {
				mKey = ClsGamePanel.KEY_NONE;
				boHit = mField.CheckHit(mBlock, -1, 0);
				if( boHit == false ) {
					mBlock.mX--;
				}
			}
			//右
			if( mKey == KeyEvent.VK_RIGHT ) {
				mKey = ClsGamePanel.KEY_NONE;
				boHit = mField.CheckHit(mBlock, 1, 0);
				if( boHit == false ) {
					mBlock.mX++;
				}
			}
			//左回転
			if( mKey == KeyEvent.VK_Z ) {
				mKey = ClsGamePanel.KEY_NONE;
				boHit = mField.CheckHit(mBlock, EnmRoll.LEFT);
				if( boHit == false ) {
					mBlock.SetRoll(EnmRoll.LEFT, true);
				}
			}
			//右回転
			if( mKey == KeyEvent.VK_X ) {
				mKey = ClsGamePanel.KEY_NONE;
				boHit = mField.CheckHit(mBlock, EnmRoll.RIGHT);
				if( boHit == false ) {
					mBlock.SetRoll(EnmRoll.RIGHT, true);
				}
			}
			//下
			if( mKey == KeyEvent.VK_DOWN ) {
				// Down is not cleared here, so while it is held each frame adds 100 points and
				// zeroes the wait, dropping one row per frame.
				mField.addScore(100);	//経過時間で加算するスコアを大きくする
				mWait = 0.0;
			}
			//ブロックの移動
			if( mWait > 0 ) {
				mWait -= doET;
				return;
			}
			//ブロックを動かすウェイトを戻す
			mWait = WAIT;

			//泡ブロック
			String clID = mBlock.mID;
			// The bubble never tests for collision going down; it sinks through cells until row
			// ClsField.H - 5, then explodes centred on its image.
			if( clID.equals("bb.png") ){
				//泡は一定の高さまで落ちたら爆発させる
				int inBomY = mBlock.mY;
				if( inBomY >= ClsField.H - 5 ){
					int inW = mBlock.mImage.getWidth();
					int inH = mBlock.mImage.getHeight();
					// Converts the cell position to pixels and adds half the image size to get the
					// image centre.
					int inX = GAME_X + (mBlock.mX * ClsBlock.W) + (inW / 2);
					int inY = GAME_Y + (mBlock.mY * ClsBlock.H) + (inH / 2);
					mTaskBom = new ClsTaskGameBom(mImageTbl, inX, inY);
					mSeqNo = 200;
					break;
				} else {
					mBlock.mY++;
				}
			} else {
				//ブロックがぶつかっていないかチェック
				boHit = mField.CheckHit(mBlock, 0, 1);
				if( boHit == true ) {
					mBlockCount++;	//着陸したブロックをカウント
					//特殊
					if( clID.equals("ds.png") ){
						int inW = mBlock.mImage.getWidth();
						int inH = mBlock.mImage.getHeight();
						int inX = GAME_X + (mBlock.mX * ClsBlock.W) + (inW / 2);
						int inY = GAME_Y + (mBlock.mY * ClsBlock.H) + (inH / 2);
						mTaskDQ = new ClsTaskGameDQ(mImageTbl, inX, inY);
						mSeqNo = 300;
						break;
					} else if( clID.equals("sys.png") ){
						// The sideways task receives the field so it can act on it while state 0
						// keeps running it each frame.
						mTaskYoko = new ClsTaskGameYoko(mImageTbl, GAME_X, GAME_Y, mField);
						ClsSound.Play("se_card.wav");
						mSeqNo = 8000;
						break;
					}
					//通常
					//ブロックを画面に固定
					boolean boResult = mField.SetBlock(mBlock);
					ClsSound.Play("se_oku.wav");
					//ブロック解放
					//次のブロックを出現
					mBlock = null;
					// Clearing the key keeps a held down key from speeding the next piece until a
					// new key event arrives.
					mKey = ClsGamePanel.KEY_NONE;
					//フィールドを上までチェック
					if( boResult == true ) {
						//画面オーバーとなった場合
						mGameOver = true;	//ゲームオーバーフラグをON
						mBlock = null;	//ブロック削除
						return;	//ゲームオーバーなので何もせず終了
					}
				} else {
					//ブロックを1段下へ
					mBlock.mY++;
				}
			}
			//ラインチェック
			mField.ClearLine();
			break;

		// Plays the game-over track and sets a 2 s guard before ESC is accepted.
		case 100:	//ゲームオーバー直後からゲーム終了まで
			mKey = ClsGamePanel.KEY_NONE;
			ClsAudio.Play("go.wav");
			mSeqWait = 2.0;
			mSeqNo = 110;
			break;
		case 110:
			//○キー点滅
			mGameOverTextWait -= doET;
			if( mGameOverTextWait < 0 ) {
				// The press-key text blinks on for 0.8 s and off for 0.2 s.
				mGameOverTextDraw = !mGameOverTextDraw;
				if( mGameOverTextDraw == true ) {
					mGameOverTextWait = 0.8;
				} else {
					mGameOverTextWait = 0.2;
				}
			}

			mESCWait -= doET;
			if( mESCWait < 0 ) {
				mESCWait = 2.0;
				mESCDraw = !mESCDraw;
			}

			mSeqWait -= doET;
			// An ESC pressed during the guard stays in mKey, so it takes effect once the guard
			// runs out.
			if( mSeqWait > 0 ) break;
			if( mKey == KeyEvent.VK_ESCAPE ) {
				mSeqNo = 120;
			}
			break;

		case 120:
			// 音停止
			ClsAudio.Stop();
			mSeqNo = 130;
			break;

		case 130:
			//終了
			mFinish = true;
			break;

		case 200:	//泡ブロック
			mTaskBom.exec(doET);
			boolean boFinish = mTaskBom.isFinish();
			if( boFinish == true ) {
				//爆風エフェクト終了してブロック削除を行う
				int inStartX = mBlock.mX;
				int inStartY = mBlock.mY;
				for(int inCnt = 0 ; inCnt < 6 ; inCnt ++) {
					//縦
					int inX = inStartX;
					int inY = inStartY - 2;
					mField.ClearBlock(inX, inY+inCnt);
					mField.ClearBlock(inX+1, inY+inCnt);

					inX = inStartX - 2;
					inY = inStartY;
					mField.ClearBlock(inX+inCnt, inY);
					mField.ClearBlock(inX+inCnt, inY+1);
				}
				mSeqNo = 8000;
			}
			break;
		// Waits for the DQ task to finish, then clears four diagonal arms three cells wide,
		// running six steps outward from the corners of the 2x2 cells at mX+1..mX+2, mY+1..mY+2.
		case 300:	//DQエフェクト
			mTaskDQ.exec(doET);
			boFinish = mTaskDQ.isFinish();
			if( boFinish == true ) {
				//爆風エフェクト終了してブロック削除を行う
				int inStartX = mBlock.mX;
				int inStartY = mBlock.mY;
				for(int inCnt = 0 ; inCnt < 6 ; inCnt ++) {
					//右下
					int inX = inStartX + 2 + inCnt;
					int inY = inStartY + 2 + inCnt;
					mField.ClearBlock(inX, inY);
					mField.ClearBlock(inX-1, inY);
					mField.ClearBlock(inX+1, inY);
					//右上
					inX = inStartX + 2 + inCnt;
					inY = inStartY + 1 - inCnt;
					mField.ClearBlock(inX, inY);
					mField.ClearBlock(inX-1, inY);
					mField.ClearBlock(inX+1, inY);
					//左下
					inX = inStartX + 1 - inCnt;
					inY = inStartY + 2 + inCnt;
					mField.ClearBlock(inX, inY);
					mField.ClearBlock(inX-1, inY);
					mField.ClearBlock(inX+1, inY);
					//左上
					inX = inStartX + 1 - inCnt;
					inY = inStartY + 1 - inCnt;
					mField.ClearBlock(inX, inY);
					mField.ClearBlock(inX-1, inY);
					mField.ClearBlock(inX+1, inY);
				}
				// Starts game.wav again, because the DQ task began hadaka.wav on ClsAudio.
				ClsAudio.Play("game.wav");
				mSeqNo = 8000;
				break;
			}
			break;

		// Same flow as game over, but without the blinking text and with the ending track.
		case 400:
			//フィールドをすべてクリアした
			mKey = ClsGamePanel.KEY_NONE;
			ClsAudio.Play("ed.wav");
			mSeqWait = 2.0;
			mSeqNo = 410;
			break;
		case 410:
			//○キー点滅
			mESCWait -= doET;
			if( mESCWait < 0 ) {
				mESCWait = 2.0;
				mESCDraw = !mESCDraw;
			}

			mSeqWait -= doET;
			if( mSeqWait > 0 ) break;
			if( mKey == KeyEvent.VK_ESCAPE ) {
				mSeqNo = 420;
			}
			break;

		case 420:
			// 音停止
			ClsAudio.Stop();
			mSeqNo = 430;
			break;

		case 430:
			//終了
			mFinish = true;
			break;

		case 2000:	//キノコの実行
			// The mushroom starts 80 px left of the screen at the piece's row and aims 40 px right
			// of the piece's cell origin.
			mKinokoTargetX = GAME_X + (mBlock.mX * ClsBlock.W) + 40;
			int inY = GAME_Y + (mBlock.mY * ClsBlock.H) + 40;
			mKinokoX = -80;
			mKinokoY = inY;
			mKinokoDraw = true;
			mSeqWait = 1.5;	//飛んでいくまでにかかる時間
			mSeqNo = 2010;
			break;

		case 2010:
			// Linear flight covering the distance from -80 to the target in 1.5 s; a target of 300
			// moves about 253 px per second.
			mKinokoX += (mKinokoTargetX - (-80)) * doET / 1.5;
			mSeqWait -= doET;
			if( mSeqWait > 0 ) break;

			//ブロック差し替え
			int inBlockX = mBlock.mX;
			int inBlockY = mBlock.mY;
			String clBlockID = mBlock.mID;
			int inRoll = mBlock.mRoll;
			// Maps each normal piece to its big variant; any other ID is kept unchanged.
			if( clBlockID.equals("l.png") ) {
				clBlockID = "lb.png";
			} else if( clBlockID.equals("lf.png") ) {
				clBlockID = "lfb.png";
			} else if( clBlockID.equals("s.png") ) {
				clBlockID = "sb.png";
			} else if( clBlockID.equals("sf.png") ) {
				clBlockID = "sfb.png";
			} else if( clBlockID.equals("sq.png") ) {
				clBlockID = "sqb.png";
			} else if( clBlockID.equals("st.png") ) {
				clBlockID = "stb.png";
			} else if( clBlockID.equals("t.png") ) {
				clBlockID = "tb.png";
			}
			//大ブロックセット
			BufferedImage clImage = mImageTbl.get(clBlockID);
			mBlock = new ClsBlock(clImage, clBlockID, false);
			//位置調整
			inBlockX -= 2;
			if( inBlockX < 0 ) {
				inBlockX = 0;
			}
			if( inBlockX >= (ClsField.W - mBlock.mWidth) ){
				inBlockX = ClsField.W - mBlock.mWidth;
			}
			mBlock.mX = inBlockX;
			inBlockY -= 2;
			mBlock.mY = inBlockY;
			//回転
			if( inRoll == 1 ) {
				mBlock.SetRoll(EnmRoll.RIGHT, true);
			} else if( inRoll == 2 ) {
				mBlock.SetRoll(EnmRoll.RIGHT, true);
				mBlock.SetRoll(EnmRoll.RIGHT, true);
			} else if( inRoll == 3 ) {
				mBlock.SetRoll(EnmRoll.LEFT, true);
			}
			//終了
			ClsSound.Play("se_get.wav");
			mKinokoDraw = false;
			mSeqNo = 0;	//ゲームに戻る
			break;

		// Releases any bomb or DQ task, discards the current piece and returns to play, where the
		// next piece spawns.
		case 8000:	//お触り処理終了
			if( mTaskBom != null ) {
				mTaskBom.finalize();
				mTaskBom = null;
			}
			if( mTaskDQ != null ) {
				mTaskDQ.finalize();
				mTaskDQ = null;
			}
			//次のブロックへ
			mBlock = null;
			mKey = ClsGamePanel.KEY_NONE;
			mSeqNo = 0;
			break;
		}
	}

	//描画
	public void draw(Graphics g) {
		// 背景画像
		Graphics2D g2 = (Graphics2D)g;
		// Painting order sets layering: background, frames, texts, field, piece, callouts,
		// effects, mushroom, and the end overlays last on top.
		g2.setPaint(mGradient);
		g2.fill(mShape);

		BufferedImage clImage = mImageTbl.get("gb.png");
		g.drawImage(clImage,80,10,null);
		//ネクストの器
		clImage = mImageTbl.get("gn.png");
		g.drawImage(clImage,380,24,null);
		clImage = mImageTbl.get("gns.png");
		g.drawImage(clImage,550,38,null);
		//残りライン
		clImage = mImageTbl.get("gl.png");
		g.drawImage(clImage,380,170,null);
		//スコア
		clImage = mImageTbl.get("gs.png");
		g.drawImage(clImage,380,290,null);

		//ネクストブロック
		clImage = mImageTbl.get(mBlockNext);
		// The next piece is scaled into a 96x96 preview whatever its own size.
		g.drawImage(clImage, 416, 60, 96, 96, null);
		//残りの文字
		g.setFont(mFont);
		g.setColor(Color.WHITE);
		//残り
		int inLine = mField.getLine();
		// Right-aligned in width 2 for the line count and width 10 for the score, so the digits
		// stay in place.
		String clStr = String.format("%1$2d",inLine);
		g.drawString(clStr,445,277);
		//スコア
		int inScore = mField.getScore();
		clStr = String.format("%1$10d",inScore);
		g.drawString(clStr,480,395);

		//フィールド
		mField.draw(g);
		//ブロック
		if( mBlock != null ) {
			mBlock.draw(g);
		}
		//スシ掛け声
		if( mSushiKakegoeDraw == true ){
			clImage = mImageTbl.get("ssv.png");
			g.drawImage(clImage, 450, 100, null);
		}
		//タスク
		if( mTaskBom != null ) {
			mTaskBom.draw(g);
		}
		if( mTaskYoko != null ){
			mTaskYoko.draw(g);
		}
		if( mTaskDQ != null ) {
			mTaskDQ.draw(g);
		}
		//キノコ
		if( mKinokoDraw == true ) {
			clImage = mImageTbl.get("knk.png");
			g.drawImage(clImage, (int)mKinokoX - 40, (int)mKinokoY - 40, null);
		}
		//ゲームオーバー
		if( mGameOver == true ) {
			//背景を半透明な画像でオーバーレイ
			g.setColor(new Color(128, 128, 128, 196));
			g.fillRect(0,0,800,450);
			//文字表示
			clImage = mImageTbl.get("go.png");
			g.drawImage(clImage,0, 0,null);
			clImage = mImageTbl.get("goc.png");
			g.drawImage(clImage,400, 0,null);
			if( mGameOverTextDraw == true ) {
				clImage = mImageTbl.get("gos.png");
				g.drawImage(clImage,200, 330,null);
			}
			if( mESCDraw == true ) {
				clImage = mImageTbl.get("esc.png");
				g.drawImage(clImage,0,0,null);
			}
		}
		//完全攻略
		if( mGameClear == true ) {
			//背景を半透明な画像でオーバーレイ
			g.setColor(new Color(128, 128, 128, 196));
			g.fillRect(0,0,800,450);
			//文字表示
			clImage = mImageTbl.get("gcc.png");
			g.drawImage(clImage,0, 0,null);
			if( mESCDraw == true ) {
				clImage = mImageTbl.get("esc.png");
				g.drawImage(clImage,0,0,null);
			}
		}
	}
}
