// Stand-in for the OEM widget androidx.recyclerview.widget.COUIRecyclerView (an OEM class placed in
// the AndroidX package; no registry serves it): an AndroidX RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class COUIRecyclerView extends RecyclerView {
    public COUIRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
