// Stand-in for Bukkit's YamlConfiguration: reads a YAML file through SnakeYAML; a missing file loads as empty.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                // Malformed YAML throws here, unlike Bukkit, which logs the error and returns an
                // empty configuration.
                Map<String, Object> values = new Yaml().load(in);
                if (values != null) {
                    config.values = values;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return config;
    }
}
