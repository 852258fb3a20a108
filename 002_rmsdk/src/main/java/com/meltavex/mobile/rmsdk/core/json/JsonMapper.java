package com.meltavex.mobile.rmsdk.core.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.introspect.Annotated;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;

/**
 * Jackson's ObjectMapper reading the SDK's own {@link JsonProperty} / {@link JsonCreator}: only
 * annotated fields and creators are bound, unknown keys are skipped.
 */
public class JsonMapper extends ObjectMapper {

    public JsonMapper() {
        setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        setAnnotationIntrospector(new JacksonAnnotationIntrospector() {
            @Override
            public PropertyName findNameForDeserialization(Annotated a) {
                JsonProperty p = a.getAnnotation(JsonProperty.class);
                return p != null ? PropertyName.construct(p.value()) : super.findNameForDeserialization(a);
            }

            @Override
            public com.fasterxml.jackson.annotation.JsonCreator.Mode findCreatorAnnotation(
                    MapperConfig<?> config, Annotated a) {
                return a.hasAnnotation(JsonCreator.class)
                        ? com.fasterxml.jackson.annotation.JsonCreator.Mode.PROPERTIES
                        : super.findCreatorAnnotation(config, a);
            }
        });
    }
}
