/*
 * Coroutine body that CoreDumpUtil.dumpInfo runs with runBlocking on the IO dispatcher to fetch
 * disappeared-card entities recorded between two millisecond times.
 */
package com.oplus.sdp.diagnostics;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.oplus.sdp.repository.RepositoryHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.LongRef;

@DebugMetadata(
   c = "com.oplus.metis.v2.util.CoreDumpUtil$getDisappearCardEntityList$disappearCardEntityList$1",
   f = "CoreDumpUtil.kt",
   l = {},
   m = "invokeSuspend"
)
public final class DisappearCardQueryTask extends SuspendLambda implements Function2<Object, Object, Object> {
   // Shared with the caller, so the bounds are read when the body runs, after dumpInfo has set
   // them from its arguments.
   public final LongRef startTime;
   public final LongRef endTime;

   public DisappearCardQueryTask(LongRef startTime, LongRef endTime, Continuation<? super DisappearCardQueryTask> completion) {
      super(2, (Continuation)completion);
      this.startTime = startTime;
      this.endTime = endTime;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Each coroutine start gets a fresh instance carrying the same two references.
      return (Continuation<Unit>)(Continuation)new DisappearCardQueryTask(this.startTime, this.endTime, (Continuation)completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((DisappearCardQueryTask)(Object)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // Returns whatever queryByTimeRange yields; dumpInfo casts it to a list and handles a null
      // result.
      return RepositoryHolder.instance$delegate.getValue().queryByTimeRange(this.startTime.element, this.endTime.element);
   }
}
