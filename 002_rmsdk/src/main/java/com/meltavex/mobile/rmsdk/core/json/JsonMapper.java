/*
 * Configures a Jackson ObjectMapper so that beans bind only through the SDK's own JsonProperty and
 * JsonCreator annotations. The constructor turns off auto-detection and installs an introspector
 * that maps those annotations to Jackson names and creators. It also adds a problem handler that
 * builds a bean when there is no usable creator, then hands that bean back to Jackson to fill.
 */
package com.meltavex.mobile.rmsdk.core.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.deser.DeserializationProblemHandler;
import com.fasterxml.jackson.databind.deser.ValueInstantiator;
import com.fasterxml.jackson.databind.introspect.Annotated;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.databind.util.ClassUtil;

import java.io.IOException;
import java.lang.reflect.Constructor;

/**
 * Jackson's ObjectMapper reading the SDK's own {@link JsonProperty} / {@link JsonCreator}: only
 * annotated fields and creators are bound, unknown keys are skipped. A bean with only an
 * unannotated constructor (each of its arguments is also an annotated field) is built through that
 * constructor with empty values, then its annotated fields are bound.
 */
public class JsonMapper extends ObjectMapper {

    public JsonMapper() {
        // With every accessor hidden, a member binds only when the introspector below gives it an
        // explicit name.
        setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        // JSON keys with no matching annotated member are skipped instead of failing the read.
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        setAnnotationIntrospector(new JacksonAnnotationIntrospector() {
            @Override
            public PropertyName findNameForDeserialization(Annotated a) {
                JsonProperty p = a.getAnnotation(JsonProperty.class);
                // For example, @JsonProperty("friend_list") binds the key friend_list to its
                // field, and members without it fall back to Jackson's own rules.
                return p != null ? PropertyName.construct(p.value()) : super.findNameForDeserialization(a);
            }

            @Override
            public com.fasterxml.jackson.annotation.JsonCreator.Mode findCreatorAnnotation(
                    MapperConfig<?> config, Annotated a) {
                // PROPERTIES mode matches each creator parameter to a key by its JsonProperty
                // name, such as FriendItem's user_id.
                return a.hasAnnotation(JsonCreator.class)
                        ? com.fasterxml.jackson.annotation.JsonCreator.Mode.PROPERTIES
                        : super.findCreatorAnnotation(config, a);
            }
        });
        addHandler(new DeserializationProblemHandler() {
            @Override
            public Object handleMissingInstantiator(DeserializationContext ctxt, Class<?> type,
                    ValueInstantiator inst, JsonParser p, String msg) throws IOException {
                // Runs when Jackson finds no default constructor or creator, and calls the first
                // constructor that reflection reports, with placeholder arguments.
                Constructor<?> c = type.getDeclaredConstructors()[0];
                Object[] args = new Object[c.getParameterCount()];
                for (int i = 0; i < args.length; i++) {
                    Class<?> t = c.getParameterTypes()[i];
                    // Primitives get their zero value and references get null, so (int, String)
                    // becomes (0, null).
                    args[i] = t.isPrimitive() ? ClassUtil.defaultValue(t) : null;
                }
                try {
                    Object bean = c.newInstance(args);
                    // Jackson then fills the existing bean from the rest of the JSON, and
                    // reflection failures are rethrown as IOException so they surface as read
                    // errors.
                    return ctxt.findRootValueDeserializer(ctxt.constructType(type)).deserialize(p, ctxt, bean);
                } catch (ReflectiveOperationException e) {
                    throw new IOException(e);
                }
            }
        });
    }
}
