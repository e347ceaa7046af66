/*
 * Matches the device's Build board, model or product against GlobalConfig.SPECIAL_BRAND rows of
 * the form {mode, value, special text}. It keeps the special text of the last matching row, and
 * the empty string when no row matches. The ad key is computed on each call of its getter from
 * that text.
 */
package com.dalviria.iqqijni.lenovo.international.pro.feature;

import android.os.Build;

import com.dalviria.iqqijni.lenovo.international.pro.globalconfig.GlobalConfig;

import iqt.iqqi.inputmethod.Resource.iqlog;

public class CheckSpecialBrand {
    private String mSpecialVponAdwhirlKey;

    private String mSpecial = "";

    private enum Mode {
        BOARD, MODEL, PRODUCT
    };

    public CheckSpecialBrand() {
        checkDevice();
    }

    private void checkDevice() {
        for (String[] model : GlobalConfig.SPECIAL_BRAND) {
            try {
                // Mode.valueOf throws for an unknown mode name; the exception is caught and
                // logged, and the loop moves on to the next row.
                switch (Mode.valueOf(model[0])) {
                    case BOARD:
                        if (Build.BOARD.equals(model[1])) {
                            mSpecial = model[2];
                        }
                        break;

                    case MODEL:
                        if (Build.MODEL.equals(model[1])) {
                            mSpecial = model[2];
                        }
                        break;

                    case PRODUCT:
                        if (Build.PRODUCT.equals(model[1])) {
                            mSpecial = model[2];
                        }
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                iqlog.i("ItemsInfo", " Mode error");
            }
        }
    }

    private void checkVponAdwhirlKey() {
        // The key is set only for these two special texts; otherwise the getter returns null.
        if (mSpecial.equals("msi_zy_") || mSpecial.equals("msi_")) {
            mSpecialVponAdwhirlKey = "YOUR_AD_UNIT_ID";
        }
    }

    public String getSpecialText() {
        return mSpecial;
    }

    public boolean isSpecial() {
        // Any non-empty special text counts as a special brand.
        return mSpecial.length() > 0 ? true : false;
    }

    public String getSpecialVponAdwhirlKey() {
        checkVponAdwhirlKey();
        return mSpecialVponAdwhirlKey;
    }
}
