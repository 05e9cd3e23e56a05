// Stand-in for Kawa's gnu.expr.ModuleMethod: a procedure of a module, called through the module's
// applyK (and, from Scheme's apply, checked first by its matchK) for its selector.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import java.util.HashMap;
import java.util.Map;

public class ModuleMethod extends Procedure {
  public final ModuleBody module;
  public final int selector;
  private final Object name;
  private final Map<Object, Object> properties = new HashMap<>();

  /** numArgs (min + max * 4096) is not kept: the module's methods refuse other counts. */
  public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
    this.module = module;
    this.selector = selector;
    this.name = name;
  }

  public void setProperty(Object key, Object value) {
    properties.put(key, value);
  }

  @Override
  public Object applyN(Object[] args) throws Throwable {
    // Counts of three and more than four are refused here, while Kawa's ModuleMethod passes them
    // on to the module's apply3 or applyN.
    switch (args.length) {
      case 0: return module.apply0(this);
      case 1: return module.apply1(this, args[0]);
      case 2: return module.apply2(this, args[0], args[1]);
      case 4: return module.apply4(this, args[0], args[1], args[2], args[3]);
      default: throw ModuleBody.refused(this);
    }
  }

  /** Runs the module's match method for these arguments; 0 when they were taken into context. */
  public int match(Object[] args, CallContext context) {
    // The same counts as applyN are handled, so a call of three or more than four arguments gets
    // NO_MATCH without the module being asked.
    switch (args.length) {
      case 0: return module.match0(this, context);
      case 1: return module.match1(this, args[0], context);
      case 2: return module.match2(this, args[0], args[1], context);
      case 4: return module.match4(this, args[0], args[1], args[2], args[3], context);
      default: return ModuleBody.NO_MATCH;
    }
  }

  @Override
  public String toString() {
    return String.valueOf(name);
  }
}
