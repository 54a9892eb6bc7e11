package com.oplus.sdp.config;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.shared.NotFoundException;
import org.apache.jena.util.Locator;
import org.apache.jena.util.LocatorFile;
import org.apache.jena.util.TypedStream;

/**
 * The configuration registry: names are mapped through the manager, then opened by the first of
 * the locators that finds them; read configurations can be kept in a cache by name.
 */
public class ConfigGraph implements ConfigRegistry {
    /** The global registry; null until ConfigRegistry.getInstance() first builds it. */
    public static ConfigRegistry instance;

    public ConfigManager manager;
    public final List<Locator> locators = new ArrayList<>();
    private final Map<String, Model> cache = new HashMap<>();
    private boolean caching;

    public void addLocator(Locator locator) {
        locators.add(locator);
    }

    /** The stream of the first locator that can open the name, or null when none can. */
    public TypedStream open(String name) {
        for (Locator locator : locators) {
            TypedStream stream = locator.open(name);
            if (stream != null) {
                return stream;
            }
        }
        return null;
    }

    @Override
    public ConfigManager getManager() {
        return manager;
    }

    @Override
    public String resolveName(String name) {
        if (manager == null) {
            return name;
        }
        return manager.altMapping(name, name);
    }

    @Override
    public InputStream openStream(String name) {
        TypedStream stream = open(resolveName(name));
        return stream == null ? null : stream.getInput();
    }

    @Override
    public void setCaching(boolean caching) {
        this.caching = caching;
        if (!caching) {
            cache.clear();
        }
    }

    @Override
    public boolean isEnabled() {
        return caching;
    }

    /** Adds a locator for files under the directory. */
    @Override
    public void setLocation(String location) {
        addLocator(new LocatorFile(location));
    }

    @Override
    public boolean isLoaded(String name) {
        return cache.containsKey(name);
    }

    @Override
    public void putConfig(String name, Model node) {
        if (caching) {
            cache.put(name, node);
        }
    }

    @Override
    public Model getConfig(String name) {
        return cache.get(name);
    }

    @Override
    public ConfigRegistry clone() {
        ConfigGraph copy = new ConfigGraph();
        copy.manager = manager;
        copy.locators.addAll(locators);
        copy.caching = caching;
        copy.cache.putAll(cache);
        return copy;
    }

    /** Reads the named configuration into the model, in the syntax its extension names. */
    @Override
    public Model addConfig(String name, Model spec) {
        String mapped = resolveName(name);
        TypedStream stream = open(mapped);
        if (stream == null) {
            throw new NotFoundException(name);
        }
        try (InputStream in = stream.getInput()) {
            spec.read(in, name, FileFormats.guessLanguage(mapped));
        } catch (java.io.IOException e) {
            ConfigManager.log.warn("Failed to close configuration: " + name);
        }
        return spec;
    }
}
