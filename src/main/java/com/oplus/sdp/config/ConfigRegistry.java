/*
 * Lazily builds one shared ConfigGraph on the first call to getInstance, after optionally creating
 * the ConfigManager and loading an RDF configuration model into it. The configuration path is a
 * ";"-separated list. The first entry that a file or class-loader locator can open is read into a
 * Jena model, using the syntax that FileFormats guesses from the file extension. That model is
 * then passed to ConfigManager.processConfig. The shared graph then receives the manager and its
 * own file, URL and class-loader locators, and the rest of the interface declares lookup, stream
 * opening, cloning and config registration for implementations.
 */
package com.oplus.sdp.config;

import java.io.File;
import java.io.InputStream;
import java.util.StringTokenizer;

import org.apache.jena.shared.JenaException;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.util.LocatorClassLoader;
import org.apache.jena.util.LocatorFile;
import org.apache.jena.util.LocatorURL;
import org.apache.jena.util.TypedStream;
import org.slf4j.LoggerFactory;

public interface ConfigRegistry {

    public static String fileSeparator = File.separator;

    /**
     * Once ConfigGraph.instance is set, every later call returns it unchanged, so the manager and
     * configuration are set up only by a call that finds the graph still null.
     */
    public static ConfigRegistry getInstance() {
        if ( ConfigGraph.instance == null ) {

            // The configuration file is read only in the call that creates the manager here; if
            // ConfigManager.instance already exists, no configuration is loaded again.
            if ( ConfigManager.instance == null ) {
                ConfigManager.instance = new ConfigManager();
                if ( ConfigManager.getConfigPath() != null ) {
                    ConfigManager configured = ConfigManager.instance;
                    String configPath = ConfigManager.getConfigPath();
                    if ( configPath != null && configPath.length() != 0 ) {
                        // The finder is a temporary graph used only to locate the file, with a
                        // file locator and a class-loader locator, so URLs are not searched at
                        // this stage; it is not the graph stored below.
                        ConfigGraph finder = new ConfigGraph();
                        finder.addLocator(new LocatorFile(null));
                        ClassLoader finderClassLoader = ConfigGraph.class.getClassLoader();
                        finder.addLocator(new LocatorClassLoader(finderClassLoader));
                        try {
                            // 依次尝试以 ";" 分隔的各个路径，使用第一个能打开的
                            StringTokenizer tokenizer = new StringTokenizer(configPath, ";");
                            String foundPath = null;
                            InputStream stream = null;
                            while ( tokenizer.hasMoreTokens() ) {
                                String path = tokenizer.nextToken();
                                if ( path == null || path.length() == 0 )
                                    break;
                                TypedStream located = finder.open(path);
                                if ( located == null )
                                    stream = null;
                                else
                                    stream = located.getInput();
                                // For example, with "a.ttl;b.rdf", if a.ttl cannot be opened the
                                // stream stays null and b.rdf is tried; the first non-null stream
                                // ends the loop and its path is kept for guessing the syntax.
                                if ( stream != null ) {
                                    foundPath = path;
                                    break;
                                }
                            }
                            // When no entry can be opened, only a debug message is logged, the
                            // manager gets no configuration, and getInstance still goes on to
                            // build the graph.
                            if ( stream == null ) {
                                ConfigManager.log.debug("Failed to find configuration: " + configPath);
                            } else {
                                String language = FileFormats.guessLanguage(foundPath);
                                Model spec = ModelFactory.createDefaultModel();
                                spec.read(stream, foundPath, language);
                                configured.processConfig(spec);
                            }
                        } catch ( JenaException ex ) {
                            // A JenaException from reading or processing the model is logged as a
                            // warning and not rethrown, so getInstance still returns a graph.
                            LoggerFactory.getLogger(ConfigManager.class).warn("Error in configuration file: " + ex.getMessage());
                        }
                    } else {
                        ConfigManager.log.warn("Null configuration");
                    }
                }
            }

            ConfigManager manager = ConfigManager.instance;
            ConfigGraph graph = new ConfigGraph();
            graph.manager = manager;
            // Clearing drops whatever locators the ConfigGraph constructor installed, so lookups
            // through this graph use only the file, URL and class-loader locators added next.
            graph.locators.clear();
            graph.addLocator(new LocatorFile(null));
            graph.addLocator(new LocatorURL());
            ClassLoader classLoader = ConfigGraph.class.getClassLoader();
            graph.addLocator(new LocatorClassLoader(classLoader));

            // The static field is assigned only after the manager and locators are in place.
            ConfigGraph.instance = graph;
        }
        return ConfigGraph.instance;
    }

    ConfigManager getManager();

    String resolveName(String name);

    InputStream openStream(String name);

    @Deprecated
    void setCaching(boolean caching);

    @Deprecated
    boolean isEnabled();

    @Deprecated
    void setLocation(String location);

    @Deprecated
    boolean isLoaded(String name);

    @Deprecated
    void putConfig(String name, Model node);

    @Deprecated
    Model getConfig(String name);

    ConfigRegistry clone();

    Model addConfig(String name, Model spec);
}
