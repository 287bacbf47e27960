/*
 * Contract for handing a result object to a receiving target.
 */
package app.sync;

public interface ResultHandler {
   void deliver(ResultTarget receiver, Object result);
}
