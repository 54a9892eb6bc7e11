/*
 * Rule builtin that tests whether a string is absent from the semicolon-separated items of another
 * literal; a shared INSTANCE is provided.
 */
package com.oplus.sdp.builtins;

import java.util.Arrays;
import java.util.List;

import org.apache.jena.graph.Node;

import org.apache.jena.graph.Node_Literal;
import com.oplus.sdp.log2.SceneUtils;
import org.apache.jena.reasoner.rulesys.RuleContext;
import org.apache.jena.reasoner.rulesys.builtins.BaseBuiltin;

public final class StringNotContains extends BuiltinRule {

    // Singleton holder
    public static final StringNotContains INSTANCE = new StringNotContains();

    @Override
    public boolean bodyCall(Node[] args, int length, RuleContext infGraphOps) {
        final String ruleName = infGraphOps.getRule().getName();

         if (args.length != 2){
             SceneUtils.updateMetisValue("StringNotContains",
                     String.format("[%s] Need two parameters.", ruleName));
             return false;
         }

         final Node node1 = getArg(0, args, infGraphOps);
         final Node node2 = getArg(1, args, infGraphOps);

         if ( !(node1 instanceof Node_Literal) || ! (node2 instanceof Node_Literal)){
             SceneUtils.updateMetisValue("StringNotContains",
                     String.format("[%s] Must be literal node.", ruleName));
             return false;
         }

         // Both literal values are compared through toString, so a numeric literal is matched by
         // its text.
         final String str1 = ((Node_Literal) node1).getLiteralValue().toString();
         final String str2 = ((Node_Literal) node2).getLiteralValue().toString();
         // Empty input on either side fails rather than counting as not contained.
         if (str1 == null || str1.isEmpty()){
             SceneUtils.updateMetisValue( "StringNotContains","Invalid str1");
             return false;
         }
         if (str2 == null || str2.isEmpty()){
             SceneUtils.updateMetisValue("StringNotContains", "Invalid str2");
             return false;
         }
         // String.split drops trailing empty items, so ";;" gives an empty list and fails here,
         // while "a;;" gives [a].
         List<String> list = Arrays.asList(str1.split(";"));
         if(list == null || list.size() ==0){
             SceneUtils.updateMetisValue("StringNotContains","list is empty!");
             return false;
         }
         String singList = "list is " + list;
         SceneUtils.queryMetisValue("StringNotContains", singList);
         // Matching is on whole items, not substrings: for "a;bc;d", str2 "b" gives true and "bc"
         // gives false.
         boolean not = !list.contains(str2);
         return not;
    }

    @Override
    public String getName() {
        return "stringNotContains";
    }

}
