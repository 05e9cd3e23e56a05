// Stand-in for Kawa's gnu.mapping.Environment: named bindings of symbols to values, and each
// thread's current environment (the language's global one unless set).
package gnu.mapping;

import java.util.HashMap;
import java.util.Map;

/**
 * Each environment is a flat map with no parent to fall back on, unlike Kawa's environments, which
 * can inherit bindings.
 */
public class Environment {
  private static final Environment global = make("global");
  private static final ThreadLocal<Environment> current = ThreadLocal.withInitial(() -> global);

  private final String name;
  private final Map<Symbol, Object> values = new HashMap<>();

  private Environment(String name) {
    this.name = name;
  }

  public static Environment make(String name) {
    return new Environment(name);
  }

  public static Environment getCurrent() {
    return current.get();
  }

  public static void setCurrent(Environment environment) {
    current.set(environment);
  }

  public void put(Symbol name, Object value) {
    values.put(name, value);
  }

  public boolean isBound(Symbol name) {
    return values.containsKey(name);
  }

  public Object get(Symbol name) {
    if (!isBound(name)) throw new UnboundLocationException(name);
    return values.get(name);
  }

  @Override
  public String toString() {
    return "#<environment " + name + ">";
  }
}
