/*
 * Loads the in-app item catalogue from four string-array resources into parallel lists that share
 * one index per item. readFile() walks the id array and takes the title, summary and price at the
 * same index. The other arrays must be at least as long as the id array, or the loop throws. Each
 * value is trimmed.
 */
package com.dalviria.iqqijni.lenovo.international.pro.InApp;

import android.content.Context;

import com.dalviria.iqqijni.lenovo.international.pro.R;
import com.dalviria.iqqijni.lenovo.international.pro.feature.CheckSpecialBrand;

import java.util.ArrayList;

public class ItemsInfo {
    /**
     * Never reassigned here, so every entry of mItemID equals the matching entry of
     * mFeatureItemID.
     */
    private String mSpecial = "";
    
    private ArrayList<String> mItemID;

    private ArrayList<String> mItemTitle;
    
    private ArrayList<String> mItemScript;
    
    private ArrayList<String> mItemMoney;
    
    private ArrayList<String> mFeatureItemID;

    private Context mContext;
    
    /**
     * Never set here, so getReadState() returns false.
     */
    private boolean readState;

    private CheckSpecialBrand mCheckSpecialBrand;
    public ItemsInfo(Context context) {
        mContext = context;
        mItemID = new ArrayList<String>();
        mItemTitle = new ArrayList<String>();
        mItemScript = new ArrayList<String>();
        mItemMoney = new ArrayList<String>();
        mFeatureItemID = new ArrayList<String>();
    }
    
    /**
     * Appends rather than replaces, so calling this twice duplicates every item.
     */
    public void readFile() {
        String[] id = mContext.getResources().getStringArray(R.array.list_inapp_items_id);
        String[] title = mContext.getResources().getStringArray(R.array.list_inapp_items_title);
        String[] Script = mContext.getResources().getStringArray(R.array.list_inapp_items_summary);
        String[] Price = mContext.getResources().getStringArray(R.array.list_inapp_items_price);
        for (int i=0; i<id.length; i++) {
            mFeatureItemID.add(id[i].trim());
            mItemID.add(mSpecial + id[i].trim());
            mItemTitle.add(title[i].trim());
            mItemScript.add(Script[i].trim());
            mItemMoney.add(Price[i].trim());
        }
    }
    
    /**
     * Returns the live list, not a copy; callers see later readFile() additions.
     */
    public ArrayList<String> getItemID() {
        return mItemID;
    }
    
    public ArrayList<String> getItemTitle() {
        return mItemTitle;
    }
    
    public ArrayList<String> getItemScript() {
        return mItemScript;
    }
    
    public ArrayList<String> getItemMoney() {
        return mItemMoney;
    }
    
    public ArrayList<String> getFeatureItemID() {
        return mFeatureItemID;
    }
    
    public boolean getReadState() {
        return readState;
    }
}
