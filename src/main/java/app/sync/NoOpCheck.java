/*
 * Enabled check that reports false on every call.
 */
package app.sync;

public final class NoOpCheck implements Enabled {
   @Override
   public final boolean isEnabled() {
      return false;
   }
}
