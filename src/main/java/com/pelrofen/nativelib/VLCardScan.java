/*
 * Java side of a native card-recognition library, loaded by the static block, whose native methods
 * report into a Result object. Result keeps parallel arrays sized for 32 lines. For line i, the
 * type is at lineType[i], the text at lineText[i], a box at linePos[4i..4i+3] and eight
 * coordinates at lineOriginalPos[8i..8i+7]. Each lookup method scans only the first linesNum
 * entries and uses the first line whose type matches. The constants give the item-type codes and
 * card-type codes that callers compare against lineType and type.
 */
package com.pelrofen.nativelib;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import java.util.Arrays;

public class VLCardScan {
    /**
     * Class result item
     */
    static public class Result {
        /**
         * Capacity of every per-line array; linesNum must stay within it or the lookups would
         * index past the end.
         */
        static public final int MAX_LINE_IN_CARD = 32;
        static public final int MAX_CHAR_IN_LINE_CARD = 240;

        /**
         * Number of valid leading entries in the per-line arrays; lookups ignore any entries
         * beyond it.
         */
        public int linesNum;
        public int type;
        public String cardType;
        public int[] lineType;
        public int isCompleteCard;
        public int rotateAngle;

        /**
         * Every per-line array is allocated up front at full capacity, with four ints per line in
         * linePos and eight in lineOriginalPos; processedImage is not allocated and stays null.
         */
        public Result() {
            lineType = new int[MAX_LINE_IN_CARD];
            lineTypeStr = new String[MAX_LINE_IN_CARD];
            lineText = new String[MAX_LINE_IN_CARD];
            textMark = new byte[MAX_LINE_IN_CARD];
            linePos = new int[4 * MAX_LINE_IN_CARD];
            lineOriginalPos = new int[8 * MAX_LINE_IN_CARD];
            successFlag = new int[MAX_LINE_IN_CARD];
        }

        public String[] lineTypeStr;
        public String[] lineText;
        public byte[] textMark;

        public int[] linePos;
        public int[] lineOriginalPos;
        public int[] successFlag;

        public byte[] processedImage;
        public int newWidth;
        public int newHeight;

        public int headLeft;
        public int headTop;
        public int headWidth;
        public int headHeight;

        /**
         * Reads the four ints of the matching line as left, top, width and height and returns
         * their corners. For example, at i = 2 the ints at indices 8 to 11 being 10, 20, 100 and
         * 30 give Rect(10, 20, 110, 50). Returns null when no valid line has the type.
         */
        public Rect getItemPos(int nType) {
            for (int i = 0; i < linesNum; i++) {
                if (lineType[i] == nType) {
                    return new Rect(linePos[i << 2], linePos[(i << 2) + 1], linePos[(i << 2)]
                            + linePos[(i << 2) + 2], linePos[(i << 2) + 1]
                            + linePos[(i << 2) + 3]);
                }
            }

            return null;
        }

        /**
         * When rotateAngle is 180, swaps the first four ints with the last four, so
         * [a,b,c,d,e,f,g,h] becomes [e,f,g,h,a,b,c,d]; any other angle leaves the array unchanged.
         */
        void rotate180(int[] pos) {
            if (rotateAngle == 180) {
                int tmp;
                tmp = pos[0];
                pos[0] = pos[4];
                pos[4] = tmp;
                tmp = pos[1];
                pos[1] = pos[5];
                pos[5] = tmp;
                tmp = pos[2];
                pos[2] = pos[6];
                pos[6] = tmp;
                tmp = pos[3];
                pos[3] = pos[7];
                pos[7] = tmp;
            }
        }

        /**
         * Copies the matching line's eight ints into a new array, for example indices 8 to 15 when
         * i = 1, so the swap done by rotate180 never changes lineOriginalPos itself. Returns null
         * when no valid line has the type.
         */
        public int[] getItemOriginalPos(int nType) {
            for (int i = 0; i < linesNum; i++) {
                if (lineType[i] == nType) {
                    int[] pos = new int[8];

                    for (int j = 0; j < 8; j++) {
                        pos[j] = lineOriginalPos[(i << 3) + j];
                    }
                    rotate180(pos);
                    return pos;
                }
            }

            return null;
        }

        /**
         * Returns the text of the first matching line, which is null if that slot was never
         * filled.
         */
        public String getItemString(int nType) {
            for (int i = 0; i < linesNum; i++) {
                if (lineType[i] == nType)
                    return lineText[i];
            }

            return null;
        }

        // only the first line of the given type is checked
        public boolean GetItemSuccess(int nType) {
            for (int i = 0; i < linesNum; i++) {
                if (lineType[i] == nType) {
                    // Any flag value other than 1 counts as not successful, and a type that is
                    // absent also gives false.
                    return successFlag[i] == 1;
                }
            }

            return false;
        }

        public int getCardType() {
            return type;
        }

