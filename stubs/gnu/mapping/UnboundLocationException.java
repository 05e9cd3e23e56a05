// Stand-in for Kawa's gnu.mapping.UnboundLocationException: a symbol read while it has no value.
package gnu.mapping;

public class UnboundLocationException extends RuntimeException {
  private final Object symbol;
  private String place = "";

  public UnboundLocationException(Object symbol) {
    this.symbol = symbol;
  }

  public void setLine(String file, int line, int column) {
    place = " at " + file + ":" + line + ":" + column;
  }

  @Override
  public String getMessage() {
    return "unbound location " + symbol + place;
  }
}
