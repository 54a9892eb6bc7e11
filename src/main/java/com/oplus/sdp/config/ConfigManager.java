package com.oplus.sdp.config;

import org.apache.jena.util.LocationMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The location mapper of the configuration registry: Jena's LocationMapper, with the one global
 * instance and the configuration path that ConfigRegistry reads it from.
 */
public class ConfigManager extends LocationMapper {
    public static final Logger log = LoggerFactory.getLogger(ConfigManager.class);

    /** The global mapper; null until ConfigRegistry.getInstance() first creates it. */
    public static ConfigManager instance;

    public ConfigManager() {
        super();
    }

    /**
     * The ";"-separated paths of the mapping configuration: the path set in either of Jena's
     * system properties, else Jena's default path.
     */
    public static String getConfigPath() {
        String path = System.getProperty(GlobalMapperSystemProperty1, null);
        if (path == null) {
            path = System.getProperty(GlobalMapperSystemProperty2, null);
        }
        if (path == null) {
            path = DEFAULT_PATH;
        }
        return path;
    }
}
