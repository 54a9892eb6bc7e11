/*
 * Applies a stored typeface and style to a stored TextView when run, so the font change can be
 * wrapped as a Runnable and deferred by posting it instead of being made at once.
 */
package com.oplus.sdp.runnables;

import android.graphics.Typeface;
import android.widget.TextView;

public final class TypefaceRunnable implements Runnable {
   public final TextView textView;
   public final Typeface typeface;
   public final int style;

   public TypefaceRunnable(TextView textView, Typeface typeface, int style) {
      this.textView = textView;
      this.typeface = typeface;
      this.style = style;
   }

   @Override
   public final void run() {
      this.textView.setTypeface(this.typeface, this.style);
   }
}
