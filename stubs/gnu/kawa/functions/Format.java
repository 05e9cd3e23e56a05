// Stand-in for Kawa's gnu.kawa.functions.Format: ~A in the format shows the next argument.
package gnu.kawa.functions;

public class Format {
  public static String formatToString(int flags, Object format, Object... args) {
    // Only ~A is handled and flags is ignored; Kawa's format also takes directives such as ~S and
    // ~D.
    String[] pieces = format.toString().split("~A", -1);
    StringBuilder out = new StringBuilder(pieces[0]);
    for (int i = 1; i < pieces.length; i++) out.append(args[i - 1]).append(pieces[i]);
    return out.toString();
  }
}