        @Override
        public String toString() {
            return "Result [type=" + type + ", cardType=" + cardType + ", linesNum=" + linesNum
                    + ", lineType=" + Arrays.toString(lineType) + ", lineTypeStr="
                    + Arrays.toString(lineTypeStr) + ", lineText=" + Arrays.toString(lineText)
                    + ", linePos=" + Arrays.toString(linePos) + "]";
        }

        /**
         * Checks all 32 slots rather than only the first linesNum, and returns true only when
         * every text is null or empty.
         */
        public boolean isEmpty()
        {
            if(lineText!=null)
            {
                for(String text:lineText)
                {
                    if(!TextUtils.isEmpty(text))
                    return false;
                }
            }
            return true;
        }
    }

    // public common item
    static public final int ITEM_ID_NUMBER = 0;
    static public final int ITEM_NAME = 1;
    static public final int ITEM_SEX = 2;
    static public final int ITEM_PEOPLE = 3;
    static public final int ITEM_BIRTHDAY = 4;
    static public final int ITEM_ADDRESS = 5;
    // archieve
    static public final int ITEM_ISSUE_DATE = 6;
    static public final int ITEM_VALIDITY = 7;
    static public final int ITEM_EXPIRE_DATE = 8;

    // id
    static public final int ITEM_ISSUE_PLACE = 14;

    // driver license
    static public final int ITEM_DRIVETYPE = 17;
    static public final int ITEM_DRIVER_LICENSE_MAIN_NATIONALITY = 46;

    // vehicle license
    static public final int ITEM_VEHICLE_LICENSE_MAIN_PLATE_NUM = 37;
    static public final int ITEM_VEHICLE_LICENSE_MAIN_VEHICLE_TYPE = 38;
    static public final int ITEM_VEHICLE_LICENSE_MAIN_OWNER = 39;
    static public final int ITEM_VEHICLE_LICENSE_MAIN_USER_CHARACTER = 40;
    static public final int ITEM_VEHICLE_LICENSE_MAIN_MODEL = 41;
    static public final int ITEM_VEHICLE_LICENSE_MAIN_VIN = 42;
    static public final int ITEM_VEHICLE_LICENSE_MAIN_ENGINE_NO = 43;
    /**
     * Shares the value 6 with ITEM_ISSUE_DATE, so one comparison or switch label matches both.
     */
    static public final int ITEM_VEHICLE_LICENSE_MAIN_ISSUE_DATE = 6;
    static public final int ITEM_VEHICLE_LICENSE_MAIN_REGISTER_DATE = 44;

    // chinese id card backside
    static public final int ITEM_ID_CARD_HEAD = 30; // 中国大陆居民身份证国徽面
    static public final int ITEM_VALID_DATE = 31; // 身份证国徽面有效期限

    // card type return
    static final public int CARD_IC_SECOND = 0;
    static final public int CARD_IC_COVER = 2;
    // full detect return
    static final public int CARD_CHS_VEHICLE_LICENSE_MAIN = 21;
    static final public int CARD_CHS_DRIVER_LICENSE_MAIN = 22;

    static final public int ERROR_PRINTED_CARD_NOT_SUPPORT = -7;

    /**
     * Release all memory
     */
    static public native int ReleaseMemory();

    /**
     * Get version of lib
     * 
     * @return Version string
     */
    static public native String GetVersion();

    static public native int InitEngine(Context context, String AppKey);

    /**
     * Check a image whether has a card
     * 
     * @param imageData image data array in format I420
     * @param width image width
     * @param height image height
     * @param result return detect result
     * @return >= 0 support; < 0 error code
     */
    static public int DetectCard(byte[] imageData, int width, int height, int[] result) {
        // Convenience overload that sets all four insets to -1 and calls the native version.
        return DetectCard(imageData, width, height, -1, -1, -1, -1, result);
    }

    static public native int DetectCard(byte[] imageData, int width, int height, int leftInset,
            int topInset, int rightInset, int bottomInset, int[] result);

    /**
     * Process a image
     * 
     * @param imageData image data array in format I420
     * @param width image width
     * @param height image height
     * @param result
     * @return >= successed; < 0 error code
     */
    static public native int ProcessImage(byte[] imageData, int width, int height, Result result);

    /*
     * usage: process full card or document
     */
    static public native int ProcessImagePreview(byte[] imageData, int width, int height,
            Result result);

    /**
     * Recognize a image
     * 
     * @param imageData image data array in format I420
     * @param width image width
     * @param height image height
     * @param result
     * @return >= successed; < 0 error code
     */
    static public native int RecognizeCard(byte[] imageData, int width, int height, Result result);

    /**
     * Recognize a card preview
     */
    static public native int RecognizeCardPreview(byte[] imageData, int width, int height,
            Result result);

    static {
        // Runs once when the class is initialized, before any native method can be called; if the
        // library cannot be loaded, UnsatisfiedLinkError is thrown.
        System.loadLibrary("VLCardScan");
    }
}
