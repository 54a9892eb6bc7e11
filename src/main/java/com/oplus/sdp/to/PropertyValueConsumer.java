/*
 * Serves two unrelated jobs, picked by mode, and the casts of source and output must match that
 * mode. In mode 0 it turns a subdomain-to-status entry into a switch-key-to-Boolean entry in the
 * output map, setting TRUE only when the status is on and entry is allowed. In any other mode it
 * treats the entry as an ARP error-mode setting and applies it to the ARPOptions. Property names
 * are resolved by reflection against ARPErrorNumbers, and any unknown name or bad value raises a
 * RiotException.
 */
package com.oplus.sdp.to;

import com.oplus.metis.v2.entry.EntryInformationProvider;
import com.oplus.metis.v2.rule.DomainSwitchObserver;
import org.apache.jena.rdfxml.xmlinput.ARPErrorNumbers;
import org.apache.jena.rdfxml.xmlinput.ARPOptions;
import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.dispatch.CryptoHelper;
import org.apache.jena.riot.lang.ReaderRIOTRDFXML;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.BiConsumer;

import org.apache.jena.rdfxml.xmlinput.ParseException;
import org.apache.jena.riot.RiotException;

public final class PropertyValueConsumer implements BiConsumer {
    public final int mode;
    public final Object source;
    public final Object output;

    public PropertyValueConsumer(int mode, Object source, Object output) {
        this.mode = mode;
        this.source = source;
        this.output = output;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object key, Object value) {
        int errorMode;
        switch (this.mode) {
            case 0:
                DomainSwitchObserver domainSwitchObserver = (DomainSwitchObserver) this.source;
                Map map = (Map) this.output;
                String subdomain = (String) key;
                Boolean status = (Boolean) value;
                // The output key is the switch key mapped to this subdomain, not the subdomain
                // itself.
                String switchKey = (String) domainSwitchObserver.subdomainSwitches.get(subdomain);
                // Example: status true but isEntryAllowed() false still falls through and stores
                // FALSE.
                if (status.booleanValue()) {
                    ArrayList<Integer> entryTypes = EntryInformationProvider.entryTypes;
                    if (EntryInformationProvider.EntranceCtlRule.isEntryAllowed()) {
                        map.put(switchKey, Boolean.TRUE);
                        return;
                    }
                }
                map.put(switchKey, Boolean.FALSE);
                return;
            default:
                ReaderRIOTRDFXML reader = (ReaderRIOTRDFXML) this.source;
                ARPOptions options = (ARPOptions) this.output;
                String propertyName = (String) key;
                reader.getClass();
                // Only names with these three prefixes are handled. Any other property, such as
                // "iri-rules", returns without changing the options.
                if (propertyName.startsWith("ERR_") || propertyName.startsWith("IGN_") || propertyName.startsWith("WARN_")) {
                    int ignoredCode = ParseException.EM_IGNORE;
                    int errorCode = -1;
                    try {
                        // Reads the public static int field with that exact name. Any failure,
                        // such as a missing field or a non-int field, leaves the code at -1 and is
                        // reported as an unknown property below.
                        errorCode = ARPErrorNumbers.class.getField(propertyName).getInt(null);
                    } catch (Exception e) {
                        // unknown names stay at -1
                    }
                    if (errorCode == -1) {
                        throw new RiotException(StringConcat.concat("No such ARP property: '", propertyName, "'"));
                    }
                    // A String value must name an EM_ constant, such as "EM_WARNING", and is
                    // resolved by the same reflection as the property name.
                    if (value instanceof String) {
                        String modeName = (String) value;
                        if (!modeName.startsWith("EM_")) {
                            throw new RiotException("Value for ARP property does not start EM_: '" + key + "' = '" + value + "'");
                        }
                        int modeCode = -1;
                        try {
                            modeCode = ARPErrorNumbers.class.getField(modeName).getInt(null);
                        } catch (Exception e) {
                            // unknown names stay at -1
                        }
                        if (modeCode != -1) {
                            errorMode = modeCode;
                        } else {
                            throw new RiotException("Illegal value for ARP property: '" + key + "' = '" + value + "'");
                        }
                    } else if (value instanceof Integer) {
                        errorMode = ((Integer) value).intValue();
                        // An Integer value is accepted only from 0 to 3; 4 or -1 is rejected.
                        if (errorMode != 0 && errorMode != 1 && errorMode != 2 && errorMode != 3) {
                            throw new RiotException("Illegal value for ARP property: '" + key + "' = '" + value + "'");
                        }
                    } else {
                        // Values of any other type, such as a Boolean, are rejected with their
                        // toString in the message.
                        throw new RiotException(CryptoHelper.concatFour("Property \"", propertyName, "\" cannot have value: ", value.toString()));
                    }
                    // Applies the resolved mode to the error code in the options.
                    int previous = options.setErrorMode(errorCode, errorMode);
                    return;
                }
                return;
        }
    }
}
