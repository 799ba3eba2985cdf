// Stand-in for Bukkit's FileConfiguration: the values of one YAML file, written through SnakeYAML.
// A dotted path such as Report3.Status names a value nested in sections; a section's getString is not null.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    protected Map<String, Object> values = new LinkedHashMap<>();

    public String getString(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null ? null : value.toString();
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = values;
        String[] keys = path.split("\\.");
        for (int k = 0; k < keys.length - 1; k++) {
            if (!(section.get(keys[k]) instanceof Map)) {
                section.put(keys[k], new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) section.get(keys[k]);
        }
        // A null value is stored as a null entry, unlike Bukkit, which removes the key.
        section.put(keys[keys.length - 1], value);
    }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(values, out);
        }
    }
}
