/*
 * Implements the long-click, hover and attach/detach listener callbacks for views. Every callback
 * first calls throwUnsupported, which throws, so none of them returns normally to the view that
 * invoked it.
 */
package com.oplus.sdp.runnables;

import android.view.MotionEvent;
import android.view.View;

public final class ViewListenerStub implements View.OnLongClickListener, View.OnHoverListener, View.OnAttachStateChangeListener {
   public final void throwUnsupported() {
      throw null;
   }

   @Override
   public boolean onLongClick(View view) {
      this.throwUnsupported();
      throw null;
   }

   @Override
   public boolean onHover(View view, MotionEvent event) {
      this.throwUnsupported();
      throw null;
   }

   @Override
   public void onViewAttachedToWindow(View view) {
      this.throwUnsupported();
      throw null;
   }

   @Override
   public void onViewDetachedFromWindow(View view) {
      this.throwUnsupported();
      throw null;
   }
}
