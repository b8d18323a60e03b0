/*
 * Holds two shared Jackson mappers, one for JSON and one for YAML, given the same settings by
 * configureMapper.
 */
package app.json;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

public class JsonMappers {

    public static final ObjectMapper jsonMapper = configureMapper(new ObjectMapper());
    public static final ObjectMapper yamlMapper = configureMapper(new ObjectMapper(new YAMLFactory()));

    public static ObjectMapper configureMapper(ObjectMapper mapper) {
        // Mutates and returns the passed mapper: indented output, unknown properties ignored on
        // read, null fields left out on write.
        return mapper.configure(SerializationFeature.INDENT_OUTPUT, true)
                     .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                     .setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

}
