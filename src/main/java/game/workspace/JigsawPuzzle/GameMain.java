/*
 * Runs one jigsaw puzzle session on an OpenGL surface: it picks the stage picture, builds piece
 * objects, moves them through a ready/start/pause/finish state machine and draws everything each
 * frame. LoadData must run first with the GL handle; it loads the shared sprites and menu objects
 * and calls loadSprite, which makes the background sprite and a CreateJigsaw for the current
 * picture and difficulty. DoGame is then called once per frame: it applies any pending reload or
 * scale request, plays the slide between pictures, calls updateJigsaw to advance the state and
 * draws. Piece images are generated on a worker thread whose listeners post progress-dialog
 * updates through mHandler and set a completion flag that the frame loop polls. Difficulty,
 * picture index, pack folder, mode and best times all live in the static Configuration, so every
 * path reads the same shared settings.
 */
package game.workspace.JigsawPuzzle;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;

import bayaba.engine.lib.Font;
import bayaba.engine.lib.GameInfo;
import bayaba.engine.lib.Sprite;

import game.workspace.JigsawPuzzle.Utils.FileIO;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GameMain {
    protected static final String DEBUG_TAG = "*** GameMain ***";

    /**
     * Set by LoadData and used for every sprite load; DoGame also holds its monitor while
     * reloading the picture.
     */
    public GL10 mGL; // OpenGL interface

    /**
     * Worker that runs mJigsaw.loadJigsaw; it is non-null from its creation in the START branch
     * until a success listener clears it, and updateJigsaw starts another only while it is null.
     */
    private Thread mThread;
    /**
     * Seeded from the clock, so the shuffle order and the scatter positions differ on each run.
     */
    private Random mRnd = new Random( System.currentTimeMillis() );
    /**
     * Created on the thread that constructs GameMain; the worker-thread listeners post all
     * ProgressDialog calls through it so the dialog is only touched from that thread.
     */
    private Handler mHandler = new Handler();

    private static final boolean CHECK_JIGSAW = false;
    private static final boolean CHECK_DEBUG  = false;

    private static final int TIMER_DELAY = 30;

    /**
     * Indexed by PatternType; the last three entries are the piece sprite layouts, chosen as
     * JIGSAW + difficulty (EASY 0 gives index 3, HARD 2 gives index 5). m_fZoomMax is the largest
     * scale setScale allows for that difficulty, e.g. 1.6 on NORMAL; the board and menu entries
     * carry 0 because their zoom is never read.
     */
    private SpriteData[] mSpriteData =
    {
            new SpriteData( 0, "board.spr", 0.0f ),
            new SpriteData( 0, "board2.spr", 0.0f ),
            new SpriteData( 0, "menu.spr", 0.0f ),
            new SpriteData( 0, "sprite_4x6.spr", 1.3f ),
            new SpriteData( 0, "sprite_5x7.spr", 1.6f ),
            new SpriteData( 0, "sprite_6x9.spr", 2.0f )
    };

    private Context mContext;
    private ProgressDialog mPrgDlg;
    private GameInfo mInfo;
    /**
     * Sized like mSpriteData, but slots BOARD, BOARD2 and MENU hold the shared sprites and slot
     * JIGSAW holds the piece sprite of whichever difficulty is loaded.
     */
    private Sprite[] mPatterns;
    /**
     * Sprite of the current stage picture; loadSprite hands the previous one to mPatternTemp for
     * the slide before replacing it.
     */
    private Sprite mBackground;
    /**
     * Holds the piece grid geometry (start, cell size, rows, cols) and generates the piece image
     * for the current picture and difficulty.
     */
    private CreateJigsaw mJigsaw;
    private Vibrator mVibrator;

    /**
     * One object per piece in row-major grid order, so array index i is the piece whose home cell
     * is column i % cols, row i / cols, and whose frame number is i. Each object's current field
     * holds one slot of the draw-order permutation. It is null until piece sprites load and again
     * once the READY fade-out ends or a reload starts.
     */
    public GameObject[] mObjJigsaw;
    /**
     * Board overlay drawn over the picture; its frame and sprite depend on difficulty, and it is
     * only drawn once mObjFrame is fully opaque.
     */
    private GameObject mObjPattern;
    /**
     * Fades in when a game starts and out in READY; its trans value gates both the overlay drawing
     * and the START sub-phases.
     */
    private GameObject mObjFrame;
    private GameObject mObjBack;
    /**
     * Banner that slides across the screen via moveLeft2Right; it is drawn last in every frame,
     * including slide frames, so it stays on top.
     */
    private GameObject mObjGRB_ALL;
    private GameObject mObjTitle;

    /**
     * State button along the bottom; its frame is set by setState and it slides in or out at 2 px
     * per frame depending on the state.
     */
    public GameObject mObjState;
    public GameObject mObjDifficulty;

    /**
     * Holds String file paths when a pack folder is configured and Integer resource ids otherwise.
     * Every reader casts according to Configuration.getPackFolder(), so the list must be rebuilt
     * through loadStageList whenever that setting changes.
     */
    private List<Object> mStageList = new ArrayList<Object>();
    /**
     * Built-in stage pictures, used in this order when no pack folder is set; the picture index in
     * Configuration points into this list.
     */
    private int[] m_nStageResIds = {
            R.drawable.pic_200807273638,
            R.drawable.pic_200906063989,
            R.drawable.pic_20110701001,
            R.drawable.pic_2011091800253,
            R.drawable.pic_2011100300147,
            R.drawable.pic_2011100300324,
            R.drawable.pic_2011100300355,
            R.drawable.pic_2011100500405,
            R.drawable.pic_2012042800873,
            R.drawable.pic_2012052700991,
            R.drawable.pic_2012070101094,
            R.drawable.pic_2012070201098,
            R.drawable.pic_2012070901111,
            R.drawable.pic_2012071101120,
            R.drawable.pic_200310261090,
    };

    /**
     * One of the State constants; setState changes it, and updateJigsaw runs the branch for it
     * once per frame.
     */
    private int m_nState = State.READY;
    /**
     * Best-time record for the current picture, difficulty and mode; element 0 is shown and
     * compared against the play time, and 0 there means no record yet.
     */
    private int[] m_nBestTimes;
    /**
     * Only read in this class; while it is true, updateJigsaw clamps the scroll position to the
     * zoomed board every frame.
     */
    private boolean m_bIsLock = true;
    /**
     * Set once a piece image exists, either by finding the cached PNG or by a worker listener;
     * setState(READY) clears it so the next start checks again.
     */
    private boolean m_bIsJigsawSpriteLoadComplete = false;
    /**
     * -1 while no game clock runs; isPlaying tests it. The START phase rewrites it every frame
     * until the clock should begin.
     */
    private long m_lStartTime = -1;
    /**
     * Milliseconds since m_lStartTime, recomputed at the end of every START frame and frozen
     * during PAUSE.
     */
    private int m_nPlayTime = 0;
    /**
     * Position of the outgoing picture during a slide, and the slide direction: 1 left, 2 right, 3
     * up, 4 down, 0 none.
     */
    private int m_nTempX, m_nTempY, m_nDirection;
    /**
     * Outgoing background during a slide; DoGame releases it when the slide ends, and loadSprite
     * releases it if a new slide starts first.
     */
    private Sprite mPatternTemp = null;
    /**
     * Set by setReloadData and consumed at the start of the next DoGame, so picture changes happen
     * on the GL frame thread.
     */
    private boolean m_bIsReloadData = false;
    /**
     * Path of a user-chosen image; while non-null it replaces the stage list as the picture source
     * and as the best-time key.
     */
    private String m_strReloadFile = null;

    private Font mFont = new Font();
    /**
     * FPS counters for showDebug: m_nFPScount counts calls, and once a second it is copied into
     * m_nFPS and reset.
     */
    private int m_nFPS = 0;
    private int m_nFPScount = 0;
    private long m_lFPStimeCheck = 0;

    /**
     * Current zoom, kept between 1.0 and the difficulty's m_fZoomMax by setScale.
     */
    private float m_fScale = 1.0f;
    /**
     * Scale requested by changeScale and applied at the start of the next DoGame; 0 means no
     * request.
     */
    private float m_fChangeScale = 0.0f;

    public GameMain( Context context, GameInfo info )
    {
        mContext = context;
        mInfo = info;
        mVibrator = (Vibrator) context.getSystemService( Context.VIBRATOR_SERVICE );
        mPrgDlg = new ProgressDialog( mContext );
        // The generation progress dialog cannot be dismissed by the user; only the worker
        // listeners cancel it.
        mPrgDlg.setCancelable( false );
    }

    public void LoadData( GL10 gl )
    {
        mGL = gl; // OPENGL Setting

        // Board and menu sprites load only on the first call; later calls reuse them and only
        // rebuild the objects below.
        if ( mPatterns == null )
        {
            mPatterns = new Sprite[mSpriteData.length];

            mPatterns[PatternType.BOARD] = new Sprite();
            mPatterns[PatternType.BOARD].LoadSprite( mGL, mContext, mSpriteData[PatternType.BOARD].m_strName );
            mPatterns[PatternType.BOARD2] = new Sprite();
            mPatterns[PatternType.BOARD2].LoadSprite( mGL, mContext, mSpriteData[PatternType.BOARD2].m_strName );

            mPatterns[PatternType.MENU] = new Sprite();
            mPatterns[PatternType.MENU].LoadSprite( mGL, mContext, mSpriteData[PatternType.MENU].m_strName );
        }

        // The menu buttons start hidden; the READY branch of updateJigsaw shows them below the
        // screen and slides them up into place.
        mObjDifficulty = new GameObject( mPatterns[PatternType.MENU],
                                         10,
                                         JigsawPuzzle.VIEW_HEIGHT - 50,
                                         MenuMotion.DIFFICULTY,
                                         Configuration.getDifficulty() );
        mObjDifficulty.show = false;
        mObjDifficulty.scroll = false;
        mObjState = new GameObject( mPatterns[PatternType.MENU],
                                    470,
                                    JigsawPuzzle.VIEW_HEIGHT - 50,
                                    MenuMotion.STATE,
                                    MenuStateFrame.START );
        mObjState.show = false;
        mObjState.scroll = false;
        mObjFrame = new GameObject( mPatterns[PatternType.BOARD],
                                    240,
                                    JigsawPuzzle.VIEW_HEIGHT / 2,
                                    0,
                                    BoardFrame.FRAME );
        mObjFrame.show = false;
        // Starting fully transparent keeps the START branch in its loading phase, which runs while
        // mObjFrame.show is false.
        mObjFrame.trans = 0;

        mObjGRB_ALL = new GameObject( mPatterns[PatternType.MENU],
                                      -40,
                                      130,
                                      MenuMotion.GRB_ALL, 0 );
        mObjGRB_ALL.timer = 0;
        mObjTitle = new GameObject( mPatterns[PatternType.MENU],
                                    -240,
                                    300,
                                    MenuMotion.TITLE,
                                    0 );
        mObjTitle.timer = 0;
        // The stage list must exist before the index clamp and loadSprite, which both read from
        // it.
        loadStageList();
        // A saved index can exceed a shorter pack; with 5 puzzles a saved index of 14 becomes 4.
        if ( Configuration.getResIndex() > mStageList.size() - 1 )
        {
            Configuration.setResIndex( mStageList.size() - 1 );
        }
        loadSprite( Configuration.getResIndex() );
    }

    private void loadStageList()
    {
        mStageList.clear();
        // A non-empty pack folder switches the list to file paths: one entry per puzzle, built
        // from the pack path and the first stage file of that puzzle.
        if ( Configuration.getPackFolder().length() > 0 )
        {
            PackData mData = PackData.getData( Configuration.getPackFolder() );
            for ( int i = 0 ; i < mData.getPuzzleCount() ; i++ )
            {
                mStageList.add( mData.getPath() + "/" + mData.getStageFiles( i )[0] );
            }
        }
        // setting stage resource.
        else
        {
            // The built-in ids are boxed to Integer, which loadSprite, setState and loadBestTime
            // later unbox with casts.
            for ( int i = 0 ; i < m_nStageResIds.length ; i++ )
            {
                mStageList.add( m_nStageResIds[i] );
            }
        }
    }

    // +-------------------------
    //
    // 스테이지를 로드하다.
    //
    // --------------------------
    private void loadSprite( int nIndex )
    {
        // The current background is kept as the outgoing image for the slide in DoGame. The start
        // position is the screen centre. An outgoing image still sliding is released first.
        if ( mPatternTemp != null )
        {
            mPatternTemp.Release();
        }
        if ( mBackground != null )
        {
            m_nTempX = 240;
            m_nTempY = JigsawPuzzle.VIEW_HEIGHT / 2;
            mPatternTemp = mBackground;
        }
        else
        {
            mPatternTemp = null;
        }
        // A user image takes precedence over the stage list, so nIndex is ignored here; that is
        // why DoGame passes -1 in that case.
        if ( getUserImage() != null )
        {
            mBackground = new Sprite();
            mBackground.LoadSpriteFromSD( mGL, mContext, getUserImage(), mSpriteData[PatternType.BOARD].m_strName );
        }
        else
        {
            mBackground = new Sprite();
            if ( Configuration.getPackFolder().length() > 0 ) // if stage folder setting.
            {
                Bitmap mImage = BitmapFactory.decodeFile( (String) mStageList.get( nIndex ) );
                if ( mImage != null )
                {
                    // Only a picture of exactly 800 x 480 is turned a quarter turn, giving 480 x
                    // 800 to match the 480-wide upright board; other sizes load unchanged.
                    if ( mImage.getWidth() == 800 && mImage.getHeight() == 480 )
                    {
                        mImage = Helper.rotateBitmap( mImage, 90 );
                    }
                    mBackground.LoadSprite( mGL, mContext, mImage, mSpriteData[PatternType.BOARD].m_strName );
                }
                else
                {
                    // An undecodable file cancels the slide and releases the outgoing image. The
                    // new background sprite stays unloaded.
                    if ( mPatternTemp != null )
                    {
                        mPatternTemp.Release();
                    }
                    mPatternTemp = null;
                }
            }
            else
            {
                mBackground.LoadSprite( mGL, mContext, (Integer) mStageList.get( nIndex ),
                                        mSpriteData[PatternType.BOARD].m_strName );
            }
        }
        // Centred at x 240, y VIEW_HEIGHT / 2, the middle of the 480-wide view; setScale later
        // re-centres it for the zoomed size.
        mObjBack = new GameObject( mBackground, 0, 0,
                                   240,
                                   JigsawPuzzle.VIEW_HEIGHT / 2, 0, 0 );

        // EASY uses the first board sprite and NORMAL and HARD use the second, each with its own
        // overlay frame.
        switch ( Configuration.getDifficulty() )
        {
            case Difficulty.EASY:
                mObjPattern = new GameObject( mPatterns[PatternType.BOARD],
                                              0,
                                              0,
                                              0,
                                              0,
                                              0,
                                              BoardFrame.BOARD_4X6 );
                break;

            case Difficulty.NORMAL:
                mObjPattern = new GameObject( mPatterns[PatternType.BOARD2],
                                              0,
                                              0,
                                              0,
                                              0,
                                              0,
                                              BoardFrame.BOARD_5X7 );
                break;
                
            case Difficulty.HARD:
                mObjPattern = new GameObject( mPatterns[PatternType.BOARD2],
                                              0,
                                              0,
                                              0,
                                              0,
                                              0,
                                              BoardFrame.BOARD_6X9 );
                break;
        }

        // The generator reads the picture through Configuration.getResIndex(), not nIndex, so
        // callers must pass that same index for the pieces to match the background.
        if ( getUserImage() != null )
        {
            mJigsaw = new CreateJigsaw( mContext, Configuration.getDifficulty(), getUserImage() );
        }
        else if ( Configuration.getPackFolder().length() > 0 ) // if stage
        // folder
        // setting.
        {
            mJigsaw = new CreateJigsaw( mContext, Configuration.getDifficulty(),
                                        (String) mStageList.get( Configuration.getResIndex() ) );
        }
        else
        {
            mJigsaw = new CreateJigsaw( mContext, Configuration.getDifficulty(),
                                        (Integer) mStageList.get( Configuration.getResIndex() ) );
        }
        
        // Best times depend on the picture, difficulty and mode, so they are reloaded after the
        // new picture and difficulty are in place.
        mObjDifficulty.frame = Configuration.getDifficulty();
        loadBestTime();
    }

    // + -------------------------------------------------------
    // loadJigsawSprite
    // 파라미터에 아무 값이 없을 경우에는 저장된 파일에서 다시 스프라이트를 로드한다.
    // 파라매터에 비트맵을 넘겨줄 경우에는 바로 비트맵으로 부터 스프라이트를 로드한다.
    // @param sprite : 로드할 비트맵
    // @return : 성공유무
    // + -------------------------------------------------------
    private boolean loadJigsawSprite( Bitmap sprite )
    {
        if ( sprite == null ) // 캐시디렉토리로 부터 조각 이미지 로드
        {
            // Callers store the path without its extension; the cached piece image is that path
            // plus ".png".
            String strJigsawFile = getJigsawSpriteFile() + ".png";
            if ( FileIO.isFile( strJigsawFile ) == false )
            {
                return false;
            }
            // The previous piece sprite is released before it is replaced, on both branches.
            if ( mPatterns[PatternType.JIGSAW] != null )
            {
                mPatterns[PatternType.JIGSAW].Release();
            }
            mPatterns[PatternType.JIGSAW] = new Sprite();
            mPatterns[PatternType.JIGSAW].LoadSpriteFromSD( mGL, mContext, strJigsawFile,
                                                            mSpriteData[PatternType.JIGSAW + Configuration.getDifficulty()].m_strName );
            Log.i( DEBUG_TAG, "jigsaw sprite load complete... " + strJigsawFile );
        }
        else
        {
            if ( mPatterns[PatternType.JIGSAW] != null )
            {
                mPatterns[PatternType.JIGSAW].Release();
            }
            mPatterns[PatternType.JIGSAW] = new Sprite();
            mPatterns[PatternType.JIGSAW].LoadSprite( mGL, mContext, sprite,
                                                      mSpriteData[PatternType.JIGSAW + Configuration.getDifficulty()].m_strName );
        }

        // 조각 개체(object)를 생성한다.
        mObjJigsaw = new GameObject[mJigsaw.getCols() * mJigsaw.getRows()];
        // Objects are filled row by row; with 4 columns, index 5 is column 1, row 1, placed at
        // startX + width and startY + height and given frame 5. They stay hidden until the START
        // phase reveals them.
        int nIndex = 0;
        for ( int y = 0 ; y < mJigsaw.getRows() ; y++ )
        {
            for ( int x = 0 ; x < mJigsaw.getCols() ; x++ )
            {
                mObjJigsaw[nIndex] = new GameObject( mPatterns[PatternType.JIGSAW],
                                                     0,
                                                     0,
                                                     mJigsaw.getStartX() + mJigsaw.getWidth() * x,
                                                     mJigsaw.getStartY() + mJigsaw.getHeight() * y,
                                                     0,
                                                     nIndex );
                mObjJigsaw[nIndex].PutSprite( mInfo );
                mObjJigsaw[nIndex].show = false;
                nIndex++;
            }
        }
        // Returns false only when no cached file exists on the file branch; the bitmap branch
        // always builds the objects.
        return true;
    }

    /**
     * User and built-in pictures use the generator's file name under TEMP_FULL; pack pictures get
     * the pack folder name and "_" in front, so pack "a" and file "b" give TEMP_FULL/a_b. The
     * result has no ".png".
     */
    private String getJigsawSpriteFile()
    {
        String strJigsawFile;
        if ( getUserImage() != null )
        {
            strJigsawFile = Configuration.Path.TEMP_FULL + "/" + mJigsaw.getFilename();
        }
        else if ( Configuration.getPackFolder().length() > 0 ) // if stage
        // folder
        // setting.
        {
            strJigsawFile = Configuration.Path.TEMP_FULL + "/" + Configuration.getPackFolder() + "_" +
                            mJigsaw.getFilename();
        }
        else
        {
            strJigsawFile = Configuration.Path.TEMP_FULL + "/" + mJigsaw.getFilename();
        }
        return strJigsawFile;
    }

    // +---------------------------------------------------------
    //
    // doGame
    //
    // ----------------------------------------------------------
    public void DoGame()
    {
        // A pending reload clears the pieces and loads the new picture under the mGL monitor, then
        // continues into the slide below.
        if ( m_bIsReloadData )
        {
            m_bIsReloadData = false;
            mObjJigsaw = null;
            synchronized ( mGL )
            {
                if ( getUserImage() == null )
                {
                    // The index is clamped again because setReloadStage may have shrunk the list
                    // since it was set.
                    if ( Configuration.getResIndex() > mStageList.size() - 1 )
                    {
                        Configuration.setResIndex( mStageList.size() - 1 );
                    }
                    loadSprite( Configuration.getResIndex() );
                }
                else
                {
                    loadSprite( -1 );
                }
            }
        }

        // While a slide runs, each frame moves it 20 px, draws only the two pictures and the
        // banners, and returns early, so no game state advances. Left moves m_nTempX from 240 to
        // 700 in 23 frames, with the outgoing image at m_nTempX - 240 and the new one centred 480
        // to its left.
        if ( mPatternTemp != null )
        {
            switch ( m_nDirection )
            {
                case 1 /* LEFT */:
                    if ( m_nTempX + 20 < 720 )
                    {
                        m_nTempX += 20;
                        mPatternTemp.PutImage( mInfo, m_nTempX - 240,
                                               0 );
                        mObjBack.x = m_nTempX - 480;
                        mObjBack.DrawSprite( mInfo );
                        mObjGRB_ALL.DrawSprite( mInfo );
                        mObjTitle.DrawSprite( mInfo );
                        return;
                    }
                    break;
                case 2 /* RIGHT */:
                    if ( m_nTempX - 20 > -240 )
                    {
                        m_nTempX -= 20;
                        mPatternTemp.PutImage( mInfo, m_nTempX - 240,
                                               0 );
                        mObjBack.x = m_nTempX + 480;
                        mObjBack.DrawSprite( mInfo );
                        mObjGRB_ALL.DrawSprite( mInfo );
                        mObjTitle.DrawSprite( mInfo );
                        return;
                    }
                    break;
                // In the up slide the outgoing image stays put and the new one is drawn over it;
                // in the down slide the order is reversed, so the outgoing image moves off on top
                // of the new one.
                case 3 /* UP */:
                    if ( m_nTempY + 20 < JigsawPuzzle.VIEW_HEIGHT + JigsawPuzzle.VIEW_HEIGHT / 2 )
                    {
                        m_nTempY += 20;
                        mPatternTemp.PutImage( mInfo, 0, 0 );
                        mObjBack.y = m_nTempY - JigsawPuzzle.VIEW_HEIGHT;
                        mObjBack.DrawSprite( mInfo );
                        mObjGRB_ALL.DrawSprite( mInfo );
                        mObjTitle.DrawSprite( mInfo );
                        return;
                    }
                    break;
                case 4 /* DOWN */:
                    if ( m_nTempY - 20 > -JigsawPuzzle.VIEW_HEIGHT + JigsawPuzzle.VIEW_HEIGHT / 2 )
                    {
                        m_nTempY -= 20;
                        mObjBack.DrawSprite( mInfo );
                        mPatternTemp.PutImage( mInfo, 0,
                                               m_nTempY - JigsawPuzzle.VIEW_HEIGHT / 2 );
                        mObjGRB_ALL.DrawSprite( mInfo );
                        mObjTitle.DrawSprite( mInfo );
                        return;
                    }
                    break;
            }
            // Once the limit is reached the slide ends and the outgoing sprite is released.
            // mObjBack is left off centre until the READY branch calls setScale(1.0f), which moves
            // it back to the middle.
            m_nDirection = 0;
            m_nTempX = 0;
            mPatternTemp.Release();
            mPatternTemp = null;
        }
        // Scale changes are applied here, on the frame thread, one frame after changeScale
        // requested them.
        if ( m_fChangeScale != 0.0f )
        {
            setScale( m_fChangeScale );
            m_fChangeScale = 0.0f;
        }

        updateJigsaw();

        // Drawing order sets stacking: background, frame, overlay, then pieces with damage 1, then
        // the remaining pieces in draw order, then the menus, times and banners.
        mObjBack.DrawSprite( mInfo );
        mObjFrame.DrawSprite( mInfo );
        if ( mObjFrame.trans >= 1.0f ) mObjPattern.DrawSprite( mInfo );

        if ( mObjJigsaw != null )
        {
            try
            {
                int i;
                // 블럭 이펙트 오브젝트 출력
                for ( i = 0 ; i < mObjJigsaw.length ; i++ )
                {
                    if ( mObjJigsaw[i].damage == 1 )
                    {
                        mObjJigsaw[i].DrawSprite( mInfo );
                    }
                }
                // 블럭 오브젝트 출력
                int[] nReIndex = getCurrentIndex();
                for ( i = 0 ; i < mObjJigsaw.length ; i++ )
                {
                    if ( mObjJigsaw[nReIndex[i]].damage == 0 )
                    {
                        mObjJigsaw[nReIndex[i]].DrawSprite( mInfo );
                    }
                }
            }
            catch ( NullPointerException e )
            {
                e.printStackTrace();
            }

        }

        mObjState.DrawSprite( mInfo );
        mObjDifficulty.DrawSprite( mInfo );

        // The running time sits at VIEW_HEIGHT - 50 and the best time just below it at VIEW_HEIGHT
        // - 25, both centred on x 240; the best time appears only outside READY and only when a
        // record exists.
        if ( Configuration.isShowPlayTime() )
        {
            if ( m_lStartTime > 0 ) // 현재플레이타임출력
            {
                Helper.drawTime( mInfo, mPatterns[PatternType.MENU], MenuMotion.NUMBER_S, 240, JigsawPuzzle.VIEW_HEIGHT - 50, 1.0f, 1.0f, 0, Helper.Align.CENTER, m_nPlayTime );
            }
            if ( getState() != State.READY ) // 최고기록타임출력
            {
                if ( m_nBestTimes[0] > 0 )
                {
                    Helper.drawTime( mInfo, mPatterns[PatternType.MENU], MenuMotion.NUMBER_S, 240, JigsawPuzzle.VIEW_HEIGHT - 25, 1.0f, 1.0f, 0, Helper.Align.CENTER, m_nBestTimes[0] );
                }
            }
        }
        // In READY the picture label is drawn twice, black and then light grey one pixel off on
        // each axis, as a shadow; stage index 0 of 15 reads "1 / 15".
        if ( getState() == State.READY )
        {
            if ( getUserImage() != null )
            {
                mFont.BeginFont();
                mFont.DrawColorFont( mGL,
                                     200,
                                     JigsawPuzzle.VIEW_HEIGHT - 24,
                                     0.0f, 0.0f, 0.0f, 15,
                                     "User Image" );
                mFont.DrawColorFont( mGL,
                                     199,
                                     JigsawPuzzle.VIEW_HEIGHT - 25,
                                     0.8f, 0.8f, 0.8f, 15,
                                     "User Image" );
                mFont.EndFont();
            }
            else
            {
                mFont.BeginFont();
                mFont.DrawColorFont( mGL,
                                     222,
                                     JigsawPuzzle.VIEW_HEIGHT - 24,
                                     0.0f, 0.0f, 0.0f, 15,
                                     String.format( "%d / %d",
                                                    Configuration.getResIndex() + 1,
                                                    mStageList.size() ) );
                mFont.DrawColorFont( mGL,
                                     221,
                                     JigsawPuzzle.VIEW_HEIGHT - 25,
                                     0.8f, 0.8f, 0.8f, 15,
                                     String.format( "%d / %d",
                                                    Configuration.getResIndex() + 1,
                                                    mStageList.size() ) );
                mFont.EndFont();
            }
        }
        mObjGRB_ALL.DrawSprite( mInfo );
        mObjTitle.DrawSprite( mInfo );

        // Applies the screen shake set by SetQuake during the START fade-in.
        mInfo.DoQuake();
    }

    /**
     * Advances one frame of the state machine. It clamps the scroll, moves the banners and then
     * runs the branch for the current state, with piece order taken from getCurrentIndex (null
     * when there are no pieces).
     */
    private void updateJigsaw()
    {
        if ( m_bIsLock )
        {
            // The scroll range is the zoomed board minus one screen; at scale 1.6 horizontal
            // scroll is held to 0..288.
            if ( mInfo.ScrollX < 0 )
                mInfo.ScrollX = 0;
            else if ( mInfo.ScrollX > 480 * getScale() - 480 )
                mInfo.ScrollX = 480 * getScale() - 480;

            if ( mInfo.ScrollY < 0 )
                mInfo.ScrollY = 0;
            else if ( mInfo.ScrollY > JigsawPuzzle.VIEW_HEIGHT * getScale() -
                                      JigsawPuzzle.VIEW_HEIGHT )
                mInfo.ScrollY = JigsawPuzzle.VIEW_HEIGHT * getScale() -
                                JigsawPuzzle.VIEW_HEIGHT;
        }
        if ( mObjGRB_ALL.moveLeft2Right( -40, 520, 420, 5000, 10 ) )
            mObjGRB_ALL.show = false;
        if ( mObjTitle.moveLeft2Right( -240, 720, 240, 3000, 10 ) )
            mObjTitle.show = false;

        int[] nReIndex = getCurrentIndex();
        switch ( getState() )
        {
            // READY keeps the view unzoomed and the clock cleared each frame. It fades the frame
            // out at 0.05 per frame, about 20 frames, then staggers the pieces' fade-out 50 ms
            // apart in draw order.
            case State.READY: // +-- 게임 준비 --+
                setScale( 1.0f );
                mInfo.ScrollX = 0;
                mInfo.ScrollY = 0;
                m_lStartTime = -1;
                m_nPlayTime = 0;
                if ( mObjFrame.show )
                {
                    if ( mObjFrame.trans > 0.0f )
                        mObjFrame.trans -= 0.05f;
                    else
                    {
                        mObjFrame.show = false;
                        if ( mObjJigsaw != null )
                        {
                            for ( int i = 0 ; i < mObjJigsaw.length ; i++ )
                            {
                                mObjJigsaw[nReIndex[i]].timer = System.currentTimeMillis() + (i * 50);
                            }
                        }
                    }
                }
                else
                {
                    // Each piece whose time has passed fades at 0.1 per frame, is hidden, and on a
                    // later frame moves back to its home cell. The array is dropped once the last
                    // piece in draw order, which is scheduled last, is hidden.
                    if ( mObjJigsaw != null )
                    {
                        for ( int i = 0 ; i < mObjJigsaw.length ; i++ )
                        {
                            GameObject mObj = mObjJigsaw[nReIndex[i]];
                            if ( mObj.timer < System.currentTimeMillis() )
                            {
                                if ( mObj.trans > 0.0f )
                                    mObj.trans -= 0.1f;
                                else
                                {
                                    if ( mObj.show ) mObj.show = false;
                                    else
                                    {
                                        mObj.x = getJigsawX( nReIndex[i] );
                                        mObj.y = getJigsawY( nReIndex[i] );
                                    }
                                }
                            }
                        }
                        if ( mObjJigsaw[nReIndex[mObjJigsaw.length - 1]].show == false )
                        {
                            mObjJigsaw = null;
                        }
                    }
                }
                // The buttons appear at VIEW_HEIGHT + 20 and rise 2 px per frame to VIEW_HEIGHT -
                // 50, which takes 35 frames.
                if ( mObjState.show == false )
                {
                    mObjState.show = true;
                    mObjDifficulty.show = true;
                    mObjState.y = JigsawPuzzle.VIEW_HEIGHT + 20;
                    mObjDifficulty.y = JigsawPuzzle.VIEW_HEIGHT + 20;
                }
                else
                {
                    if ( mObjState.y > JigsawPuzzle.VIEW_HEIGHT - 50 )
                    {
                        mObjState.y -= 2;
                        mObjDifficulty.y -= 2;
                    }
                    if ( mObjState.trans < 1.0f )
                    {
                        mObjState.trans = 1.0f;
                    }
                }
                break;

            case State.START: // +-- 게임 시작 --+
            {
                int i;
                // START has two phases. While the frame is hidden it waits for, or starts, piece
                // generation and then builds the pieces; once the frame is shown it fades the
                // pieces in and runs play.
                if ( mObjFrame.show == false )
                {
                    if ( m_bIsJigsawSpriteLoadComplete == false )
                    {
                        // A generation run is still in progress, so this frame waits.
                        if ( mThread != null && mJigsaw.isRunning() ) break;
                        String strJigsawFile = getJigsawSpriteFile();
                        // A cached piece image from an earlier run makes generation unnecessary.
                        boolean bFileJigsaw = FileIO.isFile( strJigsawFile + ".png" );
                        if ( bFileJigsaw == true )
                        {
                            m_bIsJigsawSpriteLoadComplete = true;
                        }
                        else
                        {
                            if ( mThread == null && mJigsaw.isRunning() == false )
                            {
                                mThread = new Thread( new Runnable()
                                {
                                    public void run()
                                    {
                                        mJigsaw.loadJigsaw();
                                    }
                                } );
                                // Progress is reported as a percentage of source sprites; with 24
                                // sprites and piece 5 done, (100 / 24) * 6 gives 25.0.
                                mJigsaw.setOnCreateJigsawListener( new CreateJigsaw.OnCreateJigsawListener()
                                {
                                    public void onCreateJigsaw( final int nCheckJigsawPiece,
                                                                final int nMaxSourceSprites )
                                    {
                                        mHandler.post( new Runnable()
                                        {
                                            public void run()
                                            {
                                                float fPercent = (100.0f / nMaxSourceSprites) * (nCheckJigsawPiece + 1);
                                                mPrgDlg.setMessage( String.format( mContext.getResources().getString( R.string.format_createJigsaw ), fPercent ) );
                                            }
                                        } );
                                    }
                                } );
                                mJigsaw.setOnBitmapSuccessListener( new CreateJigsaw.OnBitmapSuccessListener()
                                {
                                    // The flag is set only when a bitmap came back; in either case
                                    // mThread is cleared so a later start can run the worker
                                    // again.
                                    public void onBitmapSuccess( int nMax, Bitmap sprite )
                                    {
                                        mHandler.post( new Runnable()
                                        {
                                            public void run()
                                            {
                                                mPrgDlg.cancel();
                                            }
                                        } );
                                        if ( sprite != null )
                                        {
                                            m_bIsJigsawSpriteLoadComplete = true;
                                        }
                                        mThread = null;
                                    }
                                } );
                                mJigsaw.setOnSaveSuccessListener( new CreateJigsaw.OnSaveSuccessListener()
                                {
                                    // After saving, completion depends on the PNG actually being
                                    // on disk.
                                    public void onSaveSuccess( int nMax, String filename )
                                    {
                                        mHandler.post( new Runnable()
                                        {
                                            public void run()
                                            {
                                                mPrgDlg.cancel();
                                            }
                                        } );
                                        m_bIsJigsawSpriteLoadComplete = FileIO.isFile( strJigsawFile +
                                                                                       ".png" );
                                        mThread = null;
                                    }
                                } );
                                // The dialog show is posted before the thread starts, so it is
                                // queued ahead of the worker's progress and cancel posts.
                                mHandler.post( new Runnable()
                                {
                                    public void run()
                                    {
                                        mPrgDlg.show();
                                    }
                                } );
                                mThread.start();
                            }
                        }
                        // Generation is only started or checked here; the piece sprite loads on a
                        // later frame, once the flag is true.
                        break;
                    }
                    else
                    {
                        String strJigsawFile = getJigsawSpriteFile();
                        boolean bFileJigsaw = FileIO.isFile( strJigsawFile + ".png" );
                        // The saved file is preferred; the in-memory bitmap is the fallback, and
                        // having neither returns to READY with a message.
                        if ( bFileJigsaw == true ) // 저장된 파일에서 스프라이트 로드
                        {
                            loadJigsawSprite( null );
                        }
                        else // 비트맵 부터 스프라이트 로드
                        {
                            if ( mJigsaw.getSpriteBitmap() == null )
                            {
                                Configuration.showMessage( mContext, R.string.message_jigsawCreateFailed );
                                setState( State.READY );
                                return;
                            }
                            else
                            {
                                loadJigsawSprite( mJigsaw.getSpriteBitmap() );
                            }
                        }

                        if ( mObjJigsaw == null ) break;
                        // After the random draw order is set, pieces get staggered fade-in times
                        // 30 ms apart starting 500 ms ahead; with 24 pieces the last starts after
                        // 1190 ms. Each piece is reset to transparent, loose and at its home cell.
                        shuffleJigsaw();
                        nReIndex = getCurrentIndex();
                        for ( i = 0 ; i < mObjJigsaw.length ; i++ )
                        {
                            GameObject mObj = mObjJigsaw[nReIndex[i]];
                            mObj.timer = System.currentTimeMillis() + (i * 30) + 500;
                            mObj.trans = 0.0f;
                            mObj.effect = 0;
                            mObj.damage = 0;
                            mObj.dead = false;
                            mObj.show = true;
                            mObj.x = getJigsawX( nReIndex[i] );
                            mObj.y = getJigsawY( nReIndex[i] );
                        }
                        // Showing the frame at trans 0 moves START into its second phase on the
                        // next frame.
                        mObjFrame.show = true;
                        mObjFrame.trans = 0.0f;
                    }
                }
                else
                {
                    // Play begins once the clock has started or the last piece in draw order is
                    // fully faded in; until then, the else branch fades each due piece in at 0.1
                    // per frame.
                    if ( isPlaying() || mObjJigsaw[nReIndex[mObjJigsaw.length - 1]].trans >= 1.0f )
                    {
                        // The frame fades in at 0.05 per frame. In default mode with effects on,
                        // each of those frames also shakes and vibrates, and the clock start is
                        // rewritten every frame, so timing begins when the frame is fully opaque.
                        if ( mObjFrame.trans < 1.0f )
                        {
                            if ( getMode() == Mode.DEFAULT )
                            {
                                if ( Configuration.isEffect() )
                                {
                                    mInfo.SetQuake( 100, 2.0f, 2.0f );
                                    setVibrator( VibratorTime.SHUFFLE_JIGSAW );
                                }
                            }
                            mObjFrame.trans += 0.05f;
                            m_lStartTime = System.currentTimeMillis();
                        }
                        else
                        {
                            // The overlay drifts by 0.01 per frame toward 0.7 opacity when the
                            // background should show through, or toward fully opaque.
                            if ( Configuration.isShowBackground() )
                            {
                                if ( mObjPattern.trans > 0.7f ) mObjPattern.trans -= 0.01f;
                            }
                            else
                            {
                                if ( mObjPattern.trans < 1.0f ) mObjPattern.trans += 0.01f;
                            }

                            switch ( getMode() )
                            {
                                // Default mode scatters every loose piece at once. The first time
                                // through, a piece with dead false gets a random target with x
                                // 50..429, y VIEW_HEIGHT - 150..VIEW_HEIGHT - 51 and speed 8..17,
                                // and dead then marks that target as set.
                                case Mode.DEFAULT:
                                {
                                    for ( i = 0 ; i < mObjJigsaw.length ; i++ )
                                    {
                                        GameObject mObj = mObjJigsaw[i];
                                        if ( mObj.damage == 0 )
                                        {
                                            if ( mObj.dead == false )
                                            {
                                                int nX = mRnd.nextInt( 380 ) + 50;
                                                int nY = mRnd.nextInt( 100 ) + JigsawPuzzle.VIEW_HEIGHT - 150;
                                                mObj.setTarget( nX,
                                                                nY,
                                                                mRnd.nextInt( 10 ) + 8 );
                                                mObj.dead = true;
                                            }
                                            else
                                            {
                                                if ( mObj.isMoving( getScale() ) )
                                                {
                                                    mObj.moveTarget( mInfo, getScale() );
                                                }
                                            }
                                        }
                                        else
                                        {
                                            // Pieces with damage set play their effect and settle
                                            // on their home cell once it ends; array index i is
                                            // the grid index.
                                            if ( mObj.showEffect( mInfo, getScale() ) == false )
                                            {
                                                mObj.x = getJigsawX( i );
                                                mObj.y = getJigsawY( i );
                                            }
                                        }
                                    }
                                    break;
                                }
                                // One-by-one mode deals pieces in draw order. Once its intro slot
                                // plus length * 30 + 500 ms has passed, a loose piece fades out,
                                // becomes dead and hidden, and gets a random spot with x 50..429,
                                // y 150..VIEW_HEIGHT - 51.
                                case Mode.ONE_BY_ONE:
                                {
                                    for ( i = 0 ; i < mObjJigsaw.length ; i++ )
                                    {
                                        GameObject mObj = mObjJigsaw[nReIndex[i]];
                                        if ( mObj.damage == 0 )
                                        {
                                            if ( mObj.dead == false )
                                            {
                                                if ( mObj.timer + (mObjJigsaw.length * 30) + 500 <
                                                     System.currentTimeMillis() )
                                                {
                                                    if ( mObj.show )
                                                    {
                                                        if ( mObj.trans > 0.0f )
                                                        {
                                                            mObj.trans -= 0.1f;
                                                        }
                                                        else
                                                        {
                                                            mObj.dead = true;
                                                            mObj.trans = 1.0f;
                                                            mObj.show = false;
                                                            mObj.x = mRnd.nextInt( 380 ) +
                                                                     50;
                                                            mObj.y = mRnd.nextInt( JigsawPuzzle.VIEW_HEIGHT -
                                                                                   200 ) +
                                                                     150;
                                                        }
                                                    }
                                                }
                                                // The clock start is pushed to now while any loose
                                                // piece is still undealt, so play time only grows
                                                // after all are dealt.
                                                m_lStartTime = System.currentTimeMillis();
                                            }
                                        }
                                        else
                                        {
                                            if ( mObj.showEffect( mInfo, getScale() ) == false )
                                            {
                                                mObj.x = getJigsawX( nReIndex[i] );
                                                mObj.y = getJigsawY( nReIndex[i] );
                                            }
                                        }
                                    }
                                    // After 500 ms of play, if loose pieces remain but none is
                                    // showing, random indices are tried until a hidden piece is
                                    // found and shown, so one loose piece is offered at a time.
                                    if ( m_nPlayTime > 500 )
                                    {
                                        boolean bIsJigsawPiece = false;
                                        int nCount = 0;
                                        for ( i = 0 ; i < mObjJigsaw.length ; i++ )
                                        {
                                            if ( mObjJigsaw[i].damage == 0 )
                                            {
                                                if ( mObjJigsaw[i].dead && mObjJigsaw[i].show )
                                                {
                                                    bIsJigsawPiece = true;
                                                }
                                                nCount++;
                                            }
                                        }
                                        if ( nCount > 0 && bIsJigsawPiece == false )
                                        {
                                            int nPiece;
                                            do
                                            {
                                                nPiece = mRnd.nextInt( mObjJigsaw.length );
                                            } while ( mObjJigsaw[nPiece].show );
                                            mObjJigsaw[nPiece].show = true;
                                        }
                                    }
                                    // Showing loose pieces pulse with a 20-frame cycle: 10 frames
                                    // growing by 0.01 per frame, then 10 shrinking.
                                    if ( Configuration.isEffect() )
                                    {
                                        for ( i = 0 ; i < mObjJigsaw.length ; i++ )
                                        {
                                            // 이펙트가 run 중이면 skip
                                            if ( mObjJigsaw[i].damage == 0 && mObjJigsaw[i].show )
                                            {
                                                mObjJigsaw[i].move++;
                                                if ( mObjJigsaw[i].move % 20 < 10 )
                                                {
                                                    mObjJigsaw[i].Zoom( mInfo, 0.01f, 0.01f );
                                                }
                                                else
                                                {
                                                    mObjJigsaw[i].Zoom( mInfo, -0.01f, -0.01f );
                                                }
                                            }
                                        }
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                    else
                    {
                        for ( i = 0 ; i < mObjJigsaw.length ; i++ )
                        {
                            if ( mObjJigsaw[nReIndex[i]].timer < System.currentTimeMillis() )
                            {
                                if ( mObjJigsaw[nReIndex[i]].trans < 1.0f )
                                    mObjJigsaw[nReIndex[i]].trans += 0.1f;
                            }
                        }
                    }
                }

                // Recording the last START frame time per piece lets PAUSE shift each piece's
                // timer by exactly the paused duration.
                for ( i = 0 ; i < mObjJigsaw.length ; i++ )
                {
                    mObjJigsaw[nReIndex[i]].atimer = System.currentTimeMillis();
                }
                // During START the buttons slide down 2 px per frame until VIEW_HEIGHT + 20, then
                // hide.
                if ( mObjState.show )
                {
                    if ( mObjState.y < JigsawPuzzle.VIEW_HEIGHT + 20 )
                    {
                        mObjState.y += 2;
                        mObjDifficulty.y += 2;
                    }
                    else
                    {
                        mObjState.show = false;
                        mObjDifficulty.show = false;
                    }
                }
                else if ( mObjState.trans != 1.0f )
                {
                    mObjState.trans = 1.0f;
                    mObjState.move = 0;
                }
                // Outside the clock-running phases this stays near 0, because m_lStartTime is
                // rewritten to now in those frames.
                m_nPlayTime = (int) (System.currentTimeMillis() - m_lStartTime);
                break;
            }
            case State.PAUSE: // +-- 게임 일시정지 --+
            {
                // Each paused frame pushes every piece timer forward by the time since its last
                // stamp, so scheduled fades resume where they stopped. With no pieces the null
                // order array throws here, and the break skips the rest of the pause handling.
                try
                {
                    for ( int i = 0 ; i < mObjJigsaw.length ; i++ )
                    {
                        if ( mObjJigsaw[nReIndex[i]].atimer > 0 )
                        {
                            mObjJigsaw[nReIndex[i]].timer += System.currentTimeMillis() -
                                                             mObjJigsaw[nReIndex[i]].atimer;
                        }
                        mObjJigsaw[nReIndex[i]].atimer = System.currentTimeMillis();
                    }
                }
                catch ( NullPointerException e )
                {
                    break;
                }

                // This sets the start to now minus the frozen play time; after 10000 ms of play
                // and a 3 s pause the clock still reads 10000 on resume.
                if ( m_lStartTime > 0 )
                    m_lStartTime += System.currentTimeMillis() - m_lStartTime - m_nPlayTime;

                if ( mObjState.show == false )
                {
                    mObjState.show = true;
                    mObjState.trans = 1.0f;
                    mObjDifficulty.show = true;
                    mObjState.y = JigsawPuzzle.VIEW_HEIGHT + 20;
                    mObjDifficulty.y = JigsawPuzzle.VIEW_HEIGHT + 20;
                }
                else
                {
                    if ( mObjState.y > JigsawPuzzle.VIEW_HEIGHT - 50 )
                    {
                        mObjState.y -= 2;
                        mObjDifficulty.y -= 2;
                    }
                    else
                    {
                        mObjState.transAni( mInfo, 30, 0.03f );
                    }
                }
                break;
            }
            case State.FINISH: // +-- 게임 완료 --+
            {
                // FINISH first zooms and scrolls back to the plain view over several frames;
                // nothing else runs until resetScale reports done.
                if ( resetScale( 0.02f, 4 ) )
                {
                    // Dropping the frame to 0.99 marks that the fade-out is scheduled, so the
                    // pieces get their 30 ms staggered times only once.
                    if ( mObjFrame.trans >= 1.0f )
                    {
                        mObjFrame.trans = 0.99f;
                        for ( int i = 0 ; i < mObjJigsaw.length ; i++ )
                        {
                            mObjJigsaw[nReIndex[i]].timer = System.currentTimeMillis() + (i * 30);
                        }
                    }
                    else
                    {
                        for ( int i = 0 ; i < mObjJigsaw.length ; i++ )
                        {
                            if ( mObjJigsaw[nReIndex[i]].timer < System.currentTimeMillis() )
                            {
                                if ( mObjJigsaw[nReIndex[i]].trans > 0.0f )
                                    mObjJigsaw[nReIndex[i]].trans -= 0.1f;
                                else
                                {
                                    if ( mObjJigsaw[nReIndex[i]].show )
                                    {
                                        mObjJigsaw[nReIndex[i]].show = false;
                                    }
                                }
                            }
                            mObjJigsaw[i].showEffect( mInfo, getScale() );
                        }
                    }
                    // The buttons then rise into place, after which the state button zooms.
                    if ( mObjState.show == false )
                    {
                        mObjState.show = true;
                        mObjState.trans = 1.0f;
                        mObjDifficulty.show = true;
                        mObjState.y = JigsawPuzzle.VIEW_HEIGHT + 20;
                        mObjDifficulty.y = JigsawPuzzle.VIEW_HEIGHT + 20;
                    }
                    else
                    {
                        if ( mObjState.y > JigsawPuzzle.VIEW_HEIGHT - 50 )
                        {
                            mObjState.y -= 2;
                            mObjDifficulty.y -= 2;
                        }
                        else
                            mObjState.zoomAni( mInfo, 10, 0.01f, 0.01f );
                    }
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * Draws the FPS count, scale, screen size and scroll as white text in a column starting at
     * (200, 300), 20 px apart.
     */
    private void showDebug()
    {
        int nX = 200;
        int nY = 300;
        int nSize = 15;

        m_nFPScount++;
        if ( System.currentTimeMillis() >= m_lFPStimeCheck + 1000 )
        {
            m_lFPStimeCheck = System.currentTimeMillis();
            m_nFPS = m_nFPScount;
            m_nFPScount = 0;
        }

        mFont.BeginFont();
        mFont.DrawColorFont( mGL, nX, nY, 1, 1, 1, nSize, String.format( "%d fps", m_nFPS ) );
        mFont.DrawColorFont( mGL, nX, nY + 20, 1, 1, 1, nSize, "Scale : " + String.valueOf( getScale() ) );
        mFont.DrawColorFont( mGL, nX, nY + 40, 1, 1, 1, nSize, "ScreenX : " + String.valueOf( mInfo.ScreenX ) );
        mFont.DrawColorFont( mGL, nX, nY + 60, 1, 1, 1, nSize, "ScreenY : " + String.valueOf( mInfo.ScreenY ) );
        mFont.DrawColorFont( mGL, nX, nY + 80, 1, 1, 1, nSize, "ScrollX : " + String.valueOf( mInfo.ScrollX ) );
        mFont.DrawColorFont( mGL, nX, nY + 100, 1, 1, 1, nSize, "ScrollY : " + String.valueOf( mInfo.ScrollY ) );
        mFont.EndFont();
    }

    // ================================================================================================================================
    // 게임 정보 출력.
    // ================================================================================================================================

    public int getState()
    {
        return m_nState;
    }

    /**
     * Besides storing the state, each state sets the state button frame; READY also clears the
     * load flag, so the next start checks the cache or generates again.
     */
    public void setState( int nState )
    {
        m_nState = nState;
        switch ( nState )
        {
            case State.READY:
                m_bIsJigsawSpriteLoadComplete = false; // 처음부터 시작일경우.
                mObjState.frame = MenuStateFrame.START;
                break;
            case State.START:
                mObjState.frame = MenuStateFrame.PAUSE;
                break;
            case State.PAUSE:

                mObjState.frame = MenuStateFrame.RESUME;
                break;
            case State.FINISH:
                // A record is written when there is none or the new time is faster. The key
                // mirrors loadBestTime: 0 for a user image, the file path for a pack picture, else
                // the resource id. The times are then reloaded so the display shows the new best.
                if ( m_nBestTimes[0] == 0 || m_nBestTimes[0] > m_nPlayTime )
                {
                    if ( getUserImage() != null )
                    {
                        Configuration.setBestTime( 0,
                                                   Configuration.getDifficulty(),
                                                   getMode(),
                                                   m_nPlayTime,
                                                   0 );
                    }
                    else if ( Configuration.getPackFolder().length() > 0 ) // if
                    // stage
                    // folder
                    // setting.
                    {
                        Configuration.setBestTime( (String) mStageList.get( Configuration.getResIndex() ),
                                                   Configuration.getDifficulty(),
                                                   getMode(),
                                                   m_nPlayTime,
                                                   0 );
                    }
                    else
                    {
                        Configuration.setBestTime( (Integer) mStageList.get( Configuration.getResIndex() ),
                                                   Configuration.getDifficulty(),
                                                   getMode(),
                                                   m_nPlayTime,
                                                   0 );
                    }
                    loadBestTime();
                }
                mObjState.frame = MenuStateFrame.FINISH;
                break;
            default:
                break;
        }
    }

    /**
     * Read from Configuration on each call, so changing the setting also changes which best-time
     * record applies.
     */
    public int getMode()
    {
        return Configuration.isOneByOne() ? Mode.ONE_BY_ONE : Mode.DEFAULT;
    }

    /**
     * Uses the same three-way key as setState's record write, with difficulty and mode; it must
     * run after the picture and stage list are set.
     */
    public void loadBestTime()
    {
        if ( getUserImage() != null )
        {
            m_nBestTimes = Configuration.getBestTime( 0, Configuration.getDifficulty(), getMode() );
        }
        else if ( Configuration.getPackFolder().length() > 0 ) // if stage
                                                               // folder
                                                               // setting.
        {
            m_nBestTimes = Configuration.getBestTime( (String) mStageList.get( Configuration.getResIndex() ),
                                                      Configuration.getDifficulty(),
                                                      getMode() );
        }
        else
        {
            m_nBestTimes = Configuration.getBestTime( (Integer) mStageList.get( Configuration.getResIndex() ),
                                                      Configuration.getDifficulty(),
                                                      getMode() );
        }
    }

    /**
     * True from the first frame of the START frame fade-in until READY resets the start to -1.
     */
    public boolean isPlaying()
    {
        return m_lStartTime > -1;
    }

    public boolean isScreenLock()
    {
        return m_bIsLock;
    }

    /**
     * 진동효과.
     */
    public void setVibrator( int milliseconds )
    {
        try
        {
            // getSystemService can return null when there is no vibrator service; the resulting
            // NullPointerException is swallowed, so the call then does nothing.
            if ( Configuration.isVibrator() ) mVibrator.vibrate( milliseconds );
        }
        catch ( NullPointerException e )
        {

        }
    }

    // ======================================================================================================================
    // 블럭조각 출력순서 컨트롤.
    // ======================================================================================================================

    private void shuffleJigsaw()
    {
        // Fills the current fields with a random permutation by rejection: each slot draws indices
        // until one is unused by earlier slots. With 3 pieces, draws 2, 2, 0, 1 give the order 2,
        // 0, 1.
        boolean bIsFound;
        int nIndex = 0;
        do
        {
            int nNew = mRnd.nextInt( mObjJigsaw.length );
            bIsFound = false;
            for ( int i = 0 ; i < nIndex ; i++ )
            {
                if ( mObjJigsaw[i].current == nNew )
                {
                    bIsFound = true;
                    break;
                }
            }

            if ( bIsFound == false )
            {
                mObjJigsaw[nIndex].current = nNew;
                nIndex++;
            }
        } while ( nIndex < mObjJigsaw.length );

    }

    /**
     * Returns a fresh copy of the draw order, or null when there are no pieces; a null entry falls
     * back to its own index.
     */
    public int[] getCurrentIndex()
    {
        int[] nReIndex = null;
        if ( mObjJigsaw != null )
        {
            nReIndex = new int[mObjJigsaw.length];
            for ( int i = 0 ; i < nReIndex.length ; i++ )
            {
                if ( mObjJigsaw[i] == null ) nReIndex[i] = i;
                else
                    nReIndex[i] = mObjJigsaw[i].current;
            }
            return nReIndex;
        }
        return nReIndex;
    }

    /**
     * nIndex is a position in the draw order, not a piece index. The entry there moves to the end
     * and the rest shift down, so [2, 0, 1, 3] with nIndex 1 becomes [2, 1, 3, 0] and piece 0 is
     * drawn on top.
     */
    public void changeCurrentIndex( int nIndex )
    {
        int nTemp = mObjJigsaw[nIndex].current;
        for ( int i = nIndex ; i < mObjJigsaw.length - 1 ; i++ )
        {
            mObjJigsaw[i].current = mObjJigsaw[i + 1].current;
        }
        mObjJigsaw[mObjJigsaw.length - 1].current = nTemp;
    }

    // ============================================================================================================================
    // 블럭조각 이미지 계산 컨트롤.
    // ============================================================================================================================

    public float getJigsawX( int nIndex )
    {
        // Centre x of the piece's home column at the current scale; with startX 20, width 60, 4
        // columns, scale 1, index 5 is in column 1 and gives 20 + 30 + 60 = 110.
        return mJigsaw.getStartX() * getScale() +
               (mJigsaw.getWidth() * getScale() / 2) +
               ((nIndex % mJigsaw.getCols()) * (mJigsaw.getWidth() * getScale()));
    }

    /**
     * Centre y of the home row, where the row is index / cols; with startY 40, height 60 and 4
     * columns, index 5 gives 40 + 30 + 60 = 130.
     */
    public float getJigsawY( int nIndex )
    {
        return mJigsaw.getStartY() * getScale() +
               (mJigsaw.getHeight() * getScale() / 2) +
               ((nIndex / mJigsaw.getCols()) * (mJigsaw.getHeight() * getScale()));
    }

    // ============================================================================================================================
    // 화면 스케일 컨트롤.
    // ============================================================================================================================

    public void changeScale( float fScale )
    {
        // The change is only queued; DoGame applies it through setScale on the next frame.
        m_fChangeScale = fScale;
    }

    public float getScale()
    {
        return m_fScale;
    }

    /**
     * Clamps the scale to 1.0..m_fZoomMax for the difficulty and resizes the virtual screen.
     * Scroll shifts by half the growth to keep the centre: 1.0 to 1.5 grows ScreenX from 480 to
     * 720 and adds 120 to ScrollX.
     */
    private void setScale( float fScale )
    {
        float fScreenOldX = mInfo.ScreenX;
        float fScreenOldY = mInfo.ScreenY;

        if ( fScale < 1.0f )
            m_fScale = 1.0f;
        else if ( fScale > mSpriteData[PatternType.JIGSAW + Configuration.getDifficulty()].m_fZoomMax )
            m_fScale = mSpriteData[PatternType.JIGSAW + Configuration.getDifficulty()].m_fZoomMax;
        else
            m_fScale = fScale;

        mInfo.ScreenX = getScale() * 480.0f;
        mInfo.ScreenY = JigsawPuzzle.VIEW_HEIGHT * getScale();
        mInfo.ScrollX += (mInfo.ScreenX - fScreenOldX) / 2;
        mInfo.ScrollY += (mInfo.ScreenY - fScreenOldY) / 2;

        // Pieces with damage 1 snap to their scaled home cells. Others scale their position by the
        // same ratio as the screen, so x 200 becomes 300 when ScreenX goes from 480 to 720.
        if ( mObjJigsaw != null )
        {
            for ( int i = 0 ; i < mObjJigsaw.length ; i++ )
            {
                if ( mObjJigsaw[i].damage == 1 )
                {
                    mObjJigsaw[i].x = getJigsawX( i );
                    mObjJigsaw[i].y = getJigsawY( i );
                }
                else
                {
                    mObjJigsaw[i].x += ((mInfo.ScreenX - fScreenOldX) / fScreenOldX) *
                                       mObjJigsaw[i].x;
                    mObjJigsaw[i].y += ((mInfo.ScreenY - fScreenOldY) / fScreenOldY) *
                                       mObjJigsaw[i].y;
                }
                mObjJigsaw[i].SetZoom( mInfo, getScale(), getScale() );
            }
        }
        // Background, frame and overlay are re-centred in the enlarged screen, with the overlay 35
        // px lower scaled.
        mObjBack.SetZoom( mInfo, getScale(), getScale() );
        mObjBack.x = (getScale() * 480.0f) / 2;
        mObjBack.y = (JigsawPuzzle.VIEW_HEIGHT * getScale()) / 2;
        mObjFrame.SetZoom( mInfo, getScale(), getScale() );
        mObjFrame.x = mObjBack.x;
        mObjFrame.y = mObjBack.y;
        mObjPattern.SetZoom( mInfo, getScale(), getScale() );
        mObjPattern.x = mObjBack.x;
        mObjPattern.y = mObjBack.y + (35 * getScale());
    }

    /**
     * Each call moves one step toward scale 1 and zero scroll, returning true only once there.
     * Scroll falls by 1/nLevel per call and snaps to 0 within 2 px, so ScrollX 100 with level 4
     * goes 75, then 56.25. setScale's own centring also moves the scroll.
     */
    public boolean resetScale( float fScale, int nLevel )
    {
        if ( getScale() > 1.0f || mInfo.ScrollX != 0 || mInfo.ScrollY != 0 )
        {
            if ( getScale() > 1.0f ) setScale( getScale() - fScale );
            else if ( getScale() < 1.0f ) setScale( 1.0f );

            if ( mInfo.ScrollX > -2 && mInfo.ScrollX < 2 ) mInfo.ScrollX = 0;
            else if ( mInfo.ScrollX < 0 )
            {
                mInfo.ScrollX -= (mInfo.ScrollX / nLevel);
            }
            else if ( mInfo.ScrollX > 0 )
            {
                mInfo.ScrollX -= (mInfo.ScrollX / nLevel);
            }

            if ( mInfo.ScrollY > -2 && mInfo.ScrollY < 2 ) mInfo.ScrollY = 0;
            if ( mInfo.ScrollY < 0 )
            {
                mInfo.ScrollY -= (mInfo.ScrollY / nLevel);
            }
            else if ( mInfo.ScrollY > 0 )
            {
                mInfo.ScrollY -= (mInfo.ScrollY / nLevel);
            }

            return false;
        }
        else
            return true;
    }
    
    /**
     * With a user image active this only leaves it, sliding down back to the stage picture;
     * otherwise it steps back one picture, if not at the first, with a left slide.
     */
    public void prevImage()
    {
        if ( getUserImage() == null )
        {
            if ( Configuration.getResIndex() > 0 )
            {
                Configuration.setResIndex( Configuration.getResIndex() - 1 );
                m_nDirection = 1 /* LEFT */;
                setReloadData();
            }
        }
        else
        {
            setUserImage( null );
        }
    }

    /**
     * The same as prevImage in the other direction: steps forward unless at the last picture, with
     * a right slide.
     */
    public void nextImage()
    {
        if ( getUserImage() == null )
        {
            if ( Configuration.getResIndex() < mStageList.size() - 1 )
            {
                Configuration.setResIndex( Configuration.getResIndex() + 1 );
                m_nDirection = 2 /* RIGHT */;
                setReloadData();
            }
        }
        else
        {
            setUserImage( null );
        }
    }

    /**
     * A new image slides up; clearing an active image slides down; clearing when none is active
     * keeps the previous direction. A reload is queued in every case.
     */
    public void setUserImage( String strFile )
    {
        if ( strFile != null )
        {
            m_nDirection = 3 /* UP */;
        }
        else if ( m_strReloadFile != null )
        {
            m_nDirection = 4 /* DOWN */;
        }
        m_strReloadFile = strFile;
        setReloadData();
    }

    public String getUserImage()
    {
        return m_strReloadFile;
    }

    /**
     * Only rebuilds the list; the shown picture changes at the next reload, which clamps the index
     * to the new size.
     */
    public void setReloadStage()
    {
        loadStageList();
    }

    public void setReloadData()
    {
        m_bIsReloadData = true;
    }

    /**
     * Slots of mPatterns and mSpriteData; JIGSAW is also the base to which difficulty is added to
     * pick the piece sprite layout.
     */
    class PatternType
    {
        public static final int BOARD  = 0;
        public static final int BOARD2 = 1;
        public static final int MENU   = 2;
        public static final int JIGSAW = 3;
    }

    /**
     * Frame numbers inside the board sprites: the frame, and the overlay for each grid size.
     */
    class BoardFrame
    {
        public static final int FRAME     = 0;
        public static final int BOARD_5X7 = 0;
        public static final int BOARD_6X9 = 1;
        public static final int BOARD_4X6 = 1;
    }

    /**
     * Motion numbers inside the menu sprite used by the buttons, time digits, banner and title.
     */
    class MenuMotion
    {
        public static final int STATE      = 0;
        public static final int DIFFICULTY = 1;
        public static final int NUMBER_S   = 2;
        public static final int GRB_ALL    = 3;
        public static final int TITLE      = 4;
    }

    /**
     * State button frames, chosen by setState for each State.
     */
    class MenuStateFrame
    {
        public static final int START  = 0;
        public static final int PAUSE  = 1;
        public static final int RESUME = 2;
        public static final int FINISH = 3;
    }

    /**
     * Game states run by updateJigsaw; READY resets, START loads and plays, PAUSE freezes timers,
     * FINISH records and fades out.
     */
    class State
    {
        public static final int READY  = 0;
        public static final int START  = 1;
        public static final int PAUSE  = 2;
        public static final int FINISH = 3;
    }

    /**
     * Configuration difficulty values; they also select the board overlay and offset into
     * mSpriteData.
     */
    class Difficulty
    {
        public static final int EASY   = 0;
        public static final int NORMAL = 1;
        public static final int HARD   = 2;
    }

    class Mode
    {
        public static final int DEFAULT    = 0;
        public static final int ONE_BY_ONE = 1;
    }

    /**
     * Vibration lengths in milliseconds passed to setVibrator.
     */
    class VibratorTime
    {
        public static final int SUCCESS        = 30;
        public static final int SHUFFLE_JIGSAW = 20;
    }

    /**
     * One sprite definition file and the largest zoom allowed while it is in use.
     */
    class SpriteData
    {
        public int    m_nResId;
        public String m_strName;
        public float  m_fZoomMax;

        public SpriteData( int nResId, String strName, float fZoomMax )
        {
            m_nResId = nResId;
            m_strName = strName;
            m_fZoomMax = fZoomMax;
        }
    }


}
