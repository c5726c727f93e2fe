/*
 * Draws short text with OpenGL ES by rendering each supported character once as a LabelMaker label
 * and then drawing a string one character at a time. The shared instance from getInstance must be
 * initialized with a GL context and a Paint before draw, width or the landscape-mode methods are
 * used. setValue stores the text to show, and releaseInstance shuts down the LabelMaker and drops
 * the instance. Label ids and pixel widths are kept in arrays indexed by character code, so only
 * characters in sStrike get labels.
 */
package com.lorvanex.opengl;

import android.graphics.Paint;

import com.lorvanex.j2se.Log;
import com.lorvanex.util.GLUtil;

import javax.microedition.khronos.opengles.GL10;

public class AsciiSprite {
    /**
     * 127 - is the maximal ASCII characters (includes non-printable characters)
     */
    public static final int ARRAY_SIZE = 127;

    private static final String DIGITS = "0123456789";

    /**
     * Beside special characters that we expect to print this also includes the
     * space character.
     */
    private static final String OTHER_ASCII_CHARACTERS = "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~ ";

    /*
     * Largest font size accepted by initialize().
     */
    public static int MAX_FONT_SIZE = 58;
    /**
     * Pairs each punctuation character and the space with a name, and getName searches it in
     * order.
     */
    public final static CN[] CHARACTER_NAMES = {
        new CN('!', "FACTORIAL"),
        new CN('\"', "QUOTE"),
        new CN('#', "POUND"),
        new CN('$', "DOLLAR"),
        new CN('%', "PERCENT"),
        new CN('&', "AND"),
        new CN('\'', "SINGLE_QUOTE"),
        new CN('(', "LEFT_PARENTHESIS"),
        new CN(')', "RIGHT_PARENTHESIS"),
        new CN('*', "ASTERISK"),
        new CN('+', "PLUS"),
        new CN(',', "COMMA"),
        new CN('-', "MINUS"),
        new CN('.', "DOT"),
        new CN('/', "DIVISION"),
        new CN(':', "COLLEN"),
        new CN(';', "SEMI_COLLEN"),
        new CN('<', "LESS_THAN"),
        new CN('=', "EQUAL"),
        new CN('>', "GREATER_THAN"),
        new CN('?', "QUESTION"),
        new CN('@', "AT"),
        new CN('[', "LEFT_BRACKET"),
        new CN('\\', "LEFT_SEPARATOR"),
        new CN(']', "RIGHT_BRACKET"),
        new CN('^', "EXPONENT"),
        new CN('_', "UNDERLINE"),
        new CN('`', "ACCENT"),
        new CN('{', "LEFT_CURLY"),
        new CN('|', "BIT_OR"),
        new CN('}', "RIGHT_CURLY"),
        new CN('~', "APROXIMATELY"),
        new CN(' ', "SPACE")
    };

    private static final String UPPER_CASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String LOWER_CASE = UPPER_CASE.toLowerCase();
    /**
     * Every character that gets a label: 26 upper case, 26 lower case, 10 digits and 33 others, 95
     * in all.
     */
    public static final String sStrike = UPPER_CASE + LOWER_CASE + DIGITS + OTHER_ASCII_CHARACTERS;
    /**
     * Created on the first getInstance call and cleared by releaseInstance.
     */
    private static AsciiSprite instance_;
    private boolean initialized_ = false;

    public static AsciiSprite getInstance() {
        if (instance_ == null) {
            instance_ = new AsciiSprite();
        }
        return instance_;
    }

    public static void releaseInstance(GL10 gl) {
        if (instance_ != null) {
            instance_.shutdown(gl);
        }
        instance_ = null;
    }

    private int[] mWidth;
    private int[] mLabelId;
    private String mText;
    private LabelMaker mLabelMaker;

    private AsciiSprite() {
        // The arrays are indexed by character code, and every code in sStrike, up to '~' at 126,
        // fits below 127.
        if (sStrike.length() > ARRAY_SIZE) {
            throw new Error("Array not big enough");
        }
        mWidth = new int[ARRAY_SIZE];
        mLabelId = new int[ARRAY_SIZE];
        mText = "";
        mLabelMaker = null;
    }

