// Stand-in for the OEM helper com.garberex.appcompat.poplist.COUIPopupMenuRootView$a (named so in
// the app's code; no registry serves it): the click helper bound to a popup root view.
package com.garberex.appcompat.poplist;

public class COUIPopupMenuRootView$a {
    public COUIPopupMenuRootView this$0;
}
