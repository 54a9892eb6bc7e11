package com.oplus.sdp.builtins;

import java.util.Arrays;
import java.util.List;

import org.apache.jena.graph.Node;

import com.oplus.sdp.graph.LiteralNode;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.reasoner.InfGraphOps;
import com.oplus.sdp.rulesys.NodeArgs;

/**
 * True when str2 is not one of the ';'-separated entries of str1. Whole entries are compared, not
 * substrings.
 */
public final class StringNotContains extends BuiltinRule {

    // Singleton holder
    public static final StringNotContains INSTANCE = new StringNotContains();

    @Override
    public boolean evaluate(Node[] args, int length, InfGraphOps infGraphOps) {
        final String ruleName = infGraphOps.getRule().name;

         if (args.length != 2){
             SceneUtils.updateMetisValue("StringNotContains",
                     String.format("[%s] Need two parameters.", ruleName));
             return false;
         }

         final Node node1 = NodeArgs.getArg(args, 0, infGraphOps);
         final Node node2 = NodeArgs.getArg(args, 1, infGraphOps);

         if ( !(node1 instanceof LiteralNode) || ! (node2 instanceof LiteralNode)){
             SceneUtils.updateMetisValue("StringNotContains",
                     String.format("[%s] Must be literal node.", ruleName));
             return false;
         }

         final String str1 = (String) ((LiteralNode) node1).getLiteralValue().toString();
         final String str2 = (String) ((LiteralNode) node2).getLiteralValue().toString();
         if (str1 == null || str1.isEmpty()){
             SceneUtils.updateMetisValue( "StringNotContains","Invalid str1");
             return false;
         }
         if (str2 == null || str2.isEmpty()){
             SceneUtils.updateMetisValue("StringNotContains", "Invalid str2");
             return false;
         }
         // split drops trailing empty strings. "a;b;" gives [a, b], and a str1 made only of ';'
         // gives an empty list.
         List<String> list = Arrays.asList(str1.split(";"));
         if(list == null || list.size() ==0){
             SceneUtils.updateMetisValue("StringNotContains","list is empty!");
             return false;
         }
         String singList = "list is " + list;
         SceneUtils.queryMetisValue("StringNotContains", singList);
         // With str1 "a;b", str2 "a" gives false and str2 "ab" gives true.
         boolean not = !list.contains(str2);
         return not;
    }

    @Override
    public String getName() {
        return "stringNotContains";
    }

}
