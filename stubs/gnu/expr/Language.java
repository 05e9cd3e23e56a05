// Stand-in for Kawa's gnu.expr.Language: a language with its own global environment.
package gnu.expr;

import gnu.mapping.Environment;

public class Language {
  private final Environment environment = Environment.make(getClass().getSimpleName());

  /** Makes the language, and so its environment, the calling thread's current one. */
  public static void setDefaults(Language language) {
    Environment.setCurrent(language.environment);
  }
}
