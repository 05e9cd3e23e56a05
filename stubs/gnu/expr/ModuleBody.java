// Stand-in for Kawa's gnu.expr.ModuleBody: a compiled module whose ModuleMethods it runs by
// selector. A module overrides applyK and matchK for its selectors; these defaults refuse.
package gnu.expr;

import gnu.lists.Consumer;
import gnu.mapping.CallContext;

public abstract class ModuleBody {
  /** What a match method gives for a call it does not take. */
  public static final int NO_MATCH = -1;

  public Object apply0(ModuleMethod method) throws Throwable {
    throw refused(method);
  }

  public Object apply1(ModuleMethod method, Object arg1) throws Throwable {
    throw refused(method);
  }

  public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
    throw refused(method);
  }

  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
    throw refused(method);
  }

  public int match0(ModuleMethod proc, CallContext context) {
    return NO_MATCH;
  }

  public int match1(ModuleMethod proc, Object value1, CallContext context) {
    return NO_MATCH;
  }

  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
    return NO_MATCH;
  }

  public int match4(ModuleMethod proc, Object value1, Object value2, Object value3, Object value4, CallContext context) {
    return NO_MATCH;
  }

  /** Gives the context its saved consumer back, then rethrows what the body threw, if anything. */
  public static void runCleanup(CallContext context, Throwable thrown, Consumer saved) {
    // Unlike Kawa, whose runCleanup first runs the pending call to completion when nothing was
    // thrown, this stub only restores the consumer and rethrows.
    context.consumer = saved;
    if (thrown != null) ModuleBody.<RuntimeException>sneakyThrow(thrown);
  }

  static IllegalArgumentException refused(ModuleMethod method) {
    return new IllegalArgumentException("wrong number of arguments to '" + method + "'");
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
