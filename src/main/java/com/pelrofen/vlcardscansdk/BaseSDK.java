/*
 * Turns one I420 preview frame into a ResultData for the main page of a vehicle license. It calls
 * RecognizeCardPreview and keeps going only on a positive code or the printed-card error code, a
 * non-empty result and the vehicle-license card type; every other case returns null. Each
 * recognized line is mapped to a ResultData field by its type. When a save folder is given, the
 * whole frame and a trimmed image are saved as JPEG files through the SDK helpers, and their paths
 * are recorded.
 */
package com.pelrofen.vlcardscansdk;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.pelrofen.nativelib.VLCardScan;

import java.io.File;

public class BaseSDK extends SDK {

    protected ResultData recognize(byte[] imageData,int width,int height,String saveImageFolder){
        // A fresh Result for each call, so its preallocated arrays hold nothing from an earlier
        // frame.
        VLCardScan.Result result = new VLCardScan.Result();
        int code = VLCardScan.RecognizeCardPreview(imageData, width, height, result);
        // A code of 0 counts as failure, while the printed-card code (-7) is still processed as
        // long as some text was recognized.
        if (code > 0||code==VLCardScan.ERROR_PRINTED_CARD_NOT_SUPPORT) {
            if(!result.isEmpty())
            {
                ResultData resultData = new ResultData();
                if (result.getCardType () == VLCardScan.CARD_CHS_VEHICLE_LICENSE_MAIN) {
                    for (int i = 0; i < result.linesNum; i++) {
                        String lineText = result.lineText[i];
                        int[] linePos = result.getItemOriginalPos(result.lineType[i]);
                        int itemType = result.lineType[i];

                        // Line types with no matching case are dropped, and a later line of the
                        // same type replaces the earlier values.
                        switch (itemType) {
                            case VLCardScan.ITEM_VEHICLE_LICENSE_MAIN_PLATE_NUM:
                                resultData.setPlateNo(lineText);
                                resultData.setPlateNoPos(linePos);
                                break;
                            case VLCardScan.ITEM_VEHICLE_LICENSE_MAIN_VEHICLE_TYPE:
                                resultData.setType(lineText);
                                resultData.setTypePos(linePos);
                                break;
                            case VLCardScan.ITEM_VEHICLE_LICENSE_MAIN_OWNER:
                                resultData.setOwner(lineText);
                                resultData.setOwnerPos(linePos);
                                break;
                            case VLCardScan.ITEM_ADDRESS:
                                resultData.setAddress(lineText);
                                resultData.setAddressPos(linePos);
                                break;
                            case VLCardScan.ITEM_VEHICLE_LICENSE_MAIN_USER_CHARACTER:
                                resultData.setUseCharacter(lineText);
                                resultData.setUseCharacterPos(linePos);
                                break;
                            case VLCardScan.ITEM_VEHICLE_LICENSE_MAIN_MODEL:
                                resultData.setModel(lineText);
                                resultData.setModelPos(linePos);
                                break;
                            case VLCardScan.ITEM_VEHICLE_LICENSE_MAIN_VIN:
                                resultData.setVin(lineText);
                                resultData.setVinPos(linePos);
                                break;
                            case VLCardScan.ITEM_VEHICLE_LICENSE_MAIN_ENGINE_NO:
                                resultData.setEngineNo(lineText);
                                resultData.setEngineNoPos(linePos);
                                break;
                            case VLCardScan.ITEM_VEHICLE_LICENSE_MAIN_REGISTER_DATE:
                                resultData.setRegisterDate(lineText);
                                resultData.setRegisterDatePos(linePos);
                                break;
                            // ITEM_ISSUE_DATE equals ITEM_VEHICLE_LICENSE_MAIN_ISSUE_DATE (6), so
                            // this case takes the license issue date.
                            case VLCardScan.ITEM_ISSUE_DATE:
                                resultData.setIssueDate(lineText);
                                resultData.setIssueDatePos(linePos);
                                break;
                        }
                    }
                    // The rotation angle and the original image path are set only when a bitmap
                    // was produced and a folder was given.
                    Bitmap oriBitmap = toBitmap(imageData, width, height);
                    if (oriBitmap != null && !TextUtils.isEmpty(saveImageFolder)) {
                        resultData.setAngel(result.rotateAngle);
                        String name = newImageName() + ".jpg";
                        // The path is built from the same folder and name that saveBitmap
                        // receives, so the recorded path names the file that call is asked to
                        // write.
                        String oriImagePath = new File(saveImageFolder, name).getAbsolutePath();
                        saveBitmap(saveImageFolder, name, oriBitmap);
                        resultData.setOriImagePath(oriImagePath);
                        // Releases the bitmap's pixel memory once it has been saved, so the bitmap
                        // must not be used after this point.
                        oriBitmap.recycle();
                    }
                    Bitmap tempBitmap =  trimBitmap(imageData, width, height, result);
                    if (tempBitmap != null && !TextUtils.isEmpty(saveImageFolder)) {
                        String name = newImageName() + ".jpg";
                        String trimImagePath = new File(saveImageFolder, name).getAbsolutePath();
                        saveBitmap(saveImageFolder, name, tempBitmap);
                        resultData.setTrimImagePath(trimImagePath);
                        tempBitmap.recycle();
                    }
                    // Returned even when no line type matched a case, in which case it holds only
                    // the image fields set above.
                    return resultData;
                }
            }

        }
        // Null covers a failing code, a result with no text, and any card type other than the
        // vehicle-license main page.
        return null;
    }
}
