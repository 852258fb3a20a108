/*
 * Handles lookup misses for a pool of bitmaps: loadObject returns the image pool's on-disk copy
 * for a URL, or null when the pool reports nothing on disk or loading yields nothing. The private
 * helpers check the pool's disk-key set under the decimal hashCode of a key and decode bytes
 * fetched through the picture DAO. When the cached file is missing, they remove the DAO record.
 */
package com.meltavex.mobile.android.pool;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.PicDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.utils.Methods;

import java.io.FileNotFoundException;

public class BitmapCahcheHandler  implements ObjectNotFoundHandler
{
    @Override
    public final Bitmap loadObject(String url)
    {
        Bitmap bitmap = null;
        if (ImagePool.isOnDisk(url)) {
            bitmap = ImagePool.loadFromDisk(url);
        }
        return bitmap != null ? bitmap : null;
    }

    private static boolean hasCachedImage(String key)
    {
        // Keys are stored as the decimal string of String.hashCode; for example, "ab" hashes to
        // 97*31+98 = 3105 and is looked up as "3105".
        String keyTemp = String.valueOf(key.hashCode());
        boolean flag = ImagePool.diskCacheKeys.contains(keyTemp);
        return flag;
    }

    private static Bitmap loadFromDao(String key){
        String keyTemp = String.valueOf(key.hashCode());
        boolean exists = ImagePool.diskCacheKeys.contains(keyTemp);
        if (!exists)
            return null;
        byte[] result = null;
        Bitmap bitmap = null;
        try
        {
            // The DAO is queried with the raw key, not its hashed form.
            result = ((PicDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PIC)).getImageData(key);
            // 处理图片数据
            if (result != null)
            {
                bitmap = Methods.decodeBitmap("ServiceProvider" , result);
            }
            if (bitmap != null)
                return bitmap;
        }

      catch (FileNotFoundException e)
      {
          // The cached file is gone, so drop its stale record.
          try {
              ((PicDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PIC)).delUnrelatedImgData(key);
          } catch (NotFoundDAOException e1) {
              e1.printStackTrace();
          }
      }

        catch (NotFoundDAOException e)
        {
            // A missing DAO ends the lookup with null, and a decode that yields null also falls
            // through to the final null.
            return null;
        }
        return null;
    }

}
