// Stand-in for Kawa's kawa.standard.Scheme: the language, and its apply procedures. A ModuleMethod
// is checked by its module's match method, into the thread's CallContext, before it is applied.
package kawa.standard;

import gnu.expr.Language;
import gnu.expr.ModuleMethod;
import gnu.lists.LList;
import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;
import java.util.Arrays;

public class Scheme extends Language {
  private static final Scheme instance = new Scheme();
  /** A match code for an argument of the wrong type: this plus the argument's position. */
  private static final int BAD_TYPE = 0xfff40000;

  /** (proc arg ...) */
  public static final Procedure applyToArgs = new Procedure() {
    @Override
    public Object applyN(Object[] args) throws Throwable {
      // args[0] must be a Procedure here, while Kawa's applyToArgs also applies other values, such
      // as arrays by index.
      return call((Procedure) args[0], Arrays.copyOfRange(args, 1, args.length));
    }
  };

  /** (apply proc list) */
  public static final Procedure apply = new Procedure() {
    @Override
    public Object applyN(Object[] args) throws Throwable {
      // Only (apply proc list) is taken here, while Kawa's apply, as in standard Scheme, also
      // accepts single arguments before the list.
      return call((Procedure) args[0], ((LList) args[1]).toArray());
    }
  };

  public static Scheme getInstance() {
    return instance;
  }

  private static Object call(Procedure proc, Object[] args) throws Throwable {
    if (proc instanceof ModuleMethod) {
      CallContext context = CallContext.getInstance();
      int code = ((ModuleMethod) proc).match(args, context);
      if ((code & 0xffff0000) == BAD_TYPE) throw new WrongType(null, proc.toString(), code & 0xffff, args[(code & 0xffff) - 1]);
      if (code != 0) throw new IllegalArgumentException("wrong number of arguments to '" + proc + "'");
      Object[] matched = {context.value1, context.value2, context.value3, context.value4};
      args = Arrays.copyOf(matched, context.pc);
    }
    return proc.applyN(args);
  }
}
