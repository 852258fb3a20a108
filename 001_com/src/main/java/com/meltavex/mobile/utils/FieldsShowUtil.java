/*
 * Builds a debug text of the fields declared directly on class c, read reflectively from obj, one
 * "name = value" line each inside braces; a failed read gives a "not found" line.
 */
package com.meltavex.mobile.utils;

import java.lang.reflect.Field;

public class FieldsShowUtil {
    public static String describeFields(Object obj, Class c) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\n");
        Field[] fields = c.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                sb.append(field.getName() + " = " + field.get(obj) + "\n");
            } catch (Exception e) {
                sb.append(field.getName() + " not found\n");
            }
        }
        sb.append("}");
        return sb.toString();
    }
}
