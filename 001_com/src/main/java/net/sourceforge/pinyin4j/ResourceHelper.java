package net.sourceforge.pinyin4j;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.BufferedInputStream;
import java.io.IOException;

/**
 * This helper is responsible for retrieving the resources file in project.
 *
 */
class ResourceHelper {

    /**
     * To get the inputStream of file
     * @param file The target file name
     * @return an inputStream
     */
    static BufferedInputStream openAssetStream(String file) {
        // Needs Variables.applicationContext to be set first. A missing or unreadable asset is logged and
        // gives null, so callers must check for null.
        BufferedInputStream input = null;
        try {
            input = new BufferedInputStream(
                    Variables.applicationContext.getAssets().open(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (input == null) {
            Methods.reservedLog("resourse", "dev", "null");
        }
        return input;
    }
}