    public void initialize(GL10 gl, Paint textPaint) throws Exception {
    	// Runs once; later calls do nothing, even with a different Paint.
    	if (!initialized_) {
            int width = 512;
            int height = 512;
            // The font size is checked before initialized_ is set, so after a rejected Paint a
            // later call can still try again.
            if (textPaint.getTextSize() > MAX_FONT_SIZE) {
				throw new Exception ("Max font size exceeded");
            }
    	    initialized_ = true;
            Log.printDebugMsg("AsciiSprite.initialize(): width=" + width + ", height=" + height +
            		", Font Size=" + textPaint.getTextSize());

            mLabelMaker = new LabelMaker(true, width, height);
            mLabelMaker.initialize(gl);
            mLabelMaker.beginAdding(gl);

            int size = sStrike.length();
            int charPos;
            String s;
            GLUtil.checkGLError(gl);
            for (int cnt = 0; cnt < size; ++cnt) {
                s = sStrike.substring(cnt, cnt + 1);
                charPos = s.charAt(0);
                if (s.length() != 1) {
                    throw new Error("length must be one");
                }
                mLabelId[charPos] = mLabelMaker.add(gl, s, textPaint);
                // getWidth is indexed by cnt because the labels are added in sStrike order; the
                // width is rounded up to whole pixels, e.g. 7.2 becomes 8.
                mWidth[charPos] = (int) Math.ceil(mLabelMaker.getWidth(cnt));
                GLUtil.checkGLError(gl);
            }
            mLabelMaker.endAdding(gl);
            GLUtil.checkGLError(gl);
    	}
    }

    public boolean getLandscapeMode() {
        return mLabelMaker.getLandscapeMode();
    }

    public void setLandscapeMode(boolean newLandscapeMode) {
        mLabelMaker.setLandscapeMode(newLandscapeMode);
    }

    public void shutdown(GL10 gl) {
        if (mLabelMaker != null) {
            mLabelMaker.shutdown(gl);
        }
        mLabelMaker = null;
    }

    /**
     * Copies the highest set bit of x - 1 into every lower bit and then adds one: 100 becomes 99,
     * then 127, then 128, while 64 stays 64.
     */
    private int roundUpPower2(int x) {
        x = x - 1;
        x = x | (x >> 1);
        x = x | (x >> 2);
        x = x | (x >> 4);
        x = x | (x >> 8);
        x = x | (x >>16);
        return x + 1;
    }

    public void setValue(int value) {
        mText = format(value);
    }

    public void setValue(String str) {
        if (str == null) {
        	throw new Error ("str cannot be null");
        }
    	mText = str;
    }

    public void setValue(double value) {
        mText = format(value);
    }

    /**
     * Draws all characters between one beginDrawing and endDrawing pair, moving x right by each
     * character's stored width; mLabelMaker exists only after initialize.
     */
    public void draw(GL10 gl, float x, float y) {
        int length = mText.length();
        mLabelMaker.beginDrawing(gl);

        int chPos;
        for (int i = 0; i < length; i++) {
            char c = mText.charAt(i);
            chPos = c;
            mLabelMaker.draw(gl, x, y, mLabelId[chPos]);
            x += mWidth[chPos];
        }
        mLabelMaker.endDrawing(gl);
    }

    /**
     * Sums the same widths that draw advances by; for example, "12" gives mWidth['1'] +
     * mWidth['2'].
     */
    public float width() {
        float width = 0f;
        int length = mText.length();
        for (int i = 0; i < length; i++) {
            char c = mText.charAt(i);
            width += mWidth[c];
        }
        return width;
    }

    private String format(int value) {
        return "" + value;
    }

    private String format(double value) {
        return "" + value;
    }

    /**
     * Letters, digits and any other character not in the table throw.
     */
    public static String getName(char character) throws Exception {
    	int size = CHARACTER_NAMES.length;
    	int cntl;
    	for (cntl = 0; cntl < size; ++cntl) {
    		if (CHARACTER_NAMES[cntl].getCharacter() == character) {
    			return CHARACTER_NAMES[cntl].getName();
    		}
    	}
    	throw new Exception ("Does not exist");
    }

}
