/*
 * Coroutine body launched on the IO dispatcher by CoreDumpUtil's panic observer; it builds a
 * report through dumpInfo and passes the text to SceneUtils.queryMetisValue.
 */
package com.oplus.sdp.diagnostics;

import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "com.oplus.metis.v2.util.CoreDumpUtil$dumpCoreInfoByLog$1",
   f = "CoreDumpUtil.kt",
   l = {},
   m = "invokeSuspend"
)
public final class DumpCoreInfoByLogTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final CoreDumpUtil coreDumpUtil;

   public DumpCoreInfoByLogTask(CoreDumpUtil coreDumpUtil, Continuation<? super DumpCoreInfoByLogTask> completion) {
      super(2, (Continuation)completion);
      this.coreDumpUtil = coreDumpUtil;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>)(Continuation)new DumpCoreInfoByLogTask(this.coreDumpUtil, (Continuation)completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // Creates a fresh instance bound to the same CoreDumpUtil and runs its body at once with
      // Unit.
      return ((DumpCoreInfoByLogTask)(Object)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // Type 1 keeps the rule text out of the report, and an empty argument array skips the intent
      // history section.
      SceneUtils.queryMetisValue("CoreDumpUtil", new Object[]{this.coreDumpUtil.dumpInfo(1, new String[0])});
      return Unit.INSTANCE;
   }
}
