// Stand-in for Kawa's gnu.mapping.ThreadLocation: a symbol's value in the calling thread's
// current environment.
package gnu.mapping;

public class ThreadLocation extends Location {
  private final Symbol symbol;

  private ThreadLocation(Symbol symbol) {
    this.symbol = symbol;
  }

  public static ThreadLocation getInstance(Symbol symbol, Object property) {
    // property is ignored and a new location is made on each call, while Kawa keeps one per symbol
    // and property.
    return new ThreadLocation(symbol);
  }

  @Override
  public Object get() {
    return Environment.getCurrent().get(symbol);
  }
}
