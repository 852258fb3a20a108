/*
 * Turns a request bean into what the transport sends, using reflection. getRequestEntity takes the
 * method name from the class annotation and collects annotated fields into plain-text parameters.
 * getGenericType finds the response class used for parsing, and getSessinConfig reports from class
 * annotations whether a session is needed. Class-level annotations are read from the concrete
 * class only.
 */
package com.meltavex.mobile.rmsdk.core.base;

import android.os.Bundle;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.exception.RRException;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of every request bean. The method name comes from {@link RestMethodName}, the parameters
 * from the fields marked {@link RequiredParam} / {@link OptionalParam}, the response type from T.
 */
public abstract class RequestBase<T> {

    public RequestEntity getRequestEntity() throws RRException {
        Bundle params = new Bundle();
        RestMethodName method = getClass().getAnnotation(RestMethodName.class);
        if (method == null) {
            throw new RRException("No RestMethodName on " + getClass().getName());
        }
        // call_id is the current time in milliseconds, so two requests built in the same
        // millisecond share it.
        params.putString("method", method.value());
        params.putString("v", "1.0");
        params.putString("format", "json");
        params.putString("call_id", String.valueOf(System.currentTimeMillis()));
        // Walks from the concrete class up to RequestBase, so fields declared in intermediate
        // classes are sent too. A later put replaces an earlier one, so on a duplicate key the
        // superclass field's value wins.
        for (Class<?> c = getClass(); c != RequestBase.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                RequiredParam required = field.getAnnotation(RequiredParam.class);
                OptionalParam optional = field.getAnnotation(OptionalParam.class);
                if (required == null && optional == null) {
                    continue;
                }
                String key = required != null ? required.value() : optional.value();
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(this);
                } catch (IllegalAccessException e) {
                    throw new RRException(e.getMessage());
                }
                // Primitive fields box to non-null values, so they are always sent, an unset int
                // as "0"; only reference fields can be skipped or fail the required check.
                if (value != null) {
                    params.putString(key, String.valueOf(value));
                } else if (required != null) {
                    throw new RRException("参数" + key + "不能为空");
                }
            }
        }
        RequestEntity entity = new RequestEntity();
        entity.setBasicParams(params);
        entity.setContentType("text/plain");
        return entity;
    }

    /**
     * @return the response class: T of the class extending RequestBase.
     */
    @SuppressWarnings("unchecked")
    public Class<T> getGenericType() {
        // Climbs to the class that extends RequestBase directly, since only its generic superclass
        // names T. For a class declared as extending RequestBase<GetBlogResponse>, the result is
        // GetBlogResponse.class.
        Class<?> c = getClass();
        while (c.getSuperclass() != RequestBase.class) {
            c = c.getSuperclass();
        }
        // That class must give T as a concrete type. A parameterized T such as List<X> yields
        // List.class, while a raw RequestBase or a type variable makes a cast fail with
        // ClassCastException.
        Type t = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        return (Class<T>) (t instanceof ParameterizedType ? ((ParameterizedType) t).getRawType() : t);
    }

    /**
     * @return 0 for {@link NoSessionKey}, 1 for {@link OptionalSessionKey}, else 2 (the access
     *         token is needed).
     */
    public int getSessinConfig() {
        if (getClass().isAnnotationPresent(NoSessionKey.class)) {
            return 0;
        }
        if (getClass().isAnnotationPresent(OptionalSessionKey.class)) {
            return 1;
        }
        return 2;
    }
}
