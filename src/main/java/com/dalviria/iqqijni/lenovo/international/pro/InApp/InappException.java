/*
 * Wraps an InappResult in a checked exception; each constructor ends in the (InappResult,
 * Exception) one, which uses the result's message as the exception message and keeps the result
 * for getResult().
 */
package com.dalviria.iqqijni.lenovo.international.pro.InApp;

public class InappException extends Exception {
    InappResult mResult;

    public InappException(InappResult r) {
        this(r, null);
    }

    public InappException(int response, String message) {
        this(new InappResult(response, message));
    }
    
    public InappException(InappResult r, Exception cause) {
        super(r.getMessage(), cause);
        mResult = r;
    }

    public InappException(int response, String message, Exception cause) {
        this(new InappResult(response, message), cause);
    }

    public InappResult getResult() { return mResult; }

}
