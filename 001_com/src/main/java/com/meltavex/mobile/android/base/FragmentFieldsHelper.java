/*
 * Reflection helpers that pass fragment field values as a name-to-value map: buildFieldMap builds
 * and checks the map from alternating name and value arguments, and injectFields writes each entry
 * into the matching field of a fragment.
 */
package com.meltavex.mobile.android.base;

import android.support.v4.app.Fragment;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Set;

public final class FragmentFieldsHelper {

    /*
     * 初始化Fragment需要的field
     */
    private static HashMap buildFieldMap(Class clzz, Object... params) {
        // Expects name, value pairs, so ("title", "Hi", "count", 5) gives a two-entry map; an
        // unknown name throws NoSuchFieldError, the even-count and type checks run only with
        // assertions enabled, and a repeated name keeps its last value.
        assert (params.length % 2 == 0);
        HashMap map = new HashMap(params.length / 2);
        String key;
        Object value;
        Field f;
        for (int i = 0, len = params.length; i < len; i += 2) {
            key = (String) params[i];
            value = params[i + 1];
            try {
                f = clzz.getDeclaredField(key);
                assert (value.getClass() == f.getType()) : Variables.applicationContext.getResources().getString(R.string.init_field_error);
            } catch (NoSuchFieldException e) {
                throw new NoSuchFieldError(e.getMessage());
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Only fields declared on the fragment's own class are found, not inherited ones; a missing or
     * inaccessible field is printed and skipped, and a null map does nothing.
     */
    public static void injectFields(Fragment fragment, HashMap hashMap) {
        Class clz = fragment.getClass();
        if (hashMap != null) {
            Set<String> keySet = hashMap.keySet();
            Field field = null;
            for (String key : keySet) {
                try {
                    field = clz.getDeclaredField(key);
                    field.setAccessible(true);
                    field.set(fragment, hashMap.get(key));
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
