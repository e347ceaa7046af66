/*
 * Restores a user dictionary from the cloud service: run() builds a restore request from the guid,
 * product and password, decrypts mKey into a working key, and calls the service. On a successful
 * reply it decodes the payload with that key and checks it against the returned SHA-256 hash. It
 * then decodes the payload again into Base64 zip text, writes it to a temporary zip and extracts
 * it into the app data directory. Every entry must resolve inside that directory. The setters must
 * be called before run(), which reports exactly one ActionResult through mHandler when one is set.
 */
package com.dalviria.iqqijni.lenovo.international.pro.IQCloud;

import android.os.Message;
import android.util.Base64;

import iqt.iqqi.inputmethod.Resource.AES;
import iqt.iqqi.inputmethod.Resource.MD5;
import iqt.iqqi.inputmethod.Resource.SHA256;
import iqt.iqqi.inputmethod.Resource.Zip;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * This class handle restore user dict data process.
 * <p>Create web service packet</p><p> Get web service response packet</p>
 * <p> restore user dict zipped file back to user dict folder</p>
 * 
 */
public class IQCloudRestore extends BaseIQCloud implements Runnable {
    public final static String TAG = IQCloudRestore.class.getSimpleName();

    private String mGuid;

    private ProductName mProductName;

    /**
     * Base64 ciphertext of the working key; run() decrypts it before encoding the request or
     * decoding the reply.
     */
    private String mKey;

    private String mPassword;

    /**
     * Written by decompressDir and read by run() right after that call, so it only reflects the
     * latest extraction.
     */
    private boolean mDecompressed;

    /** Set guid the data will be restored */
    public void setGuid(String guid) {
        mGuid = guid;
    }

    /** Set product name the data will be restored */
    public void setProductName(ProductName pn) {
        mProductName = pn;
    }

    /**
     * Set encrypt key for cipher data
     * 
     * @param key server side provide the encoder key (cipher key)
     */
    public void setEncryptKey(String key) {
        mKey = key;
    }

    /**
     * Set encrypt password for cipher data
     * 
     * @param password
     */
    public void setEncryptPassword(String password) {
        mPassword = password;
    }

