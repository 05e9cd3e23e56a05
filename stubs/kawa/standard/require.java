// Stand-in for Kawa's kawa.standard.require: finds a module's instance, making it on first use.
package kawa.standard;

import gnu.expr.ModuleInfo;

public class require {
  public static Object find(String className) throws ReflectiveOperationException {
    Object module = ModuleInfo.find(className);
    if (module == null) {
      module = Class.forName(className).getDeclaredConstructor().newInstance();
      ModuleInfo.register(module);
    }
    return module;
  }
}
