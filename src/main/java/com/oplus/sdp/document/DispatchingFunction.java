/*
 * One Function class carries out four unrelated operations, chosen by the kind number given at
 * construction, each applied to the stored receiver and the apply argument. The receiver is cast
 * to the type the chosen kind expects, so a mismatched pairing fails with ClassCastException only
 * when apply runs.
 */
package com.oplus.sdp.document;

import com.oplus.sdp.candidate.Candidate;
import com.oplus.sdp.expansion.ResultMapper;
import com.oplus.sdp.filter.DefaultFilter;
import com.apicatalog.jsonld.http.link.Link;
import com.oplus.sdp.logcache.LogFacade;
import com.oplus.sdp.mapping.MappingSource;
import com.oplus.sdp.matching.Matching;
import com.oplus.sdp.pantaconnect.PantaConnectAdapter;
import com.oplus.sdp.result.ResultSource;

import java.net.URI;
import java.util.function.Function;

public final class DispatchingFunction implements Function {

    public final int kind;
    public final Object me;

    private static Object streamLinks(URI uri, Object obj) {
        return Link.of((String) obj, uri).stream();
    }

    public DispatchingFunction(Object me, int kind) {
        this.kind = kind;
        this.me = me;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Kinds 0 to 2 are matched exactly; any other value, negative included, falls to the
        // candidate match.
        switch (this.kind) {
            case 0:
                return streamLinks((URI) this.me, obj);
            // The argument is ignored: the call logs an init failure, reports code 1001 through
            // the adapter's retry callback and yields null.
            case 1: {
                PantaConnectAdapter adapter = (PantaConnectAdapter) this.me;
                LogFacade.error("DataCollector_PantaConnectAdapter", "ptc init fail");
                adapter.retryCallback.invoke(1001);
                return null;
            }
            case 2:
                return mapResult((MappingSource) this.me, (ResultSource) obj);
            default:
                return matchCandidate((DefaultFilter) this.me, (Candidate) obj);
        }
    }

    private static Object mapResult(MappingSource source, ResultSource result) {
        return result.map(new ResultMapper(source, 4));
    }

    private static Object matchCandidate(DefaultFilter filter, Candidate candidate) {
        return Matching.match(candidate, filter.criteria);
    }
}