    /**
     * Save Base64 string to file
     * 
     * @param content
     * @param destination
     * @return action result
     */
    public boolean stringToFile(String content, File destination) {
        boolean result = false;
        try {
            // Only file errors are caught, so a malformed Base64 string propagates out of this
            // method instead of returning false.
            byte[] userdata = Base64.decode(content, Base64.DEFAULT);
            FileOutputStream fos = new FileOutputStream(destination);
            fos.write(userdata);
            fos.close();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Zip file decompress
     * 
     * @param source zip file
     * @param destination save directory
     */
    private void decompressDir(File source, File destination) {
        // Reset first so that a rejected archive or an IOException leaves false behind.
        mDecompressed = false;
        try {
            if (entriesWithinDir(source, destination)) {
                Zip.decompress(source, destination);
                mDecompressed = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Check that every entry of the zip file resolves inside the save directory
     * 
     * @param source zip file
     * @param destination save directory
     * @return true if all entries stay inside destination
     */
    private static boolean entriesWithinDir(File source, File destination) throws IOException {
        String basePath = destination.getCanonicalPath();
        // The trailing separator stops a sibling from passing the prefix test: with destination
        // /x/app, an entry "../appdata/f" resolves to /x/appdata/f, which starts with "/x/app" but
        // not with "/x/app/".
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        ZipFile zipFile = new ZipFile(source);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String target = new File(destination, entries.nextElement().getName())
                        .getCanonicalPath();
                // An entry that resolves to the directory itself, such as "./", is accepted; any
                // other path outside it rejects the whole archive before anything is extracted.
                if (!target.equals(basePath) && !target.startsWith(basePrefix)) {
                    return false;
                }
            }
        } finally {
            zipFile.close();
        }
        return true;
    }

    /**
     * handle serialize data hash
     * 
     * @param data serialize data == interface data Serialized
     * @param hash web service return hash
     * @return compare result
     */
    private boolean checkDataHash(String data, String hash) {
        boolean result = false;
        try {
            // The hash is taken over the once-decoded payload, the same string that is decoded
            // again in run().
            String informationHash = SHA256.getHashString(data);
            if (hash.equals(informationHash)) {
                result = true;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void run() {
        // UserDictRestoryRequest
        IQCloudWebService iqservice = new IQCloudWebService();
        iqservice.mUserDictMobileRestory.setUserGuid(mGuid);
        iqservice.mUserDictMobileRestory.setProductNameEncode(getProductID(mProductName));
        // If decryption throws, the exception is only printed and the request continues with this
        // initial value.
        String key = "";
        try {
            // The server-supplied key is Base64-decoded and decrypted with an IV and an MD5 digest
            // of a private key, both from the native library.
            byte[] descryptBytes = AES.decrypt(
                    Base64.decode(iqqijni.IQ_GetIVKey(), Base64.DEFAULT),
                    MD5.toMD5_32(iqqijni.IQ_GetPrivateKey().getBytes("UTF-8")),
                    Base64.decode(mKey, Base64.DEFAULT));
            key = new String(descryptBytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String information = iqservice.new UserDictEnDecoder().Encoder(mGuid, mPassword, key);
        iqservice.mUserDictMobileRestory.setInformation(information);

        final String url = "http://192.168.1.157:50999/SocialNetworkService.ashx/json/syncreply/UserDictMobileRestory";
        // A null response is the only case reported as a timeout.
        IQCloudWebService.UserDictRestoryResponse response = iqservice.callRestoryService(getServiceUrl(url));
        if (response != null) {
            boolean result = false;
            if (response.Result) {
                String db = "";

                String data = iqservice.new UserDictEnDecoder()
                        .Decoder(response.getInformation(), key).getSerializedData();
                // The Information field is decoded once and must match InformationHash before
                // anything is written to disk.
                result = checkDataHash(data, response.getInformationHash());
                if (result) {
                    try {
                        // A second decode of the checked data yields the Base64 zip text; a
                        // failure here clears result so nothing is written.
                        db = iqservice.new UserDictEnDecoder().Decoder(data, key)
                                .getSerializedData();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        result = false;
                    }
                    // The short-circuit skips writing the file once result is false.
                    result = result && stringToFile(db, new File("/data/data/com.dalviria.iqqijni.lenovo.international.pro/restore.zip"));
                    if (result && new File("/data/data/com.dalviria.iqqijni.lenovo.international.pro/restore.zip").exists()) {
                        decompressDir(
                                new File("/data/data/com.dalviria.iqqijni.lenovo.international.pro/restore.zip"),
                                new File("/data/data/com.dalviria.iqqijni.lenovo.international.pro"));
                        // The final outcome is whether extraction ran, not just whether the zip
                        // was written.
                        result = mDecompressed;
                        // The temporary zip is deleted whether or not extraction succeeded.
                        new File("/data/data/com.dalviria.iqqijni.lenovo.international.pro/restore.zip").delete();
                    }
                    if (mHandler != null) {
                        // On success the message object is null; on failure it carries the error
                        // text.
                        mHandler.sendMessage(Message.obtain(mHandler, result ? ActionResult.RESTORE_SUCCESS
                                .value() : ActionResult.SERVICE_FAILURE.value(), result ? null : ":Restore Error"));
                    }
                } else {
                    if (mHandler != null) {
                        mHandler.sendMessage(Message.obtain(mHandler, ActionResult.SERVICE_FAILURE
                                .value(), ":Data Hash Error"));
                    }
                }
            } else {
                if (mHandler != null) {
                    // The server's error code and message are joined with ':' as the message
                    // object.
                    mHandler.sendMessage(Message.obtain(mHandler, ActionResult.SERVICE_FAILURE
                            .value(), response.ResponseStatus.ErrorCode + ":"
                            + response.ResponseStatus.Message));
                }
            }
        } else {
            if (mHandler != null) {
                mHandler.sendMessage(Message.obtain(mHandler, ActionResult.SERVICE_FAILURE.value(),
                        ": timeout"));
            }
        }
        // Every branch falls through to here, so the dialog is dismissed whatever the outcome.
        if (mProgressdialog != null) {
            mProgressdialog.dismiss();
        }
    }

}
