/*
 * Wraps the native multi-type engine used by the Swedish 12-key layout. The constructor sets the
 * engine's interval and loads the lowercase table. Callers can reload a different table:
 * SwedishKeyboard swaps between lowercase and capitals on shift. onTime checks the time since
 * setStartTime against the same 1100 ms interval given to the engine.
 */
package iqt.iqqi.inputmethod.Swedish;

import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class MultiType
{
    private static final String TAG = "===MultiType";

    /**
     * The lowercase, capital and symbol tables. Each string is handed whole to the native engine
     * together with its time-control flag.
     */
    public KEYMAP[] mSwedish = new KEYMAP[]{
            new KEYMAP("32: ,.?!@/-'", true),
            new KEYMAP("97:abc", true),
            new KEYMAP("100:def", true),
            new KEYMAP("103:ghi", true),
            new KEYMAP("106:jkl", true),
            new KEYMAP("109:mno", true),
            new KEYMAP("112:pqrs", true),
            new KEYMAP("116:tuv", true),
            new KEYMAP("119:wxyz", true), };

    public KEYMAP[] mSwedish_Caps = new KEYMAP[]{
            new KEYMAP("32: ,.?!@/-'", true),
            new KEYMAP("97:ABC", true),
            new KEYMAP("100:DEF", true),
            new KEYMAP("103:GHI", true),
            new KEYMAP("106:JKL", true),
            new KEYMAP("109:MNO", true),
            new KEYMAP("112:PQRS", true),
            new KEYMAP("116:TUV", true),
            new KEYMAP("119:WXYZ", true), };

    public KEYMAP[] mSymbols = new KEYMAP[]{
            new KEYMAP("49:1?!'", true),
            new KEYMAP("50:2;:", true),
            new KEYMAP("51:3<>", true),
            new KEYMAP("52:4\"*", true),
            new KEYMAP("53:5@/\\", true),
            new KEYMAP("54:6#|", true),
            new KEYMAP("55:7()", true),
            new KEYMAP("56:8-_", true),
            new KEYMAP("57:9=$", true),
            new KEYMAP("48:0+%", true),
            new KEYMAP("38:&^~", true), };

    class KEYMAP
    {
        String mKeyDefine;
        boolean mTimeCtrl;

        public KEYMAP(String KeyDefine, boolean TimeCtrl)
        {
            mKeyDefine = KeyDefine;
            mTimeCtrl = TimeCtrl;
        }
    }

    /**
     * This value is set as the native interval in the constructor and reused by onTime, so both
     * apply the same limit.
     */
    public final int mMilliSec = 1100;
    private long mStartTime = 0;

    public MultiType()
    {
        MultiType_Interval(mMilliSec);
        MultiType_KeyDefine(mSwedish);
    }

    public int MultiType_KeyDefine(KEYMAP[] KeyMap)
    {
        int rValue = 0;

        // Defines the entries in order and stops at the first negative return, which is then
        // returned. Otherwise the last entry's result is returned, or 0 for an empty table.
        for (KEYMAP key : KeyMap)
        {
            rValue = iqqijni.IQ_MultiType_KeyDefine_SC(key.mKeyDefine, key.mTimeCtrl);
            if (rValue < 0)
                break;
        }
        iqlog.i(TAG, "MultiType_KeyDefine:" + rValue);
        return rValue;
    }

    public void MultiType_Clear()
    {
        iqqijni.IQ_MultiType_Clear_SC();
    }

    public String MultiType_Input(int KeyCode, String CompoText)
    {
        return iqqijni.IQ_MultiType_Input_SC(KeyCode, CompoText);
    }

    public int MultiType_Interval(int MilliSec)
    {
        return iqqijni.IQ_MultiType_Interval_SC(MilliSec);
    }

    public void setStartTime(long time)
    {
        mStartTime = time;
    }

    public boolean onTime()
    {
        iqlog.i(TAG, "onTime()");

        boolean ReactionTime = true;
        // A start time of 0, the initial value, always counts as within time.
        if (mStartTime == 0)
            return ReactionTime;

        // Example: a start of 10000 ms and a current time of 11200 ms give 1200, which is above
        // 1100, so onTime returns false. Exactly 1100 still counts as on time.
        Long spend_time = (System.currentTimeMillis() - mStartTime);
        iqlog.i(TAG, spend_time + "MilliSec");

        // past the multi-tap interval
        if (spend_time > mMilliSec)
            ReactionTime = false;
        return ReactionTime;
    }
}
