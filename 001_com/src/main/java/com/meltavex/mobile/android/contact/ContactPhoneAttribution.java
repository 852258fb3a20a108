/*
 * Looks up a text label for a phone number in a binary table that ships as a zipped asset. A
 * single instance from getInstance creates a private data directory and unpacks the archive there
 * when final_result.dat is not already present. queryAttribution takes the first seven digits of
 * the number. On first use it reads the whole table into a static byte cache, maps the prefix to a
 * two-byte index entry, and follows that entry to a length-prefixed string. releaseCache drops the
 * cached bytes, so the next query reads the file again.
 */
package com.meltavex.mobile.android.contact;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ContactPhoneAttribution {
    /**
     * The index region is five back-to-back segments of two-byte entries. Each offset marks where
     * a prefix range starts, and the gap to the next offset bounds that range; for example, 199998
     * bytes hold 99999 entries.
     */
    private static final int OFFSET_1300 = 0;
    private static final int OFFSET_1450 = 199998;
    private static final int OFFSET_1470 = 219996;
    private static final int OFFSET_1500 = 239994;
    private static final int OFFSET_1800 = 439992;
    /**
     * An index entry of 0xFFFF, once cast to short, equals this value and marks a prefix that has
     * no label.
     */
    private static final int OFFSET_ILLEGAL = -1;
    private static ContactPhoneAttribution sInstance;
    private Context context;
    private String dataDir;
    private String resultFilePath;
    /**
     * Static, so the loaded table is shared by all callers and kept until releaseCache clears it.
     */
    private static byte[] cachedData;
    /**
     * The string area starts right after the last index segment (439992 + 199998).
     */
    private static final int STRING_BASE_OFFSET = 639990;
    private static final int CHUNK_SIZE = 102400;
    private static final String ASSET_FOLDER = "attribution.zip";


    /**
     * Extraction runs synchronously here, so the first getInstance call does file I/O.
     */
    private ContactPhoneAttribution(Context context) {
        this.context = context;
        dataDir = this.context.getApplicationInfo().dataDir + "/attribution";
        File f = new File(dataDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        copyAttributionFromAssets();
    }

    /**
     * Returns the signed byte, so stored values above 127 come back negative.
     */
    private static int readByte(byte[] RecordInfo, int index) {
        return RecordInfo[index];
    }
    /**
     * The archive is unpacked only while final_result.dat is absent, so later instances reuse the
     * extracted file. If opening the asset fails, resultFilePath stays unset.
     */
    private void copyAttributionFromAssets(){
    	InputStream db = null;
    	File resultFile = null;
    	try{
    		AssetManager am = context.getAssets();
    		db = am.open(ASSET_FOLDER);
    		resultFilePath =  dataDir + File.separator + "final_result.dat";
    		resultFile = new File(resultFilePath);
            if (!resultFile.exists()) {
            	extractZip(db, dataDir);
            }
		} catch(IOException e){
			e.printStackTrace();
		} finally{
			if(db != null){
				try{
					db.close();
				} catch(IOException e){
					e.printStackTrace();
				}
			}
		}
    }

    /**
     * Rebuilds dataDir from the package name and creates it if missing; resultFilePath is left as
     * it was.
     */
    private void refreshDataDir(Context context) {
        dataDir = "/data/data/" + context.getPackageName() + "/attribution";
        File f = new File(dataDir);
        if (!f.exists())
            f.mkdirs();
    }

    /**
     * Repeats the constructor's setup, but builds the directory path from the package name instead
     * of the application info.
     */
    private void initDataFiles() {
        dataDir = "/data/data/" + context.getPackageName() + "/attribution";
        File f = new File(dataDir);
        if (!f.exists()){
            f.mkdirs();
        }
        File resultFile = null;
        InputStream db = null;
        try{
        	AssetManager am = context.getAssets();
    		db = am.open(ASSET_FOLDER);
    		resultFilePath =  dataDir + File.separator + "final_result.dat";
    		resultFile = new File(resultFilePath);
            if (!resultFile.exists()) {
            	extractZip(db, dataDir);
            }
		} catch(IOException e){
			e.printStackTrace();
		} finally{
			if(db != null){
				try{
					db.close();
				} catch(IOException e){
					e.printStackTrace();
				}
			}
		}
    }
    
    /**
     * Big-endian and unsigned: bytes 0x01 and 0x2C give (1<<8)+44 = 300. Masking with 0xFF stops
     * sign extension.
     */
    private static int readShort(byte[] stream, int index) {
        int ret;
        int ht = stream[index];
        int lt = stream[index + 1];
        ret = ((0x0FF & ht) << 8) + (0x0FF & lt);
        return ret;
    }

    private static String decodeString(byte[] StringData, int start, int length) {
        // Decodes with the platform default charset; a negative length throws.
        return new String(StringData, start, length);
    }

    public final String queryAttribution(String p) throws IOException {

        if (!TextUtils.isDigitsOnly(p)) {
            return "";
        }

        // Input shorter than seven characters leaves phone at 0, so the method returns "". Digits
        // after the seventh are ignored.
        int phone = 0;
        int len = p.length();
        if (len >= 7)
            phone = Integer.parseInt(p.substring(0, 7));

        if (phone <= 0)
            return "";
        // The first query after creation or releaseCache reads the whole file in 100 KB chunks. If
        // reading fails, cachedData stays null, the lookup below throws, and the catch returns "".
        if (cachedData == null) {
            DataInputStream EntInfo = null;
            ByteArrayOutputStream pByteArrayOutputStream = null;
            try {
                EntInfo = new DataInputStream(new FileInputStream(resultFilePath));
                pByteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[CHUNK_SIZE];

                int readedSize = 0;
                while ((readedSize = EntInfo.read(buffer, 0, CHUNK_SIZE)) != -1) {
                    pByteArrayOutputStream.write(buffer, 0, readedSize);
                    pByteArrayOutputStream.flush();
                }
                cachedData = pByteArrayOutputStream.toByteArray();
            } catch (final FileNotFoundException e) {
                e.printStackTrace();
            } catch (final IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (pByteArrayOutputStream != null)

                        pByteArrayOutputStream.close();

                    if (EntInfo != null)

                        EntInfo.close();

                } catch (final IOException e) {
                    e.printStackTrace();
                }

            }
        }

        // Index table: one two-byte entry per 7-digit prefix, split into segments by prefix range
        int offset = 0;
        // Example: 1501234 takes the 1500000 branch, giving 239994 + 2*1234 = 242462. Each bound
        // check rejects offsets that would spill into the next segment; 1479999 gives 219996 +
        // 19998 = 239994, which returns "".
        if (phone >= 1800000) {
            offset = OFFSET_1800 + 2 * (phone - 1800000);
            if (offset >= STRING_BASE_OFFSET)
                return "";
        } else if (phone >= 1500000) {
            offset = OFFSET_1500 + 2 * (phone - 1500000);
            if (offset >= OFFSET_1800)
                return "";
        } else if (phone >= 1470000) {
            offset = OFFSET_1470 + 2 * (phone - 1470000);
            if (offset >= OFFSET_1500)
                return "";
        } else if (phone >= 1450000) {
            offset = OFFSET_1450 + 2 * (phone - 1450000);
            if (offset >= OFFSET_1470)
                return "";
        } else {
            // Prefixes below 1300000 give a negative offset, which makes readShort throw and the
            // catch return "".
            offset = OFFSET_1300 + 2 * (phone - 1300000);
            if (offset >= OFFSET_1450)
                return "";
        }
        try {
            int pos = readShort(cachedData, offset);
            // Casting to short turns 0xFFFF (65535) into -1, so it matches OFFSET_ILLEGAL.
            if ((short) pos == OFFSET_ILLEGAL) {
                return "";
            }

            // String area: a length byte followed by the text
            byte strLen = (byte) readByte(cachedData, STRING_BASE_OFFSET + pos);
            String strinfo = decodeString(cachedData, STRING_BASE_OFFSET + pos + 1, strLen);
            return strinfo;
        } catch (Exception e) {
            return "";
        }
    }



    /**
     * Only the context passed on the first call is kept; contexts passed later are ignored.
     */
    public static ContactPhoneAttribution getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ContactPhoneAttribution.class) {
                sInstance = new ContactPhoneAttribution(context);
            }
        }
        return sInstance;
    }

    /**
     * Only the shared bytes are dropped; the next query reloads them from resultFilePath.
     */
    public static void releaseCache() {
        if (cachedData != null)
            cachedData = null;
    }
    
    /**
     * Writes every archive entry under destination, reading each one in CHUNK_SIZE pieces until
     * the entry is exhausted.
     */
    private static void extractZip(InputStream input,String destination){
    	ZipInputStream zipInputstream = null;
        ZipEntry zipEntry = null;
        int count = 0;
        FileOutputStream fos = null;
        File partial = null;
        try{
	         zipInputstream =  new ZipInputStream(input);
	         while((zipEntry = zipInputstream.getNextEntry()) != null){
	             byte[] buffer = new byte[CHUNK_SIZE];
	             File f = new File(destination);
	             f.mkdir();
	             if(zipEntry.isDirectory()){
	                String name = zipEntry.getName();
	                // Directory entry names end with a separator, which is cut off before the
	                // folder is created.
	                name = name.substring(0, name.length()-1);
	                f = new File(destination + File.separator + name);
	                f.mkdir();
	             } else{
	                f = new File(destination + File.separator + zipEntry.getName());
	                // partial holds the file being written until it is fully copied, so the
	                // finally block deletes a half-written file after an error.
	                partial = f;
	                f.createNewFile();
	                fos = new FileOutputStream(f);
	                    while((count = zipInputstream.read(buffer)) > 0)   {
	                        fos.write(buffer, 0, count);
	                        fos.flush();
	                    }
	                    fos.close();
	                    partial = null;
	                }
	            }
	         zipInputstream.close();
        } catch (final FileNotFoundException e) {
             e.printStackTrace();
        } catch (final IOException e) {
             e.printStackTrace();
        } finally{
        	if(zipInputstream != null){
        		try{
        			zipInputstream.close();
        		} catch(IOException e){
        			e.printStackTrace();
        		}
        	}
        	if(fos != null){
        		try{
        			fos.close();
        		} catch(IOException e){
        			e.printStackTrace();
        		}
        	}
        	if (partial != null) {
        		partial.delete();
        	}
        }
   }
}
