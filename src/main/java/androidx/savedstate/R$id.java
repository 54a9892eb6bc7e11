/*
 * Holds a resource id constant for the view tree saved state registry owner; the class cannot be
 * instantiated.
 */
package androidx.savedstate;

public final class R$id {
    public static final int view_tree_saved_state_registry_owner = 2131297013;

    private R$id() {
    }
}
