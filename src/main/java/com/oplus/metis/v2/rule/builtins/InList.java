package com.oplus.metis.v2.rule.builtins;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oplus.sdp.builtins.InListCollector;
import com.oplus.sdp.mdp2.MdpUtils;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.RuleContext;
import org.apache.jena.reasoner.rulesys.builtins.BaseBuiltin;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Rule builtin inList(?value, "listName"): true when the value is one of the values of the named
 * list. The lists are configs read from the MDP "inlist" folder; each has a type, so the lists of
 * one type can also be read together (for example the apps to watch).
 */
public final class InList extends BaseBuiltin {

    public static final InList INSTANCE = new InList();

    public static final Registry registry = new Registry();

    public static final Cache cache = new Cache();

    /** One named list: its type and its values. */
    public static final class ConfigDTO {
        public int type;
        public List<String> values;
    }

    /** The lists by name. */
    public static final class Registry {
        public final Map<String, ConfigDTO> configs = new ConcurrentHashMap<>();

        /**
         * The values of every list of the given type, together.
         */
        public Set<String> getList(int type) {
            HashSet values = new HashSet();
            configs.forEach(new InListCollector(type, values));
            return values;
        }

        public boolean contains(String listName, String value) {
            ConfigDTO config = configs.get(listName);
            return config != null && config.values != null && config.values.contains(value);
        }
    }

    /** Reads the lists of a config file into the registry. */
    public static final class Cache {
        private static final String FOLDER = "inlist";

        /**
         * Reloads the lists the named MDP file holds (a json map of list name to list); a file
         * that is missing or unreadable changes nothing.
         */
        public void update(String fileName) {
            if (fileName == null) {
                return;
            }
            String json = MdpUtils.readFileAsString(FOLDER, fileName);
            if (json == null || json.isEmpty()) {
                return;
            }
            Map<String, ConfigDTO> lists = new Gson().fromJson(json, new TypeToken<Map<String, ConfigDTO>>() { }.getType());
            if (lists != null) {
                registry.configs.putAll(lists);
            }
        }
    }

    private InList() {
    }

    @Override
    public String getName() {
        return "inList";
    }

    @Override
    public int getArgLength() {
        return 2;
    }

    @Override
    public boolean bodyCall(Node[] args, int length, RuleContext context) {
        checkArgs(length, context);
        Node value = getArg(0, args, context);
        Node list = getArg(1, args, context);
        String listName = list.isLiteral() ? list.getLiteralLexicalForm() : list.toString();
        String text = value.isLiteral() ? value.getLiteralLexicalForm()
                : value.isURI() ? value.getLocalName() : value.toString();
        return registry.contains(listName, text);
    }
}
