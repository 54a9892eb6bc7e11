package com.oplus.sdp.plugin;

import android.content.pm.PackageManager;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.builtins.BuiltinRule;
import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.RuleContext;

/**
 * Rule builtin "plugin"(packageName): matches when the plug-in app named by the first (literal)
 * argument is installed on the device, as hasFeature does for a device feature.
 */
public final class PluginBuiltin extends BuiltinRule {
    @Override
    public final String getName() {
        return "plugin";
    }

    @Override
    public final boolean bodyCall(Node[] args, int length, RuleContext context) {
        Node packageNode = length < 1 ? null : getArg(0, args, context);
        if (packageNode == null || !packageNode.isLiteral()) {
            return false;
        }
        try {
            SdpApplication.appContext.getPackageManager().getPackageInfo(packageNode.getLiteralLexicalForm(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
