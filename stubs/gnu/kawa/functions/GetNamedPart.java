// Stand-in for Kawa's gnu.kawa.functions.GetNamedPart: (obj:name) is obj's public method of that
// name, as a procedure.
package gnu.kawa.functions;

import gnu.mapping.Procedure;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GetNamedPart {
  public static final Procedure getNamedPart = new Procedure() {
    @Override
    public Object applyN(Object[] part) {
      Object target = part[0];
      String name = part[1].toString();
      return new Procedure() {
        @Override
        public Object applyN(Object[] args) throws Throwable {
          for (Method method : target.getClass().getMethods()) {
            // The first public method with this name and count wins, with no check of argument
            // types, where Kawa chooses among overloads.
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
              try {
                return method.invoke(target, args);
              } catch (InvocationTargetException e) {
                throw e.getCause();
              }
            }
          }
          throw new NoSuchMethodException(target.getClass().getName() + "." + name);
        }
      };
    }
  };
}
